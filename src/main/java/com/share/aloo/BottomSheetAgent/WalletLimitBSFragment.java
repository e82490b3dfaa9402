/*
 * Shows an agent a bottom sheet asking them to pay what they owe, with a button that opens the
 * card payment screen. onCreateView inflates the layout and calls ini. ini binds the views,
 * creates the preference store and starts the settings request for "MAX_AGENT_WALLET_AMOUNT"; that
 * request's onPartItem callback writes the amount into the title. The click listener is attached
 * after ini. It hands the payment screen a bundle describing an online payment of request type
 * "agent" for the stored user's id.
 */
package com.share.aloo.BottomSheetAgent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.share.aloo.ActivitiesPayment.PaymentsCardListActivity;
import com.share.aloo.General.OnBottomSheetSelect;
import com.share.aloo.General.OnSettingFinishListener;
import com.share.aloo.Models.MySettings;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

public class WalletLimitBSFragment extends BottomSheetDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_request)
    Button btnRequest;


    /**
     * Set from getActivity() in ini and used for strings, the settings request and starting the
     * payment screen, so it is null if the view is created while the fragment is detached.
     */
    private Activity mActivity;
    private PreferenceClass preferenceClass;
    private OnBottomSheetSelect onBottomSheetSelect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_wallet_limited, container, false);
        // Must run before the listener is attached, because btnRequest is only assigned when ini
        // binds the views.
        ini(view);
        btnRequest.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("PAYMENT_TYPE", "ONLINE");
            bundle.putString("PAYMENT_REQUEST_TYPE", "agent");
            // The user id is read from preferences at click time, so it reflects whichever user is
            // stored when the button is pressed.
            bundle.putInt("PAYMENT_REQUEST_ID_ITEM", preferenceClass.getUser().getId());
            StaticMethods.openActivityWithData(mActivity, PaymentsCardListActivity.class, bundle, false);
        });
        return view;
    }

    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        preferenceClass = new PreferenceClass(mActivity);

        getSettings();
    }

    /**
     * Only onPartItem changes the UI; a full list or an error is ignored, so the title keeps its
     * layout text in those cases.
     */
    private void getSettings() {
        StaticMethods.getSettingsItems(mActivity, "MAX_AGENT_WALLET_AMOUNT", new OnSettingFinishListener() {

            @Override
            public void onFullItem(ArrayList<MySettings> mySettings) {

            }

            @Override
            public void onPartItem(MySettings mySetting) {
                // The title joins four parts with single spaces: the pay string, the setting
                // value, the riyal string and the receivables string. For example, a value of 500
                // places "500" between the pay and riyal strings.
                tvTitle.setText(mActivity.getString(R.string.pay) + " " + mySetting.getValue() + " " +
                        mActivity.getString(R.string.riyal) + " " + mActivity.getString(R.string.financial_receivables));
            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the frameless bottom-sheet theme is
        // applied to it.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as the selection listener only if it implements OnBottomSheetSelect;
        // otherwise the field stays null.
        if (context instanceof OnBottomSheetSelect) {
            onBottomSheetSelect = (OnBottomSheetSelect) context;
        }
    }


}

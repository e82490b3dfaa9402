/*
 * Shows a bottom sheet that asks the user to confirm cancelling one order. fragmentInstance puts
 * the order id and user flag into the arguments, and ini reads them back. The request button sends
 * the cancel call. On success the result goes to the target fragment as RESULT_OK and the sheet
 * closes; with no target, MainActivity is opened instead. The cancel text only dismisses the
 * sheet.
 */
package com.share.aloo.BottomSheetsClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;

public class CancelOrderBSFragment extends BottomSheetDialogFragment {


    @BindView(R.id.btn_request)
    Button btnRequest;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    private Activity mActivity;
    /**
     * Stays 0 when the sheet has no arguments, so the cancel call then carries order 0.
     */
    private int orderId;
    private boolean isUser;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_cancel_order, container, false);
        // ini must run first because it binds the views; without it the listeners below would be
        // set on null fields.
        ini(view);
        btnRequest.setOnClickListener(view1 -> {
            jsonCancelOrder();

        });
        tvCancel.setOnClickListener(view1 -> {
            dismiss();
        });

        return view;
    }


    private void jsonCancelOrder() {
        new ApiMethods(mActivity, true).jsonCancelOrders(orderId, isUser, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                    // Set only when the opener registered a target. The empty Intent carries no
                    // data, so the target learns only that the cancel succeeded.
                    if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(),
                                Activity.RESULT_OK, new Intent());
                        dismiss();
                    } else {
                        StaticMethods.openActivity(mActivity, MainActivity.class, true);
                    }
                } else {
                    // A refusal from the server is shown on the sheet's own view, and the sheet
                    // stays open so the user can retry or close it.
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity
                            , getView());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                LoadingAndDialog.responseDialog(mActivity, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void ini(View rootView) {

        mActivity = getActivity();

        ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            orderId = getArguments().getInt("order_id");
            isUser = getArguments().getBoolean("is_user");
        }

    }

    /**
     * Builds and returns a new sheet and leaves the instance it is called on untouched; its keys
     * must match the ones read in ini.
     */
    public CancelOrderBSFragment fragmentInstance(int id, boolean isUser) {

        CancelOrderBSFragment fragment = new CancelOrderBSFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", id);
        bundle.putBoolean("is_user", isUser);
        fragment.setArguments(bundle);
        return fragment;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Set in onCreate because the dialog takes its style when it is built, which happens after
        // onCreate and before onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.BottomSheetDialogTheme);

    }

}

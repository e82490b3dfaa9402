/*
 * Offers three payment choices in a bottom sheet and reports the chosen one to the host activity.
 * onAttach stores the host as the listener. Each row tap passes a fixed code ("MADA", "ONLINE" or
 * "FROM_WALLET") to it and closes the sheet. The wallet balance text comes from the arguments
 * built by newInstanceFragment.
 */
package com.share.aloo.BottomSheetsClient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.share.aloo.General.OnBottomSheetSelect;
import com.share.aloo.R;

public class PaymentTypeBSFragment extends BottomSheetDialogFragment {
    private Activity mActivity;
    @BindView(R.id.relative_mada)
    RelativeLayout relativeMada;
    @BindView(R.id.relative_visa_master)
    RelativeLayout relativeVisaMaster;
    @BindView(R.id.relative_wallet)
    RelativeLayout relativeWallet;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    /**
     * Set in onAttach only when the host context implements OnBottomSheetSelect. chooseAndDismiss
     * calls it without a null check, so any host of this sheet needs that interface.
     */
    private OnBottomSheetSelect onBottomSheetSelect;
    /**
     * Shown as given in tvWallet; it is never parsed or checked here.
     */
    private String walletBalance;
    private boolean isFromDeliveryPackage;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.img_close)
    ImageView imgClose;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_payment_types, container, false);
        ini(view);
        return view;
    }

    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        // Without arguments the wallet text keeps its layout default, and the click handlers are
        // still installed.
        if (getArguments() != null) {
            isFromDeliveryPackage = getArguments().getBoolean("FROM_DELIVERY_PACKAGE");
            walletBalance = getArguments().getString("WALLET_BALANCE");
            tvWallet.setText(walletBalance);
        }
        iniItems();
    }

    private void iniItems() {
        relativeMada.setOnClickListener(v -> chooseAndDismiss("MADA"));
        // The visa/master row reports "ONLINE", the same method string OrderInvoiceBSFragment
        // treats as card payment.
        relativeVisaMaster.setOnClickListener(v -> chooseAndDismiss("ONLINE"));
        relativeWallet.setOnClickListener(v -> chooseAndDismiss("FROM_WALLET"));
        // The close icon dismisses without notifying the listener, so the host gets no choice at
        // all.
        imgClose.setOnClickListener(v -> dismiss());
    }

    /**
     * The listener is told before dismiss, so the host receives the choice while the sheet is
     * still attached.
     */
    private void chooseAndDismiss(String paymentType) {
        onBottomSheetSelect.onSelect(paymentType);
        dismiss();
    }

    public static PaymentTypeBSFragment newInstanceFragment(String walletBalance, boolean isFromDeliveryPackage) {
        PaymentTypeBSFragment paymentTypeBSFragment = new PaymentTypeBSFragment();
        Bundle bundle = new Bundle();
        bundle.putString("WALLET_BALANCE", walletBalance);
        bundle.putBoolean("FROM_DELIVERY_PACKAGE", isFromDeliveryPackage);
        paymentTypeBSFragment.setArguments(bundle);
        return paymentTypeBSFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // onAttach runs before onCreateView, so the listener is in place before any row can be
        // tapped.
        super.onAttach(context);
        if (context instanceof OnBottomSheetSelect)
            onBottomSheetSelect = (OnBottomSheetSelect) context;
    }

}

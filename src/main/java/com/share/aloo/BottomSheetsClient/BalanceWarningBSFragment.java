/*
 * Shows an order's total and number and lets the user pay it online or with the other listed
 * method. ini reads "order_id" from the arguments, fetches the order details and wires the two
 * payment options. When the details arrive, fillItems fills the texts and only then attaches the
 * button listener, so the button does nothing until then. The button sends the chosen payment type
 * to the server. On success, "ONLINE" opens the card payment screen for the order and closes the
 * sheet; any other type is confirmed with a second request, which then opens the agent rating
 * sheet.
 */
package com.share.aloo.BottomSheetsClient;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.share.aloo.ActivitiesPayment.PaymentsCardListActivity;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceWarningBSFragment extends BottomSheetDialogFragment {


    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.linear_cash)
    LinearLayout linearCash;
    @BindView(R.id.linear_online)
    LinearLayout linearOnline;
    @BindView(R.id.tv_fat_no)
    TextView tvFatNo;
    @BindView(R.id.btn_request)
    Button btnRequest;


    private Activity mActivity;
    /**
     * Null until getOrderDetails succeeds; fillItems returns early while it is null.
     */
    private Order mOrder;


    /**
     * Stays 0 when there are no arguments, and Bundle.getInt also returns 0 if the key is missing.
     */
    private int order_id;
    /**
     * Overwritten by the option listeners in iniItems: "ONLINE" for the online option, "MADA" for
     * the cash option.
     */
    private String paymentType = "ONLINE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_balance_warning, container, false);
        ini(view);

        return view;

    }

    private void getOrderDetails() {
        new ApiMethods(mActivity, true).jsonGetOrderDetails(order_id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    // The cast relies on the details call delivering an Order as its data.
                    mOrder = ((Order) result.getData());
                    fillItems();
                    Log.v("getOrderDetails", new Gson().toJson(mOrder));
                } else {
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());

                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                Log.v("getOrderDetails", msg);
                StaticMethods.showToastErrorBS(msg, mActivity, getView());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void fillItems() {
        if (mOrder == null)
            return;
        // The amount and the riyal string are joined by one space; for example, a total of 150 is
        // shown as "150" followed by that string.
        tvPrice.setText(mOrder.getTotal_amount() + " " + mActivity.getString(R.string.riyal));
        tvFatNo.setText(mActivity.getString(R.string.fat_no) + " " + mOrder.getOrder_number());
        // paymentType is read when the button is pressed, so the most recently tapped option is
        // the one sent.
        btnRequest.setOnClickListener(view -> {
            jsonChangePayment(mOrder.getPay_url());
        });
    }

    private void jsonChangePayment(String url) {
        new ApiMethods(mActivity, true).jsonChangePaymentType(paymentType, order_id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    // paymentType is read again when the response arrives, so the current
                    // selection, not the one sent, decides which branch runs.
                    if (paymentType.equals("ONLINE")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("PAYMENT_TYPE", "ONLINE");
                        bundle.putString("PAYMENT_REQUEST_TYPE", "order");
                        bundle.putInt("PAYMENT_REQUEST_ID_ITEM", order_id);
                        StaticMethods.openActivityWithData(mActivity, PaymentsCardListActivity.class, bundle, false);
                        dismiss();
                    } else {
                        // For the non-online method, the type change is followed by a separate
                        // confirmation request.
                        jsonConfirmCashPayment();
                    }
                } else {
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());

                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                // The dialog is shown whether or not parsing succeeds. If parsing throws partway,
                // error keeps whatever was appended before the throw; for example, a
                // payment_method message survives a bad order_id entry.
                String error = "";
                ANError anError = (ANError) result;
                try {
                    // A null body (no answer, e.g. no network) is parsed as empty, which throws
                    // JSONException.
                    JSONObject object = new JSONObject(Strings.nullToEmpty(anError.getErrorBody()));
                    object = object.getJSONObject("data").getJSONObject("errors");
                    // If both fields hold errors, both messages are shown.
                    if (object.has("payment_method")) {
                        JSONArray array = object.getJSONArray("payment_method");
                        error = array.getString(0) + "\n";
                    }
                    if (object.has("order_id")) {
                        JSONArray array = object.getJSONArray("order_id");
                        error += array.getString(0) + "\n";
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LoadingAndDialog.responseDialog(mActivity, msg + "\n\n" + error);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void jsonConfirmCashPayment() {

        new ApiMethods(mActivity, true).jsonConfirmCashAndWallet(order_id, paymentType, true, true, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                    // The rating sheet opens inside this sheet's child fragment manager, so this
                    // sheet stays open under it; not once this sheet is closed.
                    if (isAdded())
                        new RateAgentBSFragment().newInstanceFragment(order_id)
                                .showNow(getChildFragmentManager(), "");
                } else {
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());

                }

            }

            @Override
            public void onFailure(Object result, String msg) {
                StaticMethods.showToastErrorBS(msg, mActivity, getView());
            }

            @Override
            public void onFinish() {

            }
        });
    }


    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // Order details are requested only when arguments exist, which is also the only time
            // order_id is read.
            order_id = getArguments().getInt("order_id");
            getOrderDetails();
        }
        iniItems();
    }

    private void iniItems() {
        // Each option stores its type and swaps both backgrounds, so after any tap only the tapped
        // option looks selected.
        linearCash.setOnClickListener(view -> {
            paymentType = "MADA";
            linearCash.setBackgroundResource(R.drawable.bg_payment_select);
            linearOnline.setBackgroundResource(R.drawable.bg_payment_unselect);
        });
        linearOnline.setOnClickListener(view -> {
            paymentType = "ONLINE";
            linearOnline.setBackgroundResource(R.drawable.bg_payment_select);
            linearCash.setBackgroundResource(R.drawable.bg_payment_unselect);
        });
    }


    /**
     * An instance method that returns a separate fragment; the order id is stored under
     * "order_id", the key ini reads back.
     */
    public BalanceWarningBSFragment newInstanceFragment(int order_id) {
        BalanceWarningBSFragment fragment = new BalanceWarningBSFragment();
        Bundle args = new Bundle();
        args.putInt("order_id", order_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the frameless bottom-sheet theme
        // applies.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }


}

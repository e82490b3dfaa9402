/*
 * Lets an agent submit a delivery price as an offer on an order. When the SIMILAR_OFFER argument
 * is true, the price goes through the similar-offer endpoint instead. onCreateDialog calls ini to
 * read the order id, the flag and an optional merchant JSON, then wires the close and request
 * buttons. A merchant with a fixed delivery price gets the price filled in and locked. The request
 * button needs a non-empty price, then shows a centered spinner and disables itself until
 * onFinish. Success shows the server message and opens MainActivity.
 */
package com.share.aloo.BottomSheetAgent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.github.razir.progressbutton.DrawableButton;
import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Models.Merchant;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;

import java.util.Objects;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveringOfferDialog extends DialogFragment {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edit_delivery_cost)
    EditText editDeliveryCost;
    @BindView(R.id.edit_delivery_time)
    TextView editDeliveryTime;
    @BindView(R.id.btn_request)
    Button btnRequest;
    /**
     * The order the offer is for, read from "order_id"; it stays 0 when there are no arguments.
     */
    private int orderId;
    /**
     * Picks sendSimilar over sendOrderOffer when true.
     */
    private boolean similarOffer = false;
    private FragmentActivity mActivity;
    /**
     * Merchant decoded from "item_object"; when it is null the price field stays editable.
     */
    private Merchant merchant;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        @SuppressLint("InflateParams")
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_delivering_offer, null);
        ini(view);
        // Listeners are set after ini because ini binds the views.
        imgClose.setOnClickListener(v -> dismiss());
        btnRequest.setOnClickListener(v -> {
            // An empty price stops here with an error on the field and no spinner.
            if (checkData()) {
                showProgressCenter(btnRequest);
                if (!similarOffer) {
                    sendOrderOffer();
                } else
                    sendSimilar();
            }
        });
        builder.setView(view);
        return builder.create();
    }

    private void sendSimilar() {
        // Sends the same order id and price text as sendOrderOffer, but calls the similar-offer
        // method.
        new ApiMethods(mActivity, false).jsonSendOrderOfferNew(orderId, editDeliveryCost.getText().toString(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                    // Success leaves this screen for MainActivity instead of dismissing the
                    // dialog.
                    StaticMethods.openActivity(mActivity, MainActivity.class, true);
                } else
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());
            }

            @Override
            public void onFailure(Object result, String msg) {
                String notes = "";
                // The failure is assumed to be ANError with data.errors, using the first message
                // of order_id and delivery_price. A body of any other shape, or none, leaves the
                // notes empty.
                ANError anError = (ANError) result;
                try {
                    JSONObject obj = new JSONObject(Strings.nullToEmpty(anError.getErrorBody()));
                    JSONObject errors = obj.getJSONObject("data").getJSONObject("errors");
                    if (errors.has("order_id"))
                        notes += errors.getJSONArray("order_id").getString(0) + "\n";
                    if (errors.has("delivery_price"))
                        notes += errors.getJSONArray("delivery_price").getString(0) + "\n";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoadingAndDialog.responseDialog(mActivity, msg + "\n\n" + notes);
            }

            @Override
            public void onFinish() {
                // Runs after either outcome: it re-enables the button and restores its iam_ready
                // label in place of the spinner.
                btnRequest.setEnabled(true);
                DrawableButtonExtensionsKt.hideProgress(btnRequest, R.string.iam_ready);
            }
        });
    }

    private void showProgressCenter(final Button button) {
        // Replaces the label with a white, centered progress drawable; the lambda returns Unit
        // because the library's callback is a Kotlin function.
        DrawableButtonExtensionsKt.showProgress(button, progressParams -> {
            progressParams.setProgressColor(Color.WHITE);
            // centered progress gravity of the progress button library
            progressParams.setGravity(DrawableButton.GRAVITY_CENTER);
            return Unit.INSTANCE;
        });
        // Disabling blocks a second tap, and so a duplicate offer, until onFinish re-enables the
        // button.
        button.setEnabled(false);
    }

    private boolean checkData() {
        // Only emptiness is checked here; the text is sent as typed and the server reports any
        // format errors.
        if (editDeliveryCost.getText().length() == 0) {
            editDeliveryCost.setError(mActivity.getString(R.string.empty_field));
            return false;
        }
        return true;
    }

    private void sendOrderOffer() {
        new ApiMethods(mActivity, false).jsonSendOrderOffer(orderId, editDeliveryCost.getText().toString(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                    StaticMethods.openActivity(mActivity, MainActivity.class, true);
                } else
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());
            }

            @Override
            public void onFailure(Object result, String msg) {
                String notes = "";
                // Parses the error body in the same way as sendSimilar's failure handler.
                ANError anError = (ANError) result;
                try {
                    JSONObject obj = new JSONObject(Strings.nullToEmpty(anError.getErrorBody()));
                    JSONObject errors = obj.getJSONObject("data").getJSONObject("errors");
                    if (errors.has("order_id"))
                        notes += errors.getJSONArray("order_id").getString(0) + "\n";
                    if (errors.has("delivery_price"))
                        notes += errors.getJSONArray("delivery_price").getString(0) + "\n";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoadingAndDialog.responseDialog(mActivity, msg + "\n\n" + notes);
            }

            @Override
            public void onFinish() {
                btnRequest.setEnabled(true);
                DrawableButtonExtensionsKt.hideProgress(btnRequest, R.string.iam_ready);
            }
        });
    }

    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // Reads the same keys that newOrderDialog writes.
            orderId = getArguments().getInt("order_id");
            similarOffer = getArguments().getBoolean("SIMILAR_OFFER");
            merchant = new Gson().fromJson(getArguments().getString("item_object"), Merchant.class);
        }
        // Only a merchant whose has_fix_delivery_price is 1 gets its delivery price filled in and
        // the field disabled, so the agent cannot change it.
        if (merchant != null && merchant.getHas_fix_delivery_price() == 1) {
            editDeliveryCost.setText(String.valueOf(merchant.getDelivery_price()));
            editDeliveryCost.setEnabled(false);
        }
    }

    /**
     * Packs the order id, the similar flag and the merchant JSON under the keys ini reads. This is
     * an instance method, so it is called on an existing dialog.
     */
    public DeliveringOfferDialog newOrderDialog(int orderId,String merchant,boolean isSimilar) {
        DeliveringOfferDialog f = new DeliveringOfferDialog();
        Bundle args = new Bundle();
        args.putInt("order_id", orderId);
        args.putBoolean("SIMILAR_OFFER",isSimilar);
        args.putString("item_object",merchant);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the same window animation style as the invoice dialog, and throws if no dialog
        // exists yet.
        if (Objects.requireNonNull(getDialog()).getWindow() != null) {
            Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation2;
        }
    }
}

/*
 * Lets the user pick how to pay for an order already built and kept in UserOrderData, try a promo
 * code, and submit the order. On creation, ini binds the views and builds the coupon adapter, then
 * starts three loads: the cash-payment setting and its note, the coupon list, and the user's
 * profile for the wallet balance. The payment method comes from the two panels on screen or from a
 * bottom sheet that reports back through onSelect. sendOrderRequest writes that method and any
 * selected coupon into the order, then sends it to the package or the regular order endpoint
 * according to its isPackage flag. When either submit fails, the server's per-field errors are
 * parsed and shown under the general message.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.common.base.Strings;
import com.share.aloo.Adapters.PromoCodesAdapter;
import com.share.aloo.BottomSheetsClient.PaymentTypeBSFragment;
import com.share.aloo.General.OnBottomSheetSelect;
import com.share.aloo.General.OnSettingFinishListener;
import com.share.aloo.Models.Coupons;
import com.share.aloo.Models.MyProfile;
import com.share.aloo.Models.MySettings;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.SettingData;
import com.share.aloo.Utilities.StaticMethods;
import com.share.aloo.Utilities.UserOrderData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnBottomSheetSelect so that PaymentTypeBSFragment can hand the chosen method back
 * through onSelect.
 */
public class PaymentTypeActivity extends BaseActivity implements OnBottomSheetSelect {
    @BindView(R.id.img_card_type)
    ImageView imgCardType;
    @BindView(R.id.tv_payment_type_name)
    TextView tvPaymentTypeName;
    @BindView(R.id.linear_online)
    LinearLayout linearOnline;
    @BindView(R.id.linear_wallet)
    LinearLayout linearWallet;
    @BindView(R.id.tv_wallet_value)
    TextView tvWalletValue;
    @BindView(R.id.tv_have_enough)
    TextView tvHaveEnough;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_apply_code)
    Button btnApplyCode;
    @BindView(R.id.rv_promos)
    RecyclerView rvPromos;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.btn_request)
    Button btnRequest;

    /**
     * paymentType stays null until a panel or the bottom sheet sets it. cashNote comes from
     * settings and is also the toast shown when ordering is blocked. walletBalance holds the
     * formatted balance once the profile arrives and is empty before that.
     */
    private String paymentType, cashNote = "", walletBalance = "";
    private Activity mActivity;
    /**
     * enableOrder gates the request button; both payment panels set it to true.
     */
    private boolean isCashActive = true, enableOrder = true;
    private PromoCodesAdapter codesAdapter;
    private ArrayList<Coupons> codeList;

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.payment);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_payment_type;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ini();
        // Tapping request submits only while enableOrder is true; otherwise the cash note from
        // settings appears as an error toast.
        btnRequest.setOnClickListener(view -> {
            if (enableOrder) {
                sendOrderRequest();
            } else {
                StaticMethods.showToastError(cashNote, mActivity);
            }
        });

        btnApplyCode.setOnClickListener(view -> {
            // An empty code field gets an error marker on the field itself, and no request is
            // made.
            if (editCode.getText().length() == 0) {
                editCode.setError(getString(R.string.empty_field));
            } else {
                jsonCheckPromoCode();
            }
        });
    }

    /**
     * Checks the typed code with the server and only reports the outcome as a toast. Nothing is
     * stored here: the submit calls read editCode again and send its text with the order.
     */
    private void jsonCheckPromoCode() {
        new ApiMethods(mActivity, true).jsonCheckPromoCode(editCode.getText().toString(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                } else {
                    StaticMethods.showToastError(result.getMessage(), mActivity);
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

    /**
     * Writes the chosen method and coupon into the order held by UserOrderData, then routes it:
     * isPackage equal to 1 goes to the package endpoint, and any other value goes to the regular
     * order endpoint.
     */
    private void sendOrderRequest() {
        Order order = UserOrderData.getParseObjectOrder();
        order.setPayment_method(paymentType);
        // With no coupon selected in the list, coupon id 0 is sent.
        order.setCoupon_id(codesAdapter.getSelectCoupon() != null ? codesAdapter.getSelectCoupon().getId() : 0);

        if (order.getIsPackage() == 1) {
            jsonSendPackage();
        } else {
            jsonSendOrder();
        }
    }

    private void jsonSendPackage() {
        // Reads the order from UserOrderData again instead of taking it as a parameter, and passes
        // the raw promo code text with it.
        new ApiMethods(mActivity, true).jsonSendPackageOrder(UserOrderData.getParseObjectOrder(), editCode.getText().toString(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                    StaticMethods.openActivity(mActivity, MainActivity.class, true);
                } else {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                // The failure object is treated as an ANError so that its error body can be read.
                ANError anError = (ANError) result;
                String errors = "";
                // The first message of each present field is shown, in the order details,
                // package_type, location_id, payment_method, latitude, longitude.
                try {
                    // A null body becomes an empty string, which JSONObject rejects with a
                    // JSONException. The catch keeps whatever errors holds, so if a later key's
                    // value is not an array, the messages already appended still show.
                    JSONObject jsonObject = new JSONObject(Strings.nullToEmpty(anError.getErrorBody()));
                    // Expects a body shaped as {"data":{"errors":{...}}}, where each key maps to
                    // an array of messages; only index 0 of each array is used.
                    jsonObject = jsonObject.getJSONObject("data").getJSONObject("errors");
                    if (jsonObject.has("details")) {
                        errors = errors + jsonObject.getJSONArray("details").getString(0) + "\n";
                    }
                    if (jsonObject.has("package_type")) {
                        errors = errors + jsonObject.getJSONArray("package_type").getString(0) + "\n";
                    }
                    if (jsonObject.has("location_id")) {
                        errors = errors + jsonObject.getJSONArray("location_id").getString(0) + "\n";
                    }
                    if (jsonObject.has("payment_method")) {
                        errors = errors + jsonObject.getJSONArray("payment_method").getString(0) + "\n";
                    }
                    if (jsonObject.has("latitude")) {
                        errors = errors + jsonObject.getJSONArray("latitude").getString(0) + "\n";
                    }
                    if (jsonObject.has("longitude")) {
                        errors = errors + jsonObject.getJSONArray("longitude").getString(0) + "\n";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: msg "Bad request" with errors
                // {"details":["Required"],"latitude":["Invalid"]} gives "Bad request", a blank
                // line, then "Required\nInvalid\n". When nothing is parsed, the message is
                // followed by two newlines only.
                LoadingAndDialog.responseDialog(mActivity, msg + "\n\n" + errors);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void jsonSendOrder() {
        // Follows the same flow as jsonSendPackage against the regular order endpoint; only the
        // error keys checked on failure differ.
        new ApiMethods(mActivity, true).jsonSendOrder(UserOrderData.getParseObjectOrder(), editCode.getText().toString(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                    StaticMethods.openActivity(mActivity, MainActivity.class, true);
                } else {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                ANError anError = (ANError) result;
                // As on the package path, but with order-specific keys, ending with
                // delivery_date_time.
                String errors = "";
                try {
                    JSONObject jsonObject = new JSONObject(Strings.nullToEmpty(anError.getErrorBody()));
                    jsonObject = jsonObject.getJSONObject("data").getJSONObject("errors");
                    if (jsonObject.has("details")) {
                        errors = errors + jsonObject.getJSONArray("details").getString(0) + "\n";
                    }
                    if (jsonObject.has("place_id")) {
                        errors = errors + jsonObject.getJSONArray("place_id").getString(0) + "\n";
                    }
                    if (jsonObject.has("location_id")) {
                        errors = errors + jsonObject.getJSONArray("location_id").getString(0) + "\n";
                    }
                    if (jsonObject.has("payment_method")) {
                        errors = errors + jsonObject.getJSONArray("payment_method").getString(0) + "\n";
                    }
                    if (jsonObject.has("delivery_status")) {
                        errors = errors + jsonObject.getJSONArray("delivery_status").getString(0) + "\n";
                    }
                    if (jsonObject.has("delivery_date_time")) {
                        errors = errors + jsonObject.getJSONArray("delivery_date_time").getString(0) + "\n";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shows msg, a blank line, and then the collected field messages, each ending in a
                // newline.
                LoadingAndDialog.responseDialog(mActivity, msg + "\n\n" + errors);
              }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads the profile only to fill in the wallet balance. Failures appear as toasts and leave
     * walletBalance empty.
     */
    private void getUserProfile() {
        new ApiMethods(mActivity, true).jsonGetUserProfile(new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    MyProfile myProfile = (MyProfile) result.getData();
                    setUserData(myProfile);
                } else {
                    StaticMethods.showToastError(result.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                StaticMethods.showToastError(msg, mActivity);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setUserData(MyProfile myProfile) {
        if (myProfile != null) {
            // Keeps two forms of the balance, both passed through decimalNumber with 2.
            // walletBalance carries the getRial suffix and is used in the wallet label in
            // checkPaymentType. The on-screen text has the riyal string after a space, and
            // iniItems passes that text to the bottom sheet.
            walletBalance = StaticMethods.decimalNumber(myProfile.getWallet_balance(), 2) + StaticMethods.getRial(mActivity);
            tvWalletValue.setText(StaticMethods.decimalNumber(myProfile.getWallet_balance(), 2) + " " + mActivity.getString(R.string.riyal));
        }
    }

    private void getCoupons() {
        // Results fill the promo list. On a false status or a failure, the message goes into
        // txtNoData, and onFinish then hides both the spinner and txtNoData.
        new ApiMethods(mActivity, false).jsonGetCoupons(new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    setResultData((ArrayList<Coupons>) result.getData());
                } else {
                    txtNoData.setVisibility(View.VISIBLE);
                    txtNoData.setText(result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText(msg);
            }

            @Override
            public void onFinish() {
                progress.setVisibility(View.GONE);
                txtNoData.setVisibility(View.GONE);
            }
        });
    }

    private void setResultData(ArrayList<Coupons> data) {
        if (data != null && data.size() > 0) {
            // The list is cleared and refilled in place rather than replaced, so codeList stays
            // the same object handed to the adapter in iniAdapters before notifyDataSetChanged.
            codeList.clear();
            codeList.addAll(data);
            codesAdapter.notifyDataSetChanged();
            codesAdapter.setOnItemClickListener((v, viewType, pos, item) -> {

            });
        } else {
            // A null or empty result shows the no-data label and leaves any coupons already listed
            // in place.
            txtNoData.setVisibility(View.VISIBLE);
        }
    }

    private void ini() {
        // Order matters here. mActivity must be set before any call below uses it, and views must
        // be bound before iniAdapters touches rvPromos. The adapter must exist before getCoupons
        // delivers into it and before a request reads its selected coupon.
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        iniAdapters();
        getCashPaymentSettings();
        getCoupons();
        getUserProfile();
        iniItems();
    }

    private void iniAdapters() {
        codeList = new ArrayList<>();
        codesAdapter = new PromoCodesAdapter(mActivity, codeList);
        rvPromos.setHasFixedSize(true);
        rvPromos.setAdapter(codesAdapter);
    }

    private void getCashPaymentSettings() {
        StaticMethods.getSettingsItems(mActivity, "CASH_PAYMENT_STATUS", new OnSettingFinishListener() {
            @Override
            public void onPartItem(MySettings mySetting) {
                isCashActive = mySetting.getValue().equals("in_active");
            }

            @Override
            public void onFullItem(ArrayList<MySettings> mySettings) {
                // Scans SettingData's full list, not the list passed in, for the note key; the
                // first match sets both cashNote and the tvHaveEnough text.
                for (MySettings mySetting : SettingData.getMySettings()) {
                    if (mySetting.getCode_key().equals("CASH_PAYMENT_STATUS_NOTE")) {
                        cashNote = mySetting.getValue();
                        tvHaveEnough.setText(cashNote);
                        break;
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void iniItems() {
        tvPaymentTypeName.setOnClickListener(view -> {
            // The bottom sheet receives the wallet text shown on screen and false; its choice
            // comes back through onSelect.
            PaymentTypeBSFragment paymentTypeBSFragment = PaymentTypeBSFragment.newInstanceFragment(tvWalletValue.getText().toString(), false);
            paymentTypeBSFragment.showNow(getSupportFragmentManager(), "");
        });

        linearOnline.setOnClickListener(view -> {
            // Picking a panel highlights it, unhighlights the other, re-enables ordering and hides
            // the note; ONLINE and FROM_WALLET are the two method codes set here.
            paymentType = "ONLINE";
            linearOnline.setBackgroundResource(R.drawable.bg_payment_select);
            linearWallet.setBackgroundResource(R.drawable.bg_payment_unselect);
            enableOrder = true;
            tvHaveEnough.setVisibility(View.GONE);
            btnRequest.setBackgroundResource(R.drawable.bg_btn);
        });

        linearWallet.setOnClickListener(view -> {
            paymentType = "FROM_WALLET";
            linearWallet.setBackgroundResource(R.drawable.bg_payment_select);
            linearOnline.setBackgroundResource(R.drawable.bg_payment_unselect);
            enableOrder = true;
            tvHaveEnough.setVisibility(View.GONE);
            btnRequest.setBackgroundResource(R.drawable.bg_btn);
        });
    }

    @Override
    public void onSelect(Object object) {
        // Null selections are ignored; any other object must be a String method code, or the cast
        // throws.
        if (object != null) {
            paymentType = (String) object;
            checkPaymentType();
        }
    }

    /**
     * Maps the method code to an icon and a label. MADA and FROM_WALLET each have their own, and
     * every other code, ONLINE included, falls back to the card label. For FROM_WALLET before the
     * profile loads, the label ends with " | " and nothing after it.
     */
    private void checkPaymentType() {
        if (paymentType.equals("MADA")) {
            imgCardType.setImageResource(R.drawable.ic_mada_pay);
            tvPaymentTypeName.setText(getString(R.string.mada));
        } else if (paymentType.equals("FROM_WALLET")) {
            imgCardType.setImageResource(R.drawable.ic_wallet);
            tvPaymentTypeName.setText(getString(R.string.wallet2) + " | " + walletBalance);
        } else {
            imgCardType.setImageResource(R.drawable.ic_visa_master_card);
            tvPaymentTypeName.setText(getString(R.string.visa_payment));
        }
    }
}

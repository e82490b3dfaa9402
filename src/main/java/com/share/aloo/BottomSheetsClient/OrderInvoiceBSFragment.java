/*
 * Shows one order's invoice in a full-height bottom sheet and drives the final payment or
 * confirmation step once the order is delivered. The order id arrives in the arguments.
 * getOrderDetails fetches the order and stores it in mOrder, then fillItems paints the views and
 * wires the action button. A tap goes through applyPayment, which picks card payment, a
 * paid-status check, a cash confirmation or a wallet-balance check by payment method and by
 * isUser. The check and confirmation calls open RateAgentBSFragment when the server confirms.
 * mOrder and isUser are written by fillItems and read by every later step, so the button has no
 * listener until a fetch has succeeded.
 */
package com.share.aloo.BottomSheetsClient;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.ActivitiesPayment.PaymentsCardListActivity;
import com.share.aloo.Models.CheckPaid;
import com.share.aloo.Models.MyProfile;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.Objects;

public class OrderInvoiceBSFragment extends BottomSheetDialogFragment {
    /**
     * Host activity captured in ini; used as the context for API calls, strings, toasts and the
     * map and image loads.
     */
    private Activity mActivity;
    /**
     * Last order returned by the details request; null until the first successful response and
     * replaced on every refetch, including each onResume.
     */
    private Order mOrder;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.linear_current)
    LinearLayout linearCurrent;
    @BindView(R.id.img_agent)
    RoundedImageView imgAgent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rbar_review)
    ScaleRatingBar rbarReview;
    @BindView(R.id.tv_final_cost)
    TextView tvFinalCost;
    @BindView(R.id.tv_arrival_time)
    TextView tvArrivalTime;
    @BindView(R.id.img_start)
    ImageView imgStart;
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.tv_merchant)
    TextView tvMerchant;
    @BindView(R.id.destination_location)
    TextView destinationLocation;
    @BindView(R.id.tv_destination_location)
    TextView tvDestinationLocation;
    @BindView(R.id.relative_total)
    LinearLayout relativeTotal;
    @BindView(R.id.tv_order_cost)
    TextView tvOrderCost;
    @BindView(R.id.tv_delivery_cost)
    TextView tvDeliveryCost;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_fat_no)
    TextView tvFatNo;
    @BindView(R.id.tv_vat)
    TextView tvVat;
    @BindView(R.id.btn_request)
    Button btnRequest;
    /**
     * Supplies the signed-in user whose id fillItems compares with the agent's id to set isUser.
     */
    private PreferenceClass preferenceClass;
    /**
     * Read from the "order_id" argument; it stays 0 when the sheet has no arguments, and it is the
     * key for every request in this class.
     */
    private int order_id;
    /**
     * True when the order has no agent or the signed-in user is not that agent; false means the
     * viewer is the assigned agent. It chooses both the button title and the payment branch.
     */
    private boolean isUser;
    @BindView(R.id.img_map)
    ImageView imgMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_order_invoice, container, false);
        ini(view);
        return view;
    }

    private void ini(View view) {
        mActivity = getActivity();
        // Binding must happen before anything touches the view fields, because fillItems writes to
        // all of them.
        ButterKnife.bind(this, view);
        preferenceClass = new PreferenceClass(mActivity);
        // Without arguments no fetch starts here, but onResume still requests the details with
        // order_id 0.
        if (getArguments() != null) {
            order_id = getArguments().getInt("order_id");
            getOrderDetails();
        }
    }

    private void getOrderDetails() {
        // On success the response data is cast to Order and painted. On a false status or a
        // failure, the server or error message is shown in the sheet instead, and mOrder keeps its
        // previous value.
        new ApiMethods(mActivity, true).jsonGetOrderDetails(order_id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    mOrder = (Order) responseObject.getData();
                    fillItems();
                    Log.v("getOrderDetails", new Gson().toJson(mOrder));
                } else
                    StaticMethods.showToastErrorBS(responseObject.getMessage(), mActivity, getView());
            }

            @Override
            public void onFailure(Object error, String message) {
                Log.v("getOrderDetails", message);
                StaticMethods.showToastErrorBS(message, mActivity, getView());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Each call rewrites every view from mOrder, so repeated fetches just repaint; a null order
     * leaves the views as they were.
     */
    private void fillItems() {
        if (mOrder != null) {
            tvPayment.setText(mActivity.getString(R.string.payment2) + " " + StaticMethods.paymentMethodName(mActivity, mOrder.getPayment_method()));
            tvDestinationLocation.setText(mOrder.getUser_location().getAddress());
            // A missing price shows "--" followed by a space and the currency text.
            tvPrice.setText((Strings.isNullOrEmpty(mOrder.getOrder_price()) ? "--" : mOrder.getOrder_price()) + " " + mActivity.getString(R.string.riyal));
            // The same delivery timestamp is formatted twice, as a date here and as a 12-hour time
            // on the next line.
            tvDate.setText(StaticMethods.changeDateFormatToDate(mOrder.getDelivery_date_time()));
            tvTime.setText(StaticMethods.changeDateFormatToTime12(mOrder.getDelivery_date_time()));
            // Example: an agent with id 7 and a signed-in user with id 7 gives false (agent view);
            // no agent, or a user with id 9, gives true.
            isUser = mOrder.getAgent() == null || preferenceClass.getUser().getId() != mOrder.getAgent().getId();
            // isPackage 0 is a merchant order: the label is the merchant string, the place name is
            // shown and the map spans the user location to the place. Any other value is a package
            // order, which uses the order's own address and coordinates.
            if (mOrder.getIsPackage() == 0) {
                merchant.setText(mActivity.getString(R.string.merchant));
                tvMerchant.setText(mOrder.getPlace().getName());
                StaticMethods.LoadImage(StaticMethods.getMapImageUrl(mOrder.getUser_location().getLatitude(), mOrder.getUser_location().getLongitude(),
                        mOrder.getPlace().getLatitude(), mOrder.getPlace().getLongitude(), mActivity), imgMap, false);
            } else {
                // Only the exact text "RECEIVE" gets the receive label; every other value,
                // including a lowercase one, shows send.
                merchant.setText(mOrder.getPackage_type().equals("RECEIVE") ? mActivity.getString(R.string.receive) : mActivity.getString(R.string.send));
                tvMerchant.setText(Strings.isNullOrEmpty(mOrder.getAddress()) ? "-" : mOrder.getAddress());
                StaticMethods.LoadImage(StaticMethods.getMapImageUrl(mOrder.getUser_location().getLatitude(), mOrder.getUser_location().getLongitude(),
                        mOrder.getLatitude(), mOrder.getLongitude(), mActivity), imgMap, false);
            }
            if (mOrder.getAgent() != null) {
                linearCurrent.setVisibility(View.VISIBLE);
                tvName.setText(mOrder.getAgent().getName());
                StaticMethods.LoadImage(mOrder.getAgent().getImage(), imgAgent, true);
                // The total is parsed as a double before formatting with decimalNumber and 2, so a
                // non-numeric, non-empty total throws NumberFormatException here; an empty one
                // shows "-".
                tvFinalCost.setText(Strings.isNullOrEmpty(mOrder.getTotal_amount()) ? "-" : (StaticMethods.decimalNumber(Double.parseDouble(mOrder.getTotal_amount()), 2) + " " + mActivity.getString(R.string.riyal)));
                tvArrivalTime.setText(Strings.isNullOrEmpty(mOrder.getTime_consumed()) ? "-" : mOrder.getTime_consumed());
            } else
                linearCurrent.setVisibility(View.GONE);
            // View bill details
            tvOrderCost.setText((Strings.isNullOrEmpty(mOrder.getOrder_price()) ? "-" : mOrder.getOrder_price()) + mActivity.getString(R.string.riyal));
            // Delivery, VAT, added tax and total are concatenated as received, with no empty-value
            // fallback, so a null value prints as the text null.
            tvDeliveryCost.setText(mOrder.getDelivery_price() + " " + mActivity.getString(R.string.riyal));
            tvVat.setText(mOrder.getVat_value() + " " + mActivity.getString(R.string.riyal));
            tvFat.setText(mOrder.getAdded_value_tax() + " " + mActivity.getString(R.string.riyal));
            tvTotal.setText(mOrder.getTotal_amount() + " " + mActivity.getString(R.string.riyal));
            // An empty or null order number leaves only the label and a trailing space.
            tvFatNo.setText(mActivity.getString(R.string.fat_no) + " " + (Strings.isNullOrEmpty(mOrder.getOrder_number()) ? "" : mOrder.getOrder_number()));
            // Apply Pay
            String btnTitle;
            // ONLINE and any unrecognized method share the same titles: pay now on the customer
            // side and finish for the agent. Only ON_HAND gets the cash-confirmation title.
            if (mOrder.getPayment_method().equals("ONLINE"))
                btnTitle = isUser ? mActivity.getString(R.string.pay_now) : mActivity.getString(R.string.finish);
            else if (mOrder.getPayment_method().equals("ON_HAND"))
                btnTitle = mActivity.getString(R.string.confirm_cash);
            else btnTitle = isUser ? mActivity.getString(R.string.pay_now) : mActivity.getString(R.string.finish);
            btnRequest.setText(btnTitle);
            // The button is visible only for status "DELIVERED"; the listener below is attached
            // for every status.
            btnRequest.setVisibility(mOrder.getStatus().equals("DELIVERED") ? View.VISIBLE : View.GONE);
            // The lambda reads mOrder at click time, so a refetch between painting and tapping
            // uses the newer order.
            btnRequest.setOnClickListener(v -> {
                applyPayment(mOrder.getPay_url());
            });
        }
    }

    /**
     * ONLINE for the customer opens the card list screen, and ONLINE for the agent asks whether
     * the customer has paid. ON_HAND confirms cash. Any other method checks the wallet balance for
     * the customer or the paid status for the agent.
     */
    private void applyPayment(String pay_url) {
        if (mOrder.getPayment_method().equals("ONLINE")) {
            if (isUser) {
                // These keys tell PaymentsCardListActivity to pay an item of request type "order",
                // identified by this order's id.
                Bundle bundle = new Bundle();
                bundle.putString("PAYMENT_TYPE", "ONLINE");
                bundle.putString("PAYMENT_REQUEST_TYPE", "order");
                bundle.putInt("PAYMENT_REQUEST_ID_ITEM", mOrder.getId());
                StaticMethods.openActivityWithData(mActivity, PaymentsCardListActivity.class, bundle, false);
            } else
                checkUserPaid();
        } else if (mOrder.getPayment_method().equals("ON_HAND")) {
            // Cash Payment
            applyCashAndWalletPayment(true);
        } else {
            if (isUser)
                getUserProfile();
            else
                checkUserPaid();
        }
    }

    /**
     * A true status is not enough: only getIsPaymentConfirmed equal to 1 counts as paid, and any
     * other value shows the server message as an error.
     */
    private void checkUserPaid() {
        new ApiMethods(mActivity, true, getString(R.string.checking_user_pay)).jsonCheckUserPaid(order_id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    // if user paid
                    CheckPaid checkPaid = (CheckPaid) responseObject.getData();
                    if (checkPaid.getIsPaymentConfirmed() == 1) {
                        StaticMethods.showToastSuccess(responseObject.getMessage(), mActivity);
                        // showNow adds the sheet synchronously to the child manager; it is skipped
                        // when the callback arrives after this sheet was closed.
                        if (isAdded())
                            new RateAgentBSFragment().newInstanceFragment(order_id).showNow(getChildFragmentManager(), "");
                    } else {
                        StaticMethods.showToastErrorBS(responseObject.getMessage(), mActivity, getView());
                    }
                } else
                    StaticMethods.showToastErrorBS(responseObject.getMessage(), mActivity, getView());
            }

            @Override
            public void onFailure(Object error, String message) {
                StaticMethods.showToastErrorBS(message, mActivity, getView());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The profile fetched here supplies the wallet balance that setUserData compares with the
     * order total.
     */
    private void getUserProfile() {
        new ApiMethods(mActivity, true).jsonGetUserProfile(new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus())
                    setUserData((MyProfile) responseObject.getData());
                else
                    StaticMethods.showToastErrorBS(responseObject.getMessage(), mActivity, getView());
            }

            @Override
            public void onFailure(Object error, String message) {
                StaticMethods.showToastErrorBS(message, mActivity, getView());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Rejects the payment when the wallet holds less than the total. A balance of 50 against a
     * total of 60 opens the balance warning; 60 or more goes ahead. A null profile does nothing,
     * and an order without a total only shows a message.
     */
    private void setUserData(MyProfile profileData) {
        if (profileData != null) {
            //check if wallet balance is enough or not
            if (Strings.isNullOrEmpty(mOrder.getTotal_amount()))
                StaticMethods.showToastErrorBS(mActivity.getString(R.string.please_try_again_later), mActivity, getView());
            else if (!(profileData.getWallet_balance() >= Double.parseDouble(mOrder.getTotal_amount()))) {
                if (isAdded())
                    new BalanceWarningBSFragment().newInstanceFragment(order_id).showNow(getChildFragmentManager(), "");
            } else
                applyCashAndWalletPayment(false);
        }
    }

    private void applyCashAndWalletPayment(boolean isCash) {
        // isCash is true only from the ON_HAND branch and false from the wallet branch; the
        // payment method string and isUser are sent along with it.
        new ApiMethods(mActivity, true).jsonConfirmCashAndWallet(order_id, mOrder.getPayment_method(), isCash, isUser, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    StaticMethods.showToastSuccess(responseObject.getMessage(), mActivity);
                    // Skipped when the callback arrives after this sheet was closed.
                    if (isAdded())
                        new RateAgentBSFragment().newInstanceFragment(order_id).showNow(getChildFragmentManager(), "");
                } else
                    StaticMethods.showToastErrorBS(responseObject.getMessage(), mActivity, getView());
            }

            @Override
            public void onFailure(Object error, String message) {
                StaticMethods.showToastErrorBS(message, mActivity, getView());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * This is an instance method, so it needs an existing object to call. It returns a new sheet
     * whose only argument is "order_id", which ini later reads.
     */
    public OrderInvoiceBSFragment newInstanceFragment(int order_id) {
        OrderInvoiceBSFragment orderInvoiceBSFragment = new OrderInvoiceBSFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", order_id);
        orderInvoiceBSFragment.setArguments(bundle);
        return orderInvoiceBSFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the bottom-sheet theme replaces the default dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onResume() {
        super.onResume();
        getOrderDetails();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resizing runs when the dialog is shown, after the fragment's view has been placed in it.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog1;
            setupFullHeight(bottomSheetDialog);
        });
        return dialog;
    }

    /**
     * Stretches the sheet container to the full display height and expands it, so it opens fully
     * rather than at peek height. requireNonNull throws at once if the container id is absent.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = getWindowHeight();
        // The height changes only when the container already has layout params; setLayoutParams
        // runs either way.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) requireContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // This is the default display's height in pixels, for example 2340 on a 1080x2340 screen.
        // requireContext must be an Activity, or the cast above throws.
        return displayMetrics.heightPixels;
    }
}

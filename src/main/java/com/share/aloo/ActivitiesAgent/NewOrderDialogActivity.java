/*
 * Shows an incoming order to an agent in a dialog-styled window and lets the agent send an offer
 * for it. ini reads the order id from the intent and starts getOrderDetails. On a successful
 * response, setOrderData fills the views and only then wires the map and request clicks, so
 * neither does anything before details arrive. The request click shows a spinner on the button and
 * calls sendOrderOffer. On success that opens MainActivity with the order id; on failure it shows
 * a dialog built from the server's field errors. orderId is the state shared by both requests.
 */
package com.share.aloo.ActivitiesAgent;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.github.razir.progressbutton.DrawableButton;
import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.google.common.base.Strings;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Activities.LangBaseActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.Objects;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderDialogActivity extends LangBaseActivity {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_user)
    RoundedImageView imgUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_delivery_cost)
    TextView tvDeliveryCost;
    @BindView(R.id.rbar_review)
    ScaleRatingBar rbarReview;
    @BindView(R.id.tv_order_details)
    ReadMoreTextView tvOrderDetails;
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
    @BindView(R.id.btn_request)
    Button btnRequest;
    @BindView(R.id.img_map)
    ImageView imgMap;

    private Activity mActivity;
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, since Android rejects
        // window features once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.activity_new_order_dialog);

        ini();
    }

    private void ini() {

        // Touches outside the window do not close it; only img_close does.
        setFinishOnTouchOutside(false);
        mActivity = this;
        ButterKnife.bind(this);
        imgClose.setOnClickListener(v -> finish());


        if (getIntent() != null) {
            // Two sources are tried: first a nested bundle_extra bundle holding order_id as an
            // int, then top-level extras holding it as a string. If neither has it, no request is
            // made and orderId stays 0.
            Bundle extras = getIntent().getBundleExtra("bundle_extra");

            if (extras != null) {
                orderId = extras.getInt("order_id");
                getOrderDetails();
            } else {
                extras = getIntent().getExtras();
                if (extras != null && extras.getString("order_id") != null) {
                    // The string form must be a decimal integer such as "42"; anything else makes
                    // parseInt throw NumberFormatException.
                    orderId = Integer.parseInt(Objects.requireNonNull(extras.getString("order_id")));
                    getOrderDetails();
                }
            }
        }

    }

    private void getOrderDetails() {
        ApiMethods apiMethods = new ApiMethods(mActivity, false);

        apiMethods.jsonGetOrderDetails(orderId, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {

                if (responseObject.isStatus()) {
                    // On a true status the data is cast to Order. A null Order leaves the views
                    // unchanged.
                    setOrderData((Order) responseObject.getData());
                } else {
                    StaticMethods.showToastError(responseObject.getMessage(), mActivity);
                }

            }

            @Override
            public void onFailure(Object error, String msg) {

                StaticMethods.showToastError(msg, mActivity);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void setOrderData(Order order) {
        if (order != null) {
            tvName.setText(order.getUser().getName());
            // Shows the price, then a space, then the riyal string; for example, a price of 15
            // gives "15 " followed by that text.
            tvDeliveryCost.setText(order.getDelivery_price() + " " + mActivity.getString(R.string.riyal));
            rbarReview.setRating(order.getUser().getRatings_average());

            StaticMethods.LoadImage(order.getUser().getImage(), imgUser, true);

            tvOrderDetails.setText(order.getDetails() + "  ");


            tvDestinationLocation.setText(order.getUser_location().getAddress());

            // When isPackage is 0, the label, name and map come from the order's place. For any
            // other value, they come from the order's own package type, address and coordinates.
            // Both map routes start at the user's location.
            if (order.getIsPackage() == 0) {
                merchant.setText(mActivity.getString(R.string.merchant));
                tvMerchant.setText(order.getPlace().getName());
                String Url = StaticMethods.getMapImageUrl(order.getUser_location().getLatitude(), order.getUser_location().getLongitude(), order.getPlace().getLatitude(), order.getPlace().getLongitude(), mActivity);
                StaticMethods.LoadImage(Url, imgMap, false);
            } else {
                // Only the exact value RECEIVE gives the receive label; any other package type,
                // including a different letter case, shows send.
                merchant.setText(order.getPackage_type().equals("RECEIVE") ?
                        mActivity.getString(R.string.receive) : mActivity.getString(R.string.send)
                );
                // A null or empty address shows a dash.
                tvMerchant.setText(Strings.isNullOrEmpty(order.getAddress()) ? "-" : order.getAddress());
                String Url = StaticMethods.getMapImageUrl(order.getUser_location().getLatitude(), order.getUser_location().getLongitude(), order.getLatitude(), order.getLongitude(), mActivity);
                StaticMethods.LoadImage(Url, imgMap, false);
            }

            // Directions use the same two end points as the map image chosen above.
            imgMap.setOnClickListener(v -> {
                if (order.getIsPackage() == 0) {
                    StaticMethods.openDirection(mActivity,
                            order.getUser_location().getLatitude(),
                            order.getUser_location().getLongitude(),
                            order.getPlace().getLatitude(),
                            order.getPlace().getLongitude()
                    );
                } else {
                    StaticMethods.openDirection(mActivity,
                            order.getUser_location().getLatitude(),
                            order.getUser_location().getLongitude(),
                            order.getLatitude(),
                            order.getLongitude()
                    );
                }
            });

            btnRequest.setOnClickListener(v -> {
                // The spinner step also disables the button, so a second tap cannot send another
                // offer until onFinish re-enables it.
                showProgressCenter(btnRequest);
                sendOrderOffer();
            });
        }
    }

    private void showProgressCenter(final Button button) {

        // The lambda returns Unit.INSTANCE because it implements a Kotlin function type from Java.
        DrawableButtonExtensionsKt.showProgress(button, buttonProgressParams -> {
            buttonProgressParams.setProgressColor(Color.WHITE);
            buttonProgressParams.setGravity(DrawableButton.GRAVITY_CENTER);
            return Unit.INSTANCE;
        });

        button.setEnabled(false);
    }

    private void sendOrderOffer() {

        ApiMethods apiMethods = new ApiMethods(mActivity, false);
        apiMethods.jsonSendOrderOffer(orderId, "", new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    StaticMethods.showToastSuccess(responseObject.getMessage(), mActivity);

                    // The new MainActivity receives the order id as an int extra under order_id.
                    Bundle extras = new Bundle();
                    extras.putInt("order_id", orderId);
                    StaticMethods.openActivityWithData(mActivity, MainActivity.class, extras, true);

                } else {
                    StaticMethods.showToastError(responseObject.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object error, String msg) {
                // The error is cast to ANError to reach its response body.
                ANError anError = (ANError) error;

                String errors = "";
                try {
                    // Reads data.errors from the body and keeps the first message for order_id and
                    // for delivery_price; a missing body, or one that is not JSON or lacks these
                    // keys, leaves errors empty.
                    JSONObject jsonObject = new JSONObject(Strings.nullToEmpty(anError.getErrorBody())).getJSONObject("data").getJSONObject("errors");
                    if (jsonObject.has("order_id")) {
                        errors += jsonObject.getJSONArray("order_id").getString(0) + "\n";
                    }
                    if (jsonObject.has("delivery_price")) {
                        errors += jsonObject.getJSONArray("delivery_price").getString(0) + "\n";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog shows the general message, a blank line, then each collected field
                // error on its own line. With no field errors, it is just the message followed by
                // two newlines.
                LoadingAndDialog.responseDialog(mActivity, msg + "\n\n" + errors);
            }

            @Override
            public void onFinish() {

                // Restores the button's enabled state and replaces the spinner with the iam_ready
                // text, undoing showProgressCenter.
                btnRequest.setEnabled(true);
                DrawableButtonExtensionsKt.hideProgress(btnRequest, R.string.iam_ready);

            }
        });
    }

}

/*
 * Shows a dialog-styled summary of an order's customer and details, and opens the delivering-offer
 * sheet from its button. ini reads the order id from the intent and getOrderDetails fetches the
 * order. setOrderData then fills the name, rating, photo and details, and only after that attaches
 * the button's click, so the button does nothing until details load. The orderId set in ini is
 * reused both for the request and for the sheet.
 */
package com.share.aloo.ActivitiesAgent;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Activities.LangBaseActivity;
import com.share.aloo.BottomSheetAgent.DeliveringOfferDialog;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.Objects;

public class SimilarOfferDialogActivity extends LangBaseActivity {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_user)
    RoundedImageView imgUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rbar_review)
    ScaleRatingBar rbarReview;
    @BindView(R.id.tv_order_details)
    TextView tvOrderDetails;
    @BindView(R.id.btn_request)
    Button btnRequest;

    private Activity mActivity;
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires window features to be set before
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_similar_offer_dialog);

        ini();
    }


    private void ini(){
        mActivity = this;
        ButterKnife.bind(this);

        imgClose.setOnClickListener(v -> finish());


        if (getIntent() != null) {
            // The bundle_extra bundle with an int order_id wins; otherwise a top-level string
            // order_id is parsed, so "7" becomes 7. With neither, nothing is fetched.
            Bundle extras = getIntent().getBundleExtra("bundle_extra");

            if (extras != null) {
                orderId = extras.getInt("order_id");
                getOrderDetails();

            } else {
                extras = getIntent().getExtras();
                if (extras != null && extras.getString("order_id") != null) {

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
                    // A false status shows the server message as a toast and leaves the views
                    // empty.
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
            rbarReview.setRating(order.getUser().getRatings_average());

            StaticMethods.LoadImage(order.getUser().getImage(), imgUser, true);

            tvOrderDetails.setText(order.getDetails());

            btnRequest.setOnClickListener(v -> {

                // The sheet gets the order id, the order's place serialised to JSON by Gson, and
                // the flag true; a null place becomes the text null. showNow adds the sheet
                // synchronously, with an empty tag.
                new DeliveringOfferDialog().newOrderDialog(orderId, new Gson().toJson(order.getPlace()), true).showNow(getSupportFragmentManager(), "");
            });

        }
    }
}

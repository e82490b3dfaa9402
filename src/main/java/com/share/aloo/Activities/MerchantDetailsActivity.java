/*
 * Loads one merchant by the id from the launching intent and fills the header, discount badge and
 * review list from the reply. onCreate runs ini first, which binds the views, reads merchantId and
 * attaches the adapter to an empty list. getMerchantDetails then fetches the merchant.
 * setResultDetails fills the views, refills that same list in place and attaches the request
 * button's listener. The button therefore does nothing until a merchant has arrived. Refused or
 * failed requests only show a dialog and leave the layout as it is.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.Adapters.MerchantReviewsAdapter;
import com.share.aloo.BottomSheetsClient.NewOrderBSFragment;
import com.share.aloo.Models.Merchant;
import com.share.aloo.Models.Reviews;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;

/**
 * Shows one of the app's own merchants, chosen by PLACE_ID in "bundle_extra", with its reviews and
 * a request button.
 */
public class MerchantDetailsActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.img_center)
    ImageView imgCenter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.rbar_review)
    ScaleRatingBar rbarReview;
    @BindView(R.id.tv_review_count)
    TextView tvReviewCount;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.btn_request)
    Button btnRequest;
    /**
     * Set once in ini from the intent and read both by the fetch and by the request button. Both
     * therefore use the intent's id, not an id from the reply.
     */
    private int merchantId;
    /**
     * The adapter holds this same list. It is cleared and refilled, never replaced, so
     * notifyDataSetChanged shows the new rows.
     */
    private ArrayList<Reviews> reviewsList;
    private MerchantReviewsAdapter reviewsAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_merchant_details;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.merchant);
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ini must come first, because getMerchantDetails uses merchantId and the bound views that
        // ini prepares.
        ini();
        getMerchantDetails();
    }

    private void getMerchantDetails() {
        new ApiMethods(mActivity, true).jsonGetMerchantById(merchantId, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    // The payload is cast to Merchant. A null payload passes the check in
                    // setResultDetails, which then changes nothing.
                    setResultDetails((Merchant) responseObject.getData());
                } else {
                    LoadingAndDialog.responseDialog(mActivity, responseObject.getMessage());
                }
            }

            @Override
            public void onFailure(Object responseObject, String message) {
                LoadingAndDialog.responseDialog(mActivity, message);
            }

            // Nothing to reset here, because this screen has no spinner or refresh indicator of
            // its own.
            @Override
            public void onFinish() {

            }
        });
    }

    private void setResultDetails(Merchant res) {
        // Only a non-null merchant fills the views and enables the button. With null, the layout
        // keeps its defaults and the button has no listener.
        if (res != null) {
            tvName.setText(res.getName());
            tvAddress.setText(res.getAddress());
            tvDistance.setText(res.getDistance());
            // The count and the string are joined with a space. For example, 12 orders gives "12 "
            // followed by the orders_2 text.
            tvOrderCount.setText(res.getOrders_count() + " " + getString(R.string.orders_2));
            StaticMethods.LoadImage(res.getImage(), imgCenter, false);
            rbarReview.setRating(res.getRating_average());
            tvReviewCount.setText(StaticMethods.getReviewString(mActivity, res.getRatings_count()));
            // The badge shows only when has_discount is exactly 1. Any other value hides it.
            if (res.getHas_discount() == 1) {
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(StaticMethods.getOfferString(mActivity, res.getDiscount_percent()));
            } else {
                tvDiscount.setVisibility(View.GONE);
            }

            // Clearing first means a repeated call replaces the rows instead of appending to them.
            // Null ratings leave the list empty.
            reviewsList.clear();
            if (res.getRatings() != null) {
                reviewsList.addAll(res.getRatings());
            }
            reviewsAdapter.notifyDataSetChanged();

            // Same request flow as MapMerchantActivity: the sheet opens with the intent's id.
            btnRequest.setOnClickListener(v -> {
                // Ordering is allowed only when isOrderDisabled is 0. Any other value shows the
                // error toast instead of the sheet.
                if (res.getIsOrderDisabled() == 0) {
                    NewOrderBSFragment newOrderBSFragment = new NewOrderBSFragment().newInstanceFragment(merchantId);
                    // showNow commits the sheet immediately, with an empty tag.
                    newOrderBSFragment.showNow(getSupportFragmentManager(), "");
                } else {
                    StaticMethods.showToastError(getString(R.string.merchant_dont_accept_order), mActivity);
                }
            });
        }
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        // Read from the intent before getMerchantDetails runs, so the fetch never sees the field's
        // default value.
        merchantId = StaticMethods.getIntParse(mActivity, "PLACE_ID");
        reviewsList = new ArrayList<>();
        // The adapter gets the list that setResultDetails later refills.
        reviewsAdapter = new MerchantReviewsAdapter(mActivity, reviewsList);
        rvItems.setAdapter(reviewsAdapter);
    }
}

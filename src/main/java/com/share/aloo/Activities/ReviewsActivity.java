/*
 * Loads the list of ratings into a list that supports pull-to-refresh. onCreate runs ini and then
 * getReviews. A swipe hides the empty-state text and fetches again. Each reply clears and refills
 * the one list that MerchantReviewsAdapter holds. Errors go into the empty-state text, and
 * onFinish hides both progress indicators.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.Adapters.MerchantReviewsAdapter;
import com.share.aloo.Models.MainReviews;
import com.share.aloo.Models.Reviews;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;

import java.util.ArrayList;

/**
 * Lists the ratings the signed-in user has received (get-user-ratings).
 */
public class ReviewsActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    /**
     * The adapter holds this list, so it is refilled in place rather than replaced.
     */
    private ArrayList<Reviews> reviewsList;
    private MerchantReviewsAdapter reviewsAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reviews;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.my_reviews);
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
        getReviews();
    }

    private void getReviews() {
        // The payload arrives wrapped in MainReviews rather than as a bare list.
        new ApiMethods(mActivity, false).jsonRatingList(true, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    // Cast to MainReviews. setResultData handles a null result.
                    setResultData((MainReviews) responseObject.getData());
                } else {
                    txtNoData.setVisibility(View.VISIBLE);
                    txtNoData.setText(responseObject.getMessage());
                }
            }

            @Override
            public void onFailure(Object responseObject, String error) {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText(error);
            }

            @Override
            public void onFinish() {
                // The spinner serves only the first load. After that, refreshes show only the
                // swipe indicator.
                progress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void setResultData(MainReviews mainReviews) {
        reviewsList.clear();
        // Any of three conditions shows the empty state: a null wrapper, null ratings or zero
        // ratings. The list is cleared in every case.
        if (mainReviews != null && mainReviews.getRatings() != null && mainReviews.getRatings().size() > 0) {
            reviewsList.addAll(mainReviews.getRatings());
        } else {
            txtNoData.setVisibility(View.VISIBLE);
            txtNoData.setText(getString(R.string.no_thing_found));
        }
        reviewsAdapter.notifyDataSetChanged();
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        reviewsList = new ArrayList<>();
        reviewsAdapter = new MerchantReviewsAdapter(mActivity, reviewsList);
        rvItems.setAdapter(reviewsAdapter);
        swipeRefresh.setOnRefreshListener(() -> {
            // Hidden before fetching, because setResultData never hides this text.
            txtNoData.setVisibility(View.GONE);
            getReviews();
        });
    }
}

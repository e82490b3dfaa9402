/*
 * Shows the offers made on one order and lets the user accept one, ask for a better one, or open
 * the cancel-order sheet. BaseActivity's onCreate sets the layout and toolbar first, then ini
 * reads the order id from the intent and wires the list, and only then getAllOffers fetches the
 * offers for that id. Fetched offers go through setResultData into offersArrayList, the same list
 * the adapter displays, and the row click handler routes each tap to jsonSendLessOffer or
 * jsonAcceptOffer. Accepting chains into getOrderDetails, which passes the order as JSON to
 * ChatActivity. Pull-to-refresh empties the list and repeats the fetch.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.share.aloo.Adapters.OffersAdapter;
import com.share.aloo.BottomSheetsClient.CancelOrderBSFragment;
import com.share.aloo.Models.Offers;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;
import java.util.Objects;

public class AllOffersActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    private OffersAdapter offersAdapter;
    private ArrayList<Offers> offersArrayList;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Stays 0 unless ini finds an order id in the intent, so the fetch and the cancel sheet then
     * both use 0.
     */
    private int order_id;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_all_offers;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.all_offer);
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
        // Must follow ini, because the request reads order_id, which ini fills in.
        getAllOffers();
        tvCancelOrder.setOnClickListener(v -> {
            // The sheet gets the same order_id that ini read from the intent.
            CancelOrderBSFragment cancelOrderBSFragment = new CancelOrderBSFragment().fragmentInstance(order_id, true);
            cancelOrderBSFragment.showNow(getSupportFragmentManager(), "");
        });
    }

    private void getAllOffers() {
        new ApiMethods(mActivity, false).jsonGetOrderOffers(order_id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    setResultData((ArrayList<Offers>) responseObject.getData());
                } else {
                    linearSearch.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                    txtNoData.setText(responseObject.getMessage());
                }
            }

            @Override
            public void onFailure(Object responseObject, String error) {
                linearSearch.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText(error);
            }

            @Override
            public void onFinish() {
                // Runs however the request ended, so the pull-to-refresh spinner always stops.
                swipeRefresh.setRefreshing(false);
                txtNoData.setVisibility(View.GONE);
                linearSearch.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Refills the existing list in place because the adapter holds that same ArrayList from ini; a
     * new list would not be shown. A null or empty result adds nothing and shows the search layout
     * instead.
     */
    private void setResultData(ArrayList<Offers> buffer) {
        if (buffer != null && buffer.size() > 0) {
            offersArrayList.clear();
            offersArrayList.addAll(buffer);
            offersAdapter.notifyDataSetChanged();
            // Set again on each non-empty result; the tapped item supplies both the offer id and
            // the order id used below.
            offersAdapter.setOnItemClickListener((view, type, position, item) -> {
                // type 1 asks for a better offer, anything else accepts the offer
                if (type == Constants.ITEM_REQUEST) {
                    jsonSendLessOffer(item.getId());
                } else {
                    jsonAcceptOffer(item.getId(), item.getOrder_id());
                }
            });
        } else {
            linearSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order_id parameter is the tapped offer's own order id, not the field. On success the
     * order is fetched again so the chat opens with the current order data. A failed response
     * shows a toast, and a failed request shows a dialog.
     */
    private void jsonAcceptOffer(int item_id, int order_id) {
        new ApiMethods(mActivity, true).jsonAcceptOffer(item_id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    getOrderDetails(order_id);
                } else {
                    StaticMethods.showToastError(responseObject.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object responseObject, String error) {
                LoadingAndDialog.responseDialog(mActivity, error);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void getOrderDetails(int order_id) {
        new ApiMethods(mActivity, true).jsonGetOrderDetails(order_id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    Bundle mBundle = new Bundle();
                    // The order goes back to JSON under "item_object" so the next screen can
                    // rebuild it from the bundle.
                    mBundle.putString("item_object", new Gson().toJson(responseObject.getData()));
                    StaticMethods.openActivityWithData(mActivity, ChatActivity.class, mBundle, true);
                } else {
                    StaticMethods.showToastError(responseObject.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object responseObject, String error) {
                StaticMethods.showToastError(error, mActivity);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Only reports the server's message, as a success or error toast; the offer list is not
     * reloaded.
     */
    private void jsonSendLessOffer(int item_id) {
        new ApiMethods(mActivity, true).jsonRequestBetterOffer(item_id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    StaticMethods.showToastSuccess(responseObject.getMessage(), mActivity);
                } else {
                    StaticMethods.showToastError(responseObject.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object responseObject, String error) {
                StaticMethods.showToastError(error, mActivity);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Wires the back button to finish and builds the adapter over offersArrayList, which later
     * updates fill in place.
     */
    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        offersArrayList = new ArrayList<>();
        offersAdapter = new OffersAdapter(mActivity, offersArrayList);
        rvItems.setAdapter(offersAdapter);
        // There are two ways to supply the order id: an int inside a "bundle_extra" bundle, or a
        // top-level string extra. For example, the string "42" is parsed to 42. If neither is
        // present, order_id keeps 0. A string that is not a number makes parseInt throw
        // NumberFormatException.
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getBundleExtra("bundle_extra");
            if (mBundle != null) {
                order_id = mBundle.getInt("order_id");
            } else {
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.getString("order_id") != null) {
                    order_id = Integer.parseInt(Objects.requireNonNull(extras.getString("order_id")));
                }
            }
        }
        // The list is cleared and notified before the new request, so old offers disappear while
        // the reload runs.
        swipeRefresh.setOnRefreshListener(() -> {
            offersArrayList.clear();
            offersAdapter.notifyDataSetChanged();
            txtNoData.setVisibility(View.GONE);
            linearSearch.setVisibility(View.VISIBLE);
            getAllOffers();
        });
    }
}

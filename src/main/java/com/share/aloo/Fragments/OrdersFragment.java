/*
 * Shows the user's orders in a list, split by tabs into pending, current and past, with a time
 * filter, pull-to-refresh and cancellation. Every load goes through getOrder, which asks the
 * server for the current type and filter and passes the returned list to setResultData. Changing
 * tab, refreshing, clearing the filter and picking a filter all empty the list and show the
 * progress bar before reloading. Two bottom sheets report back through onActivityResult: request
 * code 55 after a cancel and request code 66 with a chosen filter.
 */
package com.share.aloo.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Adapters.OrderAdapter;
import com.share.aloo.BottomSheetsClient.CancelOrderBSFragment;
import com.share.aloo.Models.Filter;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

public class OrdersFragment extends Fragment{
    private FragmentActivity mActivity;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tabs_order)
    TabLayout tabsOrder;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.img_clear_filter)
    ImageView imgClearFilter;

    private OrderAdapter orderAdapter;
    private ArrayList<Order> orderList;
    /**
     * Row of the order being cancelled, or -1 when none. It is set before the cancel sheet opens
     * and read when that sheet returns with code 55.
     */
    private int itemPosition = -1;
    /**
     * Time filter sent with every request. It starts as "ALL", becomes "" when the user clears it,
     * and otherwise holds the value of the Filter the sheet returned.
     */
    private String filter = "ALL";
    /**
     * Order group sent with every request. The default matches tab 0, and swipeTabData changes it
     * when the tab changes.
     */
    private String type = "PENDING";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        // ini binds the views and creates the list and adapter. It must run before getOrder, whose
        // callbacks write to both.
        ini(view);
        getOrder();
        // The listener is added after the first load. Adding it does not fire for the tab already
        // selected, so the first request uses the default type.
        tabsOrder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                swipeTabData(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    private void getOrder() {
        new ApiMethods(mActivity, false).jsonGetOrders(type, filter, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                // The response data is cast unchecked to a list of orders. A null list is ignored
                // by setResultData.
                setResultData((ArrayList<Order>) result.getData());
            }

            @Override
            public void onFailure(Object result, String msg) {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText(msg);
            }

            @Override
            public void onFinish() {
                // Runs when a request ends, clearing the spinner started by pull-to-refresh and
                // the progress bar shown by swipeTabData or resetData.
                swipeRefresh.setRefreshing(false);
                txtNoData.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    private void setResultData(ArrayList<Order> data) {
        if(data!=null){
            orderList.clear();
            orderList.addAll(data);
            orderAdapter.notifyDataSetChanged();
            // The click listener is set again after every successful load. Each click packs the
            // order as JSON plus its id, then branches on the operation code.
            orderAdapter.setOnItemClickListener((view, operation, position, obj) -> {
                Bundle bundle = new Bundle();
                bundle.putString("item_object",new Gson().toJson(obj));
                bundle.putInt("order_id",obj.getId());
                if (operation == Constants.SHOW_ITEM_OFFERS) {//agent has not accepted the order yet
                    StaticMethods.showToastError(mActivity.getString(R.string.waiting_for_accept_agent), mActivity);
                }else if (operation == Constants.SHOW_ITEM_CHAT) {//open chat
                    StaticMethods.openActivityWithData(mActivity, ChatActivity.class
                            , bundle,false);
                }else if (operation == Constants.ITEM_CANCEL) {//And cancel
                    // Saved so that onActivityResult can remove this row once the sheet reports a
                    // successful cancel.
                    itemPosition = position;
                    CancelOrderBSFragment cancelOrderBSFragment = new CancelOrderBSFragment().fragmentInstance
                            (obj.getId(), true);
                    // Request code 55 sends the sheet's result to the cancel branch of
                    // onActivityResult.
                    cancelOrderBSFragment.setTargetFragment(this, 55);
                    cancelOrderBSFragment.showNow(requireActivity().getSupportFragmentManager(), "");
                }
            });
            if (orderList.size() == 0) {
                txtNoData.setVisibility(View.VISIBLE);
            } else {
                txtNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the tab index to an order type: 0 gives PENDING, 1 gives CURRENT, and any other index
     * gives PAST, so tab 2 loads past orders. Emptying the list first keeps the previous tab's
     * rows hidden while the new request runs.
     */
    private void swipeTabData(int position) {
        if(position == 0){
            type = "PENDING";
        } else if(position == 1){
            type = "CURRENT";
        } else {
            type = "PAST";
        }
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        progress.setVisibility(View.VISIBLE);
        txtNoData.setVisibility(View.GONE);
        getOrder();
    }

    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this,view);
        iniItems();
        orderList = new ArrayList<>();
        orderAdapter = new OrderAdapter(mActivity, orderList, false);
        rvItems.setHasFixedSize(true);
        rvItems.setAdapter(orderAdapter);
    }

    private void iniItems() {
        // Pull-to-refresh goes through resetData, which does nothing until orderList and
        // orderAdapter exist. These are created just after this method returns.
        swipeRefresh.setOnRefreshListener(this::resetData);
        tvDate.setOnClickListener(view -> {
            FilterOrderBSFragment filterOrderBSFragment = new FilterOrderBSFragment();
            // Request code 66 sends the chosen filter to the second branch of onActivityResult.
            filterOrderBSFragment.setTargetFragment(this,66);
            filterOrderBSFragment.showNow(requireActivity().getSupportFragmentManager(),"");
        });
        imgClearFilter.setOnClickListener(view -> {
            tvDate.setText(mActivity.getString(R.string.all_times));
            imgClearFilter.setVisibility(View.GONE);
            // A cleared filter is sent as an empty string, not as the initial "ALL".
            filter = "";
            resetData();
        });
    }

    private void resetData() {
        // Guards against running before ini has created the list and adapter.
        if (orderList != null && orderAdapter != null) {
            orderList.clear();
            orderAdapter.notifyDataSetChanged();
            txtNoData.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            getOrder();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            if (orderAdapter != null) {
                // Removes by the saved index. This relies on the list not having been reloaded
                // since the cancel sheet opened, because the index refers to the rows as they were
                // then.
                orderList.remove(itemPosition);
                orderAdapter.notifyItemRemoved(itemPosition);
                itemPosition = -1;
                if (orderList.size() == 0) {
                    txtNoData.setVisibility(View.VISIBLE);
                }
            }
        }else if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The filter sheet returns its choice as a JSON Filter under "filter_value". The
                // filter's value becomes the request filter and its name becomes the label.
                String model = data.getStringExtra("filter_value");
                Filter filter = new Gson().fromJson(model, Filter.class);
                this.filter = filter.getValue();
                tvDate.setText(filter.getName());
                resetData();
            }
        }
    }
}

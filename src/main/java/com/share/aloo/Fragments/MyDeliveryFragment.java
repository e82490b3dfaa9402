/*
 * Lists the agent's orders from the server, filtered by a time range the user picks in
 * FilterOrderBSFragment. The filter field holds the range sent with each request and starts as
 * "ALL". Tapping the date opens the bottom sheet with this fragment as target and request code 66,
 * and onActivityResult decodes the returned Filter JSON, stores its value, shows its name and
 * reloads. resetData clears the list, shows progress and fetches again; swipe-to-refresh, the
 * clear-filter button and a new filter choice all use it.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Adapters.OrderAdapter;
import com.share.aloo.Models.Filter;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;
import java.util.Objects;

public class MyDeliveryFragment extends Fragment {

    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.img_clear_filter)
    ImageView imgClearFilter;
    @BindView(R.id.tv_date)
    TextView tvDate;

    private FragmentActivity mActivity;
    private ArrayList<Order> orderList;
    private OrderAdapter orderAdapter;

    /**
     * Range value sent with each request. It is replaced by the value of the chosen Filter and set
     * back to "ALL" when the filter is cleared.
     */
    private String filter = "ALL";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_delivery, container, false);
        ini(view);
        getAgentOrder();
        return view;
    }

    private void getAgentOrder(){
        new ApiMethods(mActivity, false).jsonGetAgentOrders(filter, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                // The cast expects ApiMethods to have stored a list of Order objects for this
                // call.
                setResultData((ArrayList<Order>) result.getData());
            }

            @Override
            public void onFailure(Object result, String msg) {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText(msg);
            }

            @Override
            public void onFinish() {
                swipeRefresh.setRefreshing(false);
                txtNoData.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * iniItems wires listeners before orderList exists. This works because those listeners only
     * run on later user actions, by which time ini has finished.
     */
    private void ini(View view){
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        iniItems();
        orderList = new ArrayList<>();
        orderAdapter = new OrderAdapter(mActivity, orderList, true);
        rvItems.setAdapter(orderAdapter);
    }

    private void iniItems(){
        // swipe refresh
        swipeRefresh.setOnRefreshListener(this::resetData);


        tvDate.setOnClickListener((view) -> {
            FilterOrderBSFragment filterOrderBSFragment = new FilterOrderBSFragment();
            // Request code 66 must match the check in onActivityResult, or the chosen filter is
            // ignored.
            filterOrderBSFragment.setTargetFragment(MyDeliveryFragment.this, 66);
            // showNow commits the sheet right away, and the tag is empty.
            filterOrderBSFragment.showNow(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "");
        });

        imgClearFilter.setOnClickListener((view) -> {
            // Restores the placeholder date label and hides the clear button before reloading with
            // "ALL".
            tvDate.setText(mActivity.getString(R.string.date_format));
            imgClearFilter.setVisibility(View.GONE);
            filter = "ALL";
            resetData();
        });
    }

    /**
     * Clearing and notifying first means the old orders are not shown while the new request is in
     * flight.
     */
    private void resetData(){
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        txtNoData.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        getAgentOrder();
    }

    private void setResultData(ArrayList<Order> data) {
        // An empty result leaves the list as it is (resetData has already emptied it on reloads)
        // and shows the no-data text.
        if (data.size() > 0){
            orderList.clear();
            orderList.addAll(data);
            orderAdapter.notifyDataSetChanged();

            // Tapping an order opens ChatActivity with the order as JSON under "item_object".
            orderAdapter.setOnItemClickListener((view, operation, position, order) -> {
                Bundle bundle = new Bundle();
                bundle.putString("item_object", new Gson().toJson(order));
                StaticMethods.openActivityWithData(mActivity, ChatActivity.class, bundle, false);
            });
        }else
            txtNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only when it has this fragment's request code, RESULT_OK and an
        // Intent. A cancelled sheet changes nothing.
        if (requestCode == 66 && resultCode == Activity.RESULT_OK && data != null) {
            // Reads back the JSON that FilterOrderBSFragment wrote under "filter_value". Its value
            // becomes the request filter and its name becomes the date label.
            Filter filterValue = new Gson().fromJson(data.getStringExtra("filter_value"), Filter.class);
            filter = filterValue.getValue();
            tvDate.setText(filterValue.getName());
            imgClearFilter.setVisibility(View.VISIBLE);
            resetData();
        }
    }

}

/*
 * Loads the user's notifications into a list that supports pull-to-refresh, and routes each tap to
 * the screen for that notification's type. onCreate runs ini and then getNotifications. A swipe
 * hides the empty-state text and calls getNotifications again. Every reply clears and refills the
 * one list that the adapter holds. Both the toolbar back and the system Back go through goBack, so
 * a screen opened alone in its task returns to the main screen.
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

import com.share.aloo.ActivitiesAgent.NewOrderDialogActivity;
import com.share.aloo.ActivitiesAgent.SimilarOfferDialogActivity;
import com.share.aloo.Adapters.NotificationAdapter;
import com.share.aloo.BottomSheetAgent.WalletLimitBSFragment;
import com.share.aloo.Models.Notification;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

/**
 * Lists the user's notifications; a tap opens the screen of the notification's type with its order
 * id under "bundle_extra".
 */
public class NotificationsActivity extends BaseActivity {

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
     * The adapter holds this list. It is only cleared and refilled, never reassigned.
     */
    private ArrayList<Notification> notificationList;
    private NotificationAdapter notificationAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notifications;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.notifications);
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
        getNotifications();
    }

    private void getNotifications() {
        // Errors are written into txtNoData rather than shown as a dialog. onFinish hides both the
        // first-load spinner and the pull-to-refresh indicator.
        new ApiMethods(mActivity, false).jsonGetNotifications(new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    // The payload is cast unchecked to a list of notifications.
                    setResultData((ArrayList<Notification>) responseObject.getData());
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
                // The spinner is shown only for the first load. After this it stays hidden, and
                // later refreshes rely on the swipe indicator alone.
                progress.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void setResultData(ArrayList<Notification> buffer) {
        // The list is cleared before the check, so an empty reply also empties it. For example, 5
        // shown rows followed by an empty refresh leaves 0 rows and the "nothing found" text.
        notificationList.clear();
        if (buffer != null && buffer.size() > 0) {
            notificationList.addAll(buffer);
        } else {
            txtNoData.setVisibility(View.VISIBLE);
            txtNoData.setText(getString(R.string.no_thing_found));
        }
        notificationAdapter.notifyDataSetChanged();
    }

    /**
     * Same targets as SplashActivity and MyFirebaseMessagingService for the same types; types that
     * belong to no screen leave the list open.
     */
    private void openNotification(Notification item) {
        Bundle bundle = new Bundle();
        // The order id is put into the bundle for every type before the switch, even for branches
        // that do not use the bundle.
        bundle.putInt("order_id", item.getOrder_id());
        // A switch on a null String throws NullPointerException, so a missing type is replaced
        // first.
        String type = item.getNotification_type() != null ? item.getNotification_type() : "";
        switch (type) {
            case Constants.NOTI_NEW_CLOSE_ORDER:
                StaticMethods.openActivityWithData(mActivity, NewOrderDialogActivity.class, bundle, false);
                break;
            case Constants.NOTI_NEW_OFFER_REQUEST:
                StaticMethods.openActivityWithData(mActivity, SimilarOfferDialogActivity.class, bundle, false);
                break;
            case Constants.NOTI_NEW_OFFER_PROVIDED:
            // Both offer types open the same offers list.
            case Constants.NOTI_NEW_BETTER_OFFER_PROVIDED:
                StaticMethods.openActivityWithData(mActivity, AllOffersActivity.class, bundle, false);
                break;
            case Constants.NOTI_NEW_MESSAGE:
            case Constants.NOTI_OFFER_ACCEPTED:
            case Constants.NOTI_ORDER_DELIVERED:
            case Constants.NOTI_AGENT_ARRIVED:
            case Constants.NOTI_PAYMENT_REMINDER:
            case Constants.NOTI_INVOICE_EXPORT:
            case Constants.NOTI_ORDER_INVOICE_EXPORTED:
            case Constants.NOTI_USER_CONFIRMED_CASH_RECEIVE:
            case Constants.NOTI_USER_CONFIRMED_WALLET_PAYMENT:
            case Constants.NOTI_AGENT_CONFIRMED_CASH_RECEIVE:
            case Constants.NOTI_PACKAGE_ORDER_RECEIVED:
                // These eleven types all open the chat for the order.
                StaticMethods.openActivityWithData(mActivity, ChatActivity.class, bundle, false);
                break;
            case Constants.NOTI_AGENT_WALLET_LIMIT_REACHED:
                // This type shows a sheet over the list instead of opening a new screen, and the
                // bundle goes unused.
                new WalletLimitBSFragment().showNow(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Opened from a notification this screen may be the only one in its task, so Back then opens
     * the main screen instead of leaving the app.
     */
    private void goBack() {
        if (isTaskRoot()) {
            StaticMethods.openActivity(mActivity, MainActivity.class, true);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        // The toolbar back also uses goBack rather than finish.
        OnImgBackItemClickListener(this::goBack);
        notificationList = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(mActivity, notificationList);
        rvItems.setAdapter(notificationAdapter);
        // Only the tapped item is used. The view, type and position are ignored.
        notificationAdapter.setOnItemClickListener((view, type, position, item) -> openNotification(item));
        swipeRefresh.setOnRefreshListener(() -> {
            // setResultData only ever shows the empty-state text, so it is hidden here before
            // refetching. Otherwise an old message would stay visible above new rows.
            txtNoData.setVisibility(View.GONE);
            getNotifications();
        });
    }
}

/*
 * Tests the client's orders page in MainActivity: its three tabs, what a tap does on each, and the
 * date filter, clear button and pull-to-refresh. ordersPage signs the client in and opens the
 * page. top waits until loading ends and returns the first row, and tab selects a tab and then
 * calls top. Orders are placed through OrderSteps before the page opens, so its first load
 * includes them. Tab 0 holds pending orders, tab 1 current ones and tab 2 past ones, as
 * tabsSplitTheOrdersByStatus checks.
 */
package com.share.aloo.orders;

import static com.share.aloo.orders.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Fragments.FilterOrderBSFragment;
import com.share.aloo.Fragments.OrdersFragment;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class OrdersTest {

    /** The client's orders page, opened from the bottom menu of the main screen. */
    static View ordersPage() {
        // The page is opened as the client, whatever sign-in state earlier steps left.
        Support.signIn(false);
        Support.locateInRiyadh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The orders page is reached by the bottom menu tap, and the OrdersFragment's view is
        // returned.
        main.findViewById(R.id.relative_orders).performClick();
        return Support.fragment(main, OrdersFragment.class).requireView();
    }

    /** The newest row of the list once it has loaded: the latest order of the shown tab. */
    static View top(View page) {
        RecyclerView list = page.findViewById(R.id.rv_items);
        // The progress check is part of the wait, so a row left from the earlier list is not
        // returned while a reload is still running.
        Support.waitFor(() -> page.findViewById(R.id.progress).getVisibility() == View.GONE
                && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    static View tab(View page, int position) {
        ((TabLayout) page.findViewById(R.id.tabs_order)).getTabAt(position).select();
        return top(page);
    }

    @Test
    public void tabsSplitTheOrdersByStatus() {
        // One order is made for each tab. The pending order is placed last, so it is the newest
        // row on tab 0.
        OrderSteps.accepted(false, "tabs current");
        int past = OrderSteps.place(false, "tabs past").getId();
        // The client cancels this order, which makes it a past order.
        OrderSteps.ok(false, (api, cb) -> api.jsonCancelOrders(past, true, cb));
        OrderSteps.place(false, "tabs pending");
        View page = ordersPage();

        View row = top(page);
        assertNotNull(text(row, "tabs pending"));
        // A pending row offers cancelling and no chat.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancel_order).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_chat).getVisibility());
        row = tab(page, 1);
        assertNotNull(text(row, "tabs current"));
        // A current row shows its courier and offers the chat but no cancelling.
        assertNotNull(text(row, "Omar Courier"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_cancel_order).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_order_chat).getVisibility());
        row = tab(page, 2);
        assertNotNull(text(row, "tabs past"));
        // A past row offers no chat.
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_chat).getVisibility());
    }

    @Test
    public void aTapWaitsForACourierOrOpensTheChat() {
        OrderSteps.accepted(false, "tap current");
        OrderSteps.place(false, "tap pending");
        View page = ordersPage();
        top(page).performClick();
        // The waiting message is searched from the root view, since it shows outside the row.
        assertNotNull(text(page.getRootView(), "Waiting for a courier to accept the order"));

        // A current row opens the chat with its courier, while a pending row only shows the
        // waiting message.
        tab(page, 1).performClick();
        ChatActivity chat = Support.next(ChatActivity.class);
        Support.waitFor(() -> text(chat.findViewById(R.id.tv_agent_name), "Omar Courier") != null);
    }

    @Test
    public void dateFilterClearAndSwipeRefreshReload() {
        OrderSteps.place(false, "filter today");
        View page = ordersPage();
        // The first load is awaited before the filter is opened.
        top(page);
        TextView date = page.findViewById(R.id.tv_date);
        date.performClick();
        MainActivity main = (MainActivity) page.getContext();
        RecyclerView ranges = Support.fragment(main, FilterOrderBSFragment.class).requireView().findViewById(R.id.rv_sort_by);
        Support.waitFor(() -> text(ranges, "Today") != null);
        // findContainingItemView gives the list item that holds the "Today" text, and tapping that
        // item picks the range.
        ranges.findContainingItemView(text(ranges, "Today")).performClick();
        assertEquals("Today", date.getText().toString());
        // An order placed during this test is still listed under Today.
        assertNotNull(text(top(page), "filter today"));

        page.findViewById(R.id.img_clear_filter).performClick();
        // Clearing the filter resets the label to All times and hides the clear button.
        assertEquals("All times", date.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.img_clear_filter).getVisibility());
        top(page);

        // This order is placed after the page has loaded, so only the pull on the next line can
        // bring it into the list.
        OrderSteps.place(false, "filter refreshed");
        OrderSteps.pull(page.findViewById(R.id.swipeRefresh));
        assertNotNull(text(top(page), "filter refreshed"));
    }
}

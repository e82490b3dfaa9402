/*
 * Robolectric tests of the agent's delivery list in MainActivity and of OrderAdapter rows bound
 * for an agent. The helper accepted() drives the backend through AgentSteps: it creates an order,
 * sends an offer on it and has the client accept that offer, so the order should appear in the
 * agent's list. The first test then goes through the date filter sheet, a swipe refresh and a row
 * tap that starts ChatActivity. Each test signs in first, and order details carry
 * System.nanoTime() so a row's text matches only the order made in this run.
 */
package com.share.aloo.agent;

import static com.share.aloo.Support.waitFor;
import static com.share.aloo.agent.AgentSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Adapters.OrderAdapter;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Fragments.FilterOrderBSFragment;
import com.share.aloo.Fragments.MyDeliveryFragment;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Support;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MyDeliveriesTest {

    /** Orders whose offer the client accepted from the seeded agent. */
    private static Order accepted(MainActivity main, String details) {
        Order order = AgentSteps.order(main, 1, details);
        // Each backend step must report a true status, so a failed step stops the test here and no
        // later step runs on a half-made order.
        assertTrue(AgentSteps.call(main, null, (api, cb) -> api.jsonSendOrderOffer(order.getId(), "", cb)).isStatus());
        // The offer's id is read back from the backend, since the send call's result is only
        // checked for its status.
        int offerId = AgentSteps.offerOf(main, order.getId(), 2).getId();
        assertTrue(AgentSteps.call(main, AgentSteps.client(main), (api, cb) -> api.jsonAcceptOffer(offerId, cb)).isStatus());
        return order;
    }

    @Test
    public void agentTabListsFiltersRefreshesAndOpensTheChat() throws Exception {
        Support.signIn(true);
        Support.locateInRiyadh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Order first = accepted(main, "Deliveries first " + System.nanoTime());
        // The fragment's root view is captured once, and every later lookup of tv_date, rv_items
        // and swipeRefresh goes through it.
        View view = Support.fragment(main, MyDeliveryFragment.class).getView();

        // The date filter reloads the list for the chosen interval.
        view.findViewById(R.id.tv_date).performClick();
        FilterOrderBSFragment filter = Support.fragment(main, FilterOrderBSFragment.class);
        // The sheet's list fills asynchronously and row() returns null until the text is listed,
        // so the click waits for the row to exist.
        waitFor(() -> row(filter.getView().findViewById(R.id.rv_sort_by), main.getString(R.string.today)) != null);
        row(filter.getView().findViewById(R.id.rv_sort_by), main.getString(R.string.today)).performClick();
        // Picking an interval writes its label back into tv_date, which is how the chosen filter
        // is checked.
        assertEquals(main.getString(R.string.today), ((TextView) view.findViewById(R.id.tv_date)).getText().toString());
        // The first order must be listed under the chosen interval before the refresh part starts.
        waitFor(() -> row(view.findViewById(R.id.rv_items), first.getDetails()) != null);

        // Swipe refresh brings an order accepted since.
        Order second = accepted(main, "Deliveries second " + System.nanoTime());
        // SwipeRefreshLayout has no public call that fires its listener, so reflection reads the
        // private mListener field and onRefresh() runs with no drag gesture; this depends on that
        // field name in the library.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view.findViewById(R.id.swipeRefresh))).onRefresh();
        waitFor(() -> row(view.findViewById(R.id.rv_items), second.getDetails()) != null);

        // A tap on the order opens its chat.
        row(view.findViewById(R.id.rv_items), second.getDetails()).performClick();
        // Support.next returns the activity that the row tap started, typed as ChatActivity.
        ChatActivity chat = Support.next(ChatActivity.class);
        // The chat gets the order as JSON under item_object inside the bundle_extra bundle;
        // parsing it back with Gson and comparing ids shows that the tapped row opened the second
        // order.
        Order opened = new Gson().fromJson(chat.getIntent().getBundleExtra("bundle_extra").getString("item_object"), Order.class);
        assertEquals(second.getId(), opened.getId());
    }

    @Test
    public void agentRowsOfferNoCancelEvenWithNoAgentYet() {
        Support.signIn(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Order order = AgentSteps.order(host, 1, "Not taken yet " + System.nanoTime());
        OrderAdapter adapter = new OrderAdapter(host, new ArrayList<>(Collections.singletonList(order)), true);
        // A bare FrameLayout serves as the parent, and view type 0 is passed because the test
        // reads only the one row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_cancel_order).getVisibility());
    }

    @Test
    public void filterPickedAfterClearingCanBeClearedAgain() {
        Support.signIn(true);
        Support.locateInRiyadh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = Support.fragment(main, MyDeliveryFragment.class).getView();
        view.findViewById(R.id.img_clear_filter).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.img_clear_filter).getVisibility());
        view.findViewById(R.id.tv_date).performClick();
        FilterOrderBSFragment filter = Support.fragment(main, FilterOrderBSFragment.class);
        waitFor(() -> row(filter.getView().findViewById(R.id.rv_sort_by), main.getString(R.string.today)) != null);
        row(filter.getView().findViewById(R.id.rv_sort_by), main.getString(R.string.today)).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.img_clear_filter).getVisibility());
    }
}

/*
 * Tests the three places an order can be cancelled: the client's orders row, the all-offers screen
 * and the agent's chat. Each test makes its order through OrderSteps calls to the backend, opens
 * the screen and taps its cancel control. It then uses confirm to press the request button on the
 * CancelOrderBSFragment sheet that the tap showed. The all-offers and chat cases end with
 * assertCancelledAndBackHome. The row case instead checks that the list loses a row and that the
 * order moves to the third tab.
 */
package com.share.aloo.orders;

import static com.share.aloo.orders.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Activities.AllOffersActivity;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetsClient.CancelOrderBSFragment;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CancelTest {

    /** Confirms the cancel sheet that the screen has shown. */
    static void confirm(FragmentActivity screen) {
        // requireView throws if the sheet has no view, so this must run after the tap that shows
        // the sheet.
        Support.fragment(screen, CancelOrderBSFragment.class).requireView().findViewById(R.id.btn_request).performClick();
    }

    static void assertCancelledAndBackHome(int orderId) {
        // The toast is awaited first so the cancel request has been answered before the server's
        // status is read on the next line.
        Support.waitFor(() -> "The order has been cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CANCELLED", OrderSteps.details(orderId).getStatus());
        // getNextStartedActivity returns null when nothing was started, and the getComponent call
        // below would then throw instead of failing the assert.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void clientCancelsFromTheOrdersRow() {
        OrderSteps.place(false, "cancel row");
        View page = OrdersTest.ordersPage();
        RecyclerView list = page.findViewById(R.id.rv_items);
        OrdersTest.top(page).findViewById(R.id.tv_cancel_order).performClick();
        // The count is taken after the sheet opens but before confirming, so the expected drop of
        // one row is measured against the list as it was shown.
        int shown = list.getAdapter().getItemCount();
        confirm((FragmentActivity) page.getContext());
        Support.waitFor(() -> list.getAdapter().getItemCount() == shown - 1);
        // Position 2 is the past tab, and text returns null when no shown view contains the
        // details, so this asserts the cancelled order is that tab's newest row.
        assertNotNull(text(OrdersTest.tab(page, 2), "cancel row"));
    }

    @Test
    public void clientCancelsFromAllOffers() {
        Order order = OrderSteps.place(false, "cancel offers");
        AllOffersActivity offers = OffersTest.allOffers(order.getId());
        offers.findViewById(R.id.tv_cancel_order).performClick();
        confirm(offers);
        assertCancelledAndBackHome(order.getId());
    }

    @Test
    public void agentCancelsFromTheChat() {
        // The order is accepted so it has a chat, where the agent's cancel icon is visible until
        // an invoice is exported.
        Order order = OrderSteps.accepted(false, "cancel chat");
        ChatActivity chat = OrderSteps.chat(order, true);
        chat.findViewById(R.id.img_cancel).performClick();
        confirm(chat);
        assertCancelledAndBackHome(order.getId());
    }
}

/*
 * Tests how the client sees and acts on a courier's offer, both on AllOffersActivity and on the
 * NewOffersBSFragment sheet. Orders and offers are made through OrderSteps, and the two tests then
 * act on the screens as the client. Both tests end by accepting the offer and calling
 * assertChatOfAcceptedOrder. It checks that a chat with the courier's name opened and that the
 * server now reports the order as ACCEPTED.
 */
package com.share.aloo.orders;

import static com.share.aloo.orders.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.share.aloo.Activities.AllOffersActivity;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetsClient.NewOffersBSFragment;
import com.share.aloo.Models.Offers;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class OffersTest {

    static AllOffersActivity allOffers(int orderId) {
        // The client signs in before the screen is built, so the screen loads as the client.
        Support.signIn(false);
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", orderId);
        // The order id goes inside a bundle under "bundle_extra", the same shape the see-all link
        // sends, as checked in the second test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllOffersActivity.class).putExtra("bundle_extra", bundle);
        return Robolectric.buildActivity(AllOffersActivity.class, intent).setup().get();
    }

    /** Waits for the chat that accepting opened, and checks it is the accepted order with the courier. */
    static void assertChatOfAcceptedOrder(int orderId) {
        ChatActivity chat = Support.next(ChatActivity.class);
        // The courier's name is filled in only once the chat has loaded the order, so it is
        // awaited.
        Support.waitFor(() -> text(chat.findViewById(R.id.tv_agent_name), "Omar Courier") != null);
        // The status is read from the server, so this checks that the acceptance was stored and
        // not just shown.
        assertEquals("ACCEPTED", OrderSteps.details(orderId).getStatus());
    }

    @Test
    public void theCourierOfferShowsAndTheClientAsksForBetterThenAccepts() {
        Order order = OrderSteps.place(false, "offers all");
        AllOffersActivity screen = allOffers(order.getId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_search).getVisibility());   // no courier yet

        // The offer is made after the screen loaded, so the screen shows it only after the pull
        // below.
        Offers offer = OrderSteps.offer(order);
        // pull calls the refresh listener directly, so the reload runs without any touch events.
        OrderSteps.pull(screen.findViewById(R.id.swipeRefresh));
        RecyclerView list = screen.findViewById(R.id.rv_items);
        Support.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(text(row, "Omar Courier"));
        // The row must contain the offer's delivery price as text, alongside the courier's name.
        assertNotNull(text(row, offer.getDelivery_price()));
        assertEquals(View.GONE, screen.findViewById(R.id.linear_search).getVisibility());

        // tv_less_offer asks the courier for a lower price, and the toast confirms the request
        // went out.
        row.findViewById(R.id.tv_less_offer).performClick();
        Support.waitFor(() -> "Your request has been sent to the courier".equals(ShadowToast.getTextOfLatestToast()));
        // The same row's request button accepts the offer.
        row.findViewById(R.id.btn_request).performClick();
        assertChatOfAcceptedOrder(order.getId());
    }

    @Test
    public void theNewOfferSheetShowsTheOfferLeadsToAllOffersAndAccepts() {
        Order order = OrderSteps.place(false, "offers sheet");
        Offers offer = OrderSteps.offer(order);
        AllOffersActivity host = allOffers(order.getId());
        // newInstanceFragment is called on a fresh instance with the offer as JSON, and the sheet
        // it returns is shown.
        NewOffersBSFragment sheet = new NewOffersBSFragment().newInstanceFragment(new Gson().toJson(offer));
        // showNow attaches the sheet at once, so requireView works on the next line.
        sheet.showNow(host.getSupportFragmentManager(), "");
        View view = sheet.requireView();
        assertNotNull(text(view, "Omar Courier"));
        // The trailing space keeps a price such as 15 from matching inside 150.
        assertNotNull(text(view, offer.getDelivery_price() + " "));

        view.findViewById(R.id.tv_see_all).performClick();
        // The see-all link starts another AllOffersActivity from the host screen.
        Intent all = shadowOf(host).getNextStartedActivity();
        assertEquals(AllOffersActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(order.getId(), all.getBundleExtra("bundle_extra").getInt("order_id"));
        // The sheet is still shown after the see-all tap, so the offer can be accepted from it.
        view.findViewById(R.id.btn_request).performClick();
        assertChatOfAcceptedOrder(order.getId());
    }
}

/*
 * Tests rating after an order is completed, from both sides. OrderSteps.completed makes a
 * COMPLETED cash order. rate opens its chat as one side, where the RateAgentBSFragment is expected
 * to be showing already. It first sends with no stars, then sends 4 stars with a comment, and
 * waits for MainActivity to start. The server's is_agent_rated and is_customer_rated flags, read
 * through OrderSteps.details, show which side was rated.
 */
package com.share.aloo.orders;

import static com.share.aloo.orders.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetsClient.RateAgentBSFragment;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class RateTest {

    /** Opens the chat of the completed order, where the rating sheet opens by itself, and rates the other side with it. */
    static void rate(Order order, boolean agent, String other) {
        ChatActivity chat = OrderSteps.chat(order, agent);
        // A completed order shows its invoice and no longer shows the chat input.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.relative_order_invoice).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.linear_chat).getVisibility());
        // The test never opens the sheet itself, so finding it here checks that the chat opened
        // it.
        View sheet = Support.fragment(chat, RateAgentBSFragment.class).requireView();
        // The sheet fills in the other side's name once it has loaded the order, which is needed
        // before sending.
        Support.waitFor(() -> text(sheet.findViewById(R.id.tv_name), other) != null);

        sheet.findViewById(R.id.btn_request).performClick();
        // Sending with no stars is refused, and the message is searched from the whole window.
        assertNotNull(text(chat.getWindow().getDecorView(), "Please choose a rating"));
        ((RatingBar) sheet.findViewById(R.id.rbar_review)).setRating(4);
        ((EditText) sheet.findViewById(R.id.edit_comment)).setText("Thanks");
        sheet.findViewById(R.id.btn_request).performClick();
        Support.waitFor(() -> {
            // Each call takes the next started intent off the queue, so intents started before
            // MainActivity are skipped until it appears.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    @Test
    public void theClientRatesTheCourierOfACompletedOrder() {
        Order order = OrderSteps.completed();
        rate(order, false, "Omar Courier");
        // Only the client's rating of the courier is checked here, and its flag must be 1.
        assertEquals(1, OrderSteps.details(order.getId()).getIs_agent_rated());
    }

    @Test
    public void ratingSentBeforeTheOrderLoadsAsksToTryAgain() {
        Order order = OrderSteps.completed();
        ChatActivity chat = OrderSteps.chat(order, false);
        // This second sheet is shown right after the chat opens, so its own load of the order has
        // not finished when it sends.
        RateAgentBSFragment early = new RateAgentBSFragment().newInstanceFragment(order.getId());
        early.showNow(chat.getSupportFragmentManager(), "early");
        ((RatingBar) early.requireView().findViewById(R.id.rbar_review)).setRating(4);
        early.requireView().findViewById(R.id.btn_request).performClick();
        // A rating sent before the order loads is not sent, and the user is asked to try again
        // later.
        assertNotNull(text(chat.getWindow().getDecorView(), chat.getString(R.string.please_try_again_later)));
        Support.waitFor(() -> ((TextView) early.requireView().findViewById(R.id.tv_name)).length() > 0);   // its order has loaded
    }

    @Test
    public void theCourierRatesTheCustomer() {
        Order order = OrderSteps.completed();
        rate(order, true, "Sara Client");
        assertEquals(1, OrderSteps.details(order.getId()).getIs_customer_rated());
        // The courier's rating marks only the customer as rated, and the agent's flag stays 0.
        assertEquals(0, OrderSteps.details(order.getId()).getIs_agent_rated());
    }
}

/*
 * Checks the notifications list for the client and for the courier. Each row opens the screen that
 * its notification type maps to, with the order id in the bundle_extra bundle. Back leads to the
 * main screen only when the list is the task root. An empty reply, in either of its two shapes,
 * shows the no-data view. Orders, offers and better offers are set up through Steps and direct
 * server posts, so the server itself produces the notifications that the list then fetches.
 */
package com.share.aloo.account;

import static com.share.aloo.Support.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Activities.AllOffersActivity;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.NotificationsActivity;
import com.share.aloo.ActivitiesAgent.NewOrderDialogActivity;
import com.share.aloo.ActivitiesAgent.SimilarOfferDialogActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class NotificationsTest {

    /** Taps the listed notification whose text holds these words and checks the screen it opens for the order. */
    private static void tap(NotificationsActivity list, String words, Class<? extends Activity> screen, int orderId) {
        // The rows are searched again on every poll because the adapter is filled only after the
        // list request answers; if several rows match, the last one found is tapped.
        RecyclerView rows = list.findViewById(R.id.rv_items);
        View[] row = new View[1];
        Support.waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (Steps.text(rows.getChildAt(i).findViewById(R.id.tv_details)).contains(words)) row[0] = rows.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        // Steps.started checks the class of the started intent; the order id must travel in the
        // bundle named bundle_extra under the key order_id.
        Intent opened = Steps.started(screen);
        assertEquals(orderId, opened.getBundleExtra("bundle_extra").getInt("order_id"));
    }

    @Test
    public void bellListsNotificationsAndOpensTheOffers() throws Exception {
        User me = Support.newClient("966590000021");
        JSONObject order = Steps.orderWithOffer(me);
        MainActivity main = Steps.account();
        Steps.view(main, R.id.img_notification).performClick();
        NotificationsActivity list = Support.next(NotificationsActivity.class);
        // The bell entry for the new offer must lead to the offers screen of that same order.
        tap(list, "New offer for order #" + order.getString("order_number"), AllOffersActivity.class, order.getInt("id"));
    }

    @Test
    public void aTapOpensTheScreenOfTheNotificationType() throws Exception {
        User me = Support.newClient("966590000022");
        JSONObject order = Steps.orderWithOffer(me);
        int id = order.getInt("id");
        String number = "#" + order.getString("order_number"), offer = Steps.offerId(me, order);
        // The client asks for a better offer, the courier answers with a delivery price of 12, and
        // the client accepts it, so the client and the courier each receive the notifications that
        // are tapped below.
        post(me.getAccess_token(), "request-better-offer", "offer_id", offer);
        post(Steps.COURIER, "send-better-offer-by-agent", "order_id", "" + id, "delivery_price", "12");
        post(me.getAccess_token(), "accept-order-offer-by-user", "offer_id", offer);
        NotificationsActivity client = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // The price posted as 12 appears in the notification text as 12.00 SAR.
        tap(client, number + ": 12.00 SAR", AllOffersActivity.class, id);
        // The list is rebuilt as the seeded courier, whose three notifications for the same order
        // each open a different screen.
        Support.signIn(true);
        NotificationsActivity courier = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        tap(courier, "New order near you " + number, NewOrderDialogActivity.class, id);
        tap(courier, "better offer for order " + number, SimilarOfferDialogActivity.class, id);
        tap(courier, "Your offer for order " + number, ChatActivity.class, id);
    }

    @Test
    public void backOpensMainOnlyWhenItIsTheFirstScreen() {
        Support.signIn(false);
        // A list built on its own is the task root, as it is after a push, so back must start the
        // main screen.
        NotificationsActivity fromPush = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        fromPush.onBackPressed();
        Steps.started(MainActivity.class);
        NotificationsActivity fromBell = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // When the list is opened from the bell it is not the task root, so back only finishes it
        // and starts nothing.
        shadowOf(fromBell).setIsTaskRoot(false);
        fromBell.onBackPressed();
        assertTrue(fromBell.isFinishing());
        assertEquals(null, shadowOf(fromBell).getNextStartedActivity());
    }

    @Test
    public void aReplyWithAnEmptyListShowsNothingFound() {
        Support.signIn(false);
        try {
            // The empty list comes in two shapes: notifications as an empty string inside an
            // object, and data itself as an empty string. Each must show the no-data view with an
            // empty adapter.
            for (String data : new String[]{"{\"notifications\":\"\"}", "\"\""}) {
                // The server is made to answer get-user-notifications with status 200 and this
                // body instead of its real data.
                backend.Backend.fail("get-user-notifications", 200, "{\"status\":true,\"message\":\"\",\"data\":" + data + "}");
                NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
                Support.waitFor(() -> list.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
                assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_items)).getAdapter().getItemCount());
            }
        } finally {
            // The override is cleared in finally so the canned reply cannot reach later tests,
            // even when an assertion above fails.
            backend.Backend.fail(null, 0, null);
        }
    }
}

/*
 * Robolectric tests of the agent's side of offers: taking a new order from a notification,
 * answering a better-offer request with a priced offer, the rules on the price field, and backend
 * failures while sending. The @Before method signs in as the agent, places the device in Riyadh
 * and builds a bare host Activity that serves as the context for AgentSteps calls. Results are
 * checked by reading the stored offer back with AgentSteps.offerOf and by which activity starts
 * next. The last test makes named backend calls fail through backend.Backend.fail and resets that
 * in a finally block.
 */
package com.share.aloo.agent;

import static com.share.aloo.Support.waitFor;
import static com.share.aloo.agent.AgentSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;


import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.NotificationsActivity;
import com.share.aloo.ActivitiesAgent.NewOrderDialogActivity;
import com.share.aloo.ActivitiesAgent.SimilarOfferDialogActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetAgent.DeliveringOfferDialog;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Taking a new order, a priced (better) offer, and the offer price rules. */
@RunWith(AppTestRunner.class)
public class OffersTest {
    /**
     * A plain Activity, rebuilt before each test, used only as the context for backend calls and
     * lookups.
     */
    private Activity host;

    @Before
    public void agent() {
        Support.signIn(true);
        Support.locateInRiyadh();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The agent's notifications list, with the row that mentions this text tapped. */
    private static void tapNotification(String text) {
        // A new notifications screen loads its list asynchronously, so the wanted row is awaited
        // before it is tapped.
        NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        waitFor(() -> row(list.findViewById(R.id.rv_items), text) != null);
        row(list.findViewById(R.id.rv_items), text).performClick();
    }

    /** The similar-offer screen for an order, showing the order, with "I'm ready" tapped: the offer dialog. */
    private static Dialog offerDialog(SimilarOfferDialogActivity similar) {
        waitFor(() -> "Sara Client".contentEquals(((TextView) similar.findViewById(R.id.tv_name)).getText()));
        similar.findViewById(R.id.btn_request).performClick();
        // The offer form is a DeliveringOfferDialog fragment, and its Dialog holds the price field
        // and the send button.
        return Support.fragment(similar, DeliveringOfferDialog.class).getDialog();
    }

    /**
     * Opens the similar-offer screen straight for an order, putting order_id inside a bundle_extra
     * bundle, the same shape MainActivity is later checked to receive.
     */
    private static SimilarOfferDialogActivity similarFor(int orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimilarOfferDialogActivity.class).putExtra("bundle_extra", bundle);
        return Robolectric.buildActivity(SimilarOfferDialogActivity.class, intent).setup().get();
    }

    @Test
    public void newNearbyOrderFromTheNotificationsIsTakenWithImReady() {
        Order order = AgentSteps.order(host, 1, "Two shawarma plates");
        // The notification row for a new order is found by "#" followed by the order number.
        tapNotification("#" + order.getOrder_number());
        NewOrderDialogActivity dialog = Support.next(NewOrderDialogActivity.class);
        waitFor(() -> "Olaya Grill".contentEquals(((TextView) dialog.findViewById(R.id.tv_merchant)).getText()));
        assertEquals("Sara Client", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_order_details)).getText().toString().contains("Two shawarma plates"));

        dialog.findViewById(R.id.btn_request).performClick();
        MainActivity main = Support.next(MainActivity.class);
        // Taking the order returns to MainActivity with the taken order's id in its bundle_extra.
        assertEquals(order.getId(), main.getIntent().getBundleExtra("bundle_extra").getInt("order_id"));
        // The client now sees the agent's offer at the order's delivery price.
        assertEquals(order.getDelivery_price(), Double.parseDouble(AgentSteps.offerOf(host, order.getId(), 2).getDelivery_price()), 0.001);
    }

    @Test
    public void betterOfferRequestOpensTheSimilarOfferAndSendsThePrice() {
        Order order = AgentSteps.order(host, 1, "Better offer please");
        // The agent first sends an offer with an empty price argument, and the client then asks
        // that offer for a better one; that request produces the notification tapped below.
        assertTrue(AgentSteps.call(host, null, (api, cb) -> api.jsonSendOrderOffer(order.getId(), "", cb)).isStatus());
        int offerId = AgentSteps.offerOf(host, order.getId(), 2).getId();
        assertTrue(AgentSteps.call(host, AgentSteps.client(host), (api, cb) -> api.jsonRequestBetterOffer(offerId, cb)).isStatus());

        tapNotification("better offer for order #" + order.getOrder_number());
        Dialog offer = offerDialog(Support.next(SimilarOfferDialogActivity.class));
        ((EditText) offer.findViewById(R.id.edit_delivery_cost)).setText("9");
        // Sends the typed price of 9; the backend stores it and returns it as the string "9.00".
        offer.findViewById(R.id.btn_request).performClick();
        Support.next(MainActivity.class);
        assertEquals("9.00", AgentSteps.offerOf(host, order.getId(), 2).getDelivery_price());
    }

    @Test
    public void thePriceIsRequired() {
        Order order = AgentSteps.order(host, 1, "No price yet");
        SimilarOfferDialogActivity similar = similarFor(order.getId());
        Dialog offer = offerDialog(similar);
        // The send button is pressed while the price field is still empty.
        offer.findViewById(R.id.btn_request).performClick();
        // An empty price puts the empty_field message on the field as its error.
        assertEquals(similar.getString(R.string.empty_field), ((EditText) offer.findViewById(R.id.edit_delivery_cost)).getError().toString());
        assertTrue(offer.findViewById(R.id.btn_request).isEnabled());
        // Nothing is started and no offer is stored, so the empty price never reaches the backend.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AgentSteps.offers(host, order.getId()).isEmpty());
    }

    @Test
    public void aMerchantsFixedPriceIsLockedIn() {
        // Unlike the other tests this order is made with 2 as its second argument, and its price
        // field is expected filled with 12 and disabled.
        Order order = AgentSteps.order(host, 2, "Fixed price pizza");
        Dialog offer = offerDialog(similarFor(order.getId()));
        EditText price = offer.findViewById(R.id.edit_delivery_cost);
        assertEquals("12", price.getText().toString());
        assertFalse(price.isEnabled());
        // Sent without editing, the locked 12 is stored and read back as "12.00".
        offer.findViewById(R.id.btn_request).performClick();
        Support.next(MainActivity.class);
        assertEquals("12.00", AgentSteps.offerOf(host, order.getId(), 2).getDelivery_price());
    }

    @Test
    public void offersSentWithNoAnswerSayTryLater() {
        Order order = AgentSteps.order(host, 1, "Offer with no answer");
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", order.getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderDialogActivity.class).putExtra("bundle_extra", bundle);
        // The take screen is opened straight with the order id, as the notification would, and the
        // click waits until the merchant has loaded.
        NewOrderDialogActivity take = Robolectric.buildActivity(NewOrderDialogActivity.class, intent).setup().get();
        waitFor(() -> "Olaya Grill".contentEquals(((TextView) take.findViewById(R.id.tv_merchant)).getText()));
        try {
            // Makes the send-offer call fail before the take button is pressed, so the failure
            // dialog is expected at once.
            backend.Backend.fail("send-offer-by-agent", 0, null);
            take.findViewById(R.id.btn_request).performClick();
            Support.dialogSaying("Please try again later");
            // While that failure is still set, a dialog built with newOrderDialog is shown with
            // showNow, which commits at once, so getDialog() already returns its Dialog on the
            // next line.
            DeliveringOfferDialog plain = new DeliveringOfferDialog().newOrderDialog(order.getId(), "", false);
            plain.showNow(take.getSupportFragmentManager(), "");
            ((EditText) plain.getDialog().findViewById(R.id.edit_delivery_cost)).setText("9");
            plain.getDialog().findViewById(R.id.btn_request).performClick();
            Support.dialogSaying("Please try again later");
            // Sets the better-offer call to fail before the similar-offer screen sends its price
            // of 9.
            backend.Backend.fail("send-better-offer-by-agent", 0, null);
            Dialog similar = offerDialog(similarFor(order.getId()));
            ((EditText) similar.findViewById(R.id.edit_delivery_cost)).setText("9");
            similar.findViewById(R.id.btn_request).performClick();
            Support.dialogSaying("Please try again later");
        } finally {
            // Placed in finally so the failure is cleared even when an assertion above throws,
            // which keeps the backend working for the tests that follow.
            backend.Backend.fail(null, 0, null);
        }
    }
}

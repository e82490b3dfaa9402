/*
 * Robolectric tests of the client's order-tracking map and the courier's order-location map.
 * Helpers read pin positions from the map fragment's view, where each child view is tagged with a
 * Marker. They also read the three step labels' text colours as a string of "x" (reached) and "-"
 * marks. Tests open a screen through the chat's map icon or by building the activity directly.
 * They then push courier positions through the API and poll with Support.waitFor until the open
 * screen shows the new pin.
 */
package com.share.aloo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.share.aloo.Activities.AgentTrackingActivity;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Activities.OrderLocationActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Support;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class TrackingTest {

    /**
     * Casts every child of the map fragment's view to a Marker through its tag, so any child
     * without a Marker tag would fail the cast; positions come back in child order.
     */
    static List<LatLng> pins(FragmentActivity screen) {
        ViewGroup map = (ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.map).requireView();
        List<LatLng> pins = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) pins.add(((Marker) map.getChildAt(i).getTag()).getPosition());
        return pins;
    }

    static boolean pinAt(FragmentActivity screen, double lat, double lng) {
        // Matches within 1e-6 degrees on both axes, so a pin at 24.7205 matches 24.72050001 but
        // not 24.7206.
        for (LatLng p : pins(screen)) if (Math.abs(p.latitude - lat) < 1e-6 && Math.abs(p.longitude - lng) < 1e-6) return true;
        return false;
    }

    /** Which of the three steps show as reached (dark text). */
    static String steps(Activity screen) {
        // One character per step, in the order step 1, 2, 3; for example, only the first label in
        // the reached colour gives "x--".
        String reached = "";
        for (int id : new int[]{R.id.tv_step1, R.id.tv_step2, R.id.tv_step3})
            reached += ((TextView) screen.findViewById(id)).getCurrentTextColor() == Color.parseColor("#110028") ? "x" : "-";
        return reached;
    }

    static AgentTrackingActivity tracking(Order order) {
        // The map icon must already be on the chat for the click to start the tracking screen,
        // which Support.next then returns.
        OrderSteps.chat(order, false).findViewById(R.id.img_map).performClick();
        return Support.next(AgentTrackingActivity.class);
    }

    @Test
    public void theClientSeesTheStepsAndThePinFollowsTheCourier() {
        Order order = OrderSteps.accepted(false, "tracking");
        AgentTrackingActivity screen = tracking(order);
        // A newly accepted order has only its first step reached and two pins, one at the point
        // the courier test below directs to as the merchant's.
        Support.waitFor(() -> steps(screen).equals("x--") && pinAt(screen, 24.695, 46.685) && pins(screen).size() == 2);

        OrderSteps.ok(true, (api, cb) -> api.jsonUpdateUserLocation("24.7205", "46.6712", cb));
        Support.waitFor(() -> pinAt(screen, 24.7205, 46.6712));
        // Still two pins after the move, so the courier's pin is moved rather than a second one
        // being added.
        assertEquals(2, pins(screen).size());
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheCourier() {
        Bundle extra = new Bundle();
        extra.putInt("order_id", OrderSteps.accepted(false, "tracking closed").getId());
        // The screen reads its order id from a Bundle stored under "bundle_extra", so the id is
        // nested rather than put on the intent itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentTrackingActivity.class).putExtra("bundle_extra", extra);
        ActivityController<AgentTrackingActivity> controller = Robolectric.buildActivity(AgentTrackingActivity.class, intent).setup();
        Support.waitFor(() -> pins(controller.get()).size() == 2);
        // Keeps the first screen's map view so its markers can still be read after that activity
        // is destroyed.
        ViewGroup map = (ViewGroup) controller.get().getSupportFragmentManager().findFragmentById(R.id.map).requireView();
        controller.pause().stop().destroy(); // the back button
        // A second screen for the same order, used only to know when each new position has been
        // polled.
        AgentTrackingActivity open = Robolectric.buildActivity(AgentTrackingActivity.class, intent).setup().get();
        for (String lat : new String[]{"24.7333", "24.7344"}) {   // the closed screen has polled since the first move
            OrderSteps.ok(true, (api, cb) -> api.jsonUpdateUserLocation(lat, "46.6444", cb));
            // Waiting for the open screen to show each move also gives the destroyed screen the
            // same time to poll.
            Support.waitFor(() -> pinAt(open, Double.parseDouble(lat), 46.6444));
        }
        // No marker left on the destroyed screen may carry either new latitude.
        for (int i = 0; i < map.getChildCount(); i++) {
            double lat = ((Marker) map.getChildAt(i).getTag()).getPosition().latitude;
            assertNotEquals(24.7333, lat, 1e-6);
            assertNotEquals(24.7344, lat, 1e-6);
        }
    }

    @Test
    public void theStepsFollowTheOrderStatus() {
        // An invoiced order shows two steps reached, and a delivered one shows all three.
        AgentTrackingActivity exported = tracking(OrderSteps.details(Support.invoicedOrder(OrderSteps.host(), "ON_HAND", "40")));
        Support.waitFor(() -> steps(exported).equals("xx-"));
        AgentTrackingActivity delivered = tracking(OrderSteps.details(Support.deliveredOrder(OrderSteps.host(), "ON_HAND", "40")));
        Support.waitFor(() -> steps(delivered).equals("xxx"));
    }

    @Test
    public void theCourierSeesBothAddressesPinsAndDirections() {
        ChatActivity chat = OrderSteps.chat(OrderSteps.accepted(false, "order location"), true);
        chat.findViewById(R.id.img_map).performClick();
        OrderLocationActivity screen = Support.next(OrderLocationActivity.class);
        // Waits for all three pins before the address labels and pin positions are read.
        Support.waitFor(() -> pins(screen).size() == 3);
        assertEquals("Olaya St 10, Riyadh", ((TextView) screen.findViewById(R.id.tv_customer_address)).getText().toString());
        assertEquals("Olaya St, Riyadh", ((TextView) screen.findViewById(R.id.tv_merchant_address)).getText().toString());
        assertEquals(true, pinAt(screen, 24.72, 46.67) && pinAt(screen, 24.695, 46.685));

        // Each "on map" tap starts a VIEW intent whose daddr query holds that address as
        // "lat,lng".
        screen.findViewById(R.id.tv_on_map_merchant).performClick();
        assertDirectionsTo(screen, "24.695,46.685");
        screen.findViewById(R.id.tv_on_map_customer).performClick();
        assertDirectionsTo(screen, "24.72,46.67");
    }

    static void assertDirectionsTo(Activity screen, String point) {
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // activity started by the latest tap.
        Intent directions = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals(point, directions.getData().getQueryParameter("daddr"));
    }
}

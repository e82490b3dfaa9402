package com.share.aloo.account;

import static com.share.aloo.Support.post;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Fragments.AccountFragment;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Support;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the account tests share: server set-up for a client's order, and the Account tab. */
final class Steps {
    /**
     * Access token for the courier-side calls below. The offer, the delivery steps and the rating
     * are all posted as this courier.
     */
    static final String COURIER = "seed-agent-token";

    private Steps() {
    }

    /** A package order of the client with the seeded courier's offer on it (the order JSON). */
    static JSONObject orderWithOffer(User client) throws JSONException {
        String token = client.getAccess_token();
        // The location is saved first because the order refers to its id.
        int location = post(token, "save-user-location", "address", "King Fahd Road", "latitude", "24.7136", "longitude", "46.6753",
                "location_name", "Home").getJSONObject("data").getJSONObject("location").getInt("id");
        JSONObject order = post(token, "save-package-order", "details", "Documents", "location_id", "" + location, "payment_method", "ON_HAND",
                "delivery_status", "IMMEDIATE", "package_type", "SEND", "latitude", "24.72", "longitude", "46.68").getJSONObject("data").getJSONObject("order");
        // Sent as the courier, so offerId finds the offer on the client's order.
        post(COURIER, "send-offer-by-agent", "order_id", order.getString("id"));
        return order;
    }

    /**
     * The id of the first offer on the order. If there are no offers, org.json throws
     * JSONException at index 0.
     */
    static String offerId(User client, JSONObject order) throws JSONException {
        return post(client.getAccess_token(), "get-user-order-offers", "order_id", order.getString("id"))
                .getJSONObject("data").getJSONArray("order_offers").getJSONObject(0).getString("id");
    }

    /** The offer is accepted, the package carried and paid in cash, and the courier rates the client 4. */
    static void completeAndRate(User client, JSONObject order) throws JSONException {
        String id = order.getString("id");
        // The client accepts before any courier step. The loop then posts the courier's steps in
        // delivery order: received, arrived, delivered, cash confirmed.
        post(client.getAccess_token(), "accept-order-offer-by-user", "offer_id", offerId(client, order));
        for (String step : new String[]{"agent-received-package-order", "agent-arrived-order-location", "agent-delivered-order", "agent-confirm-cash-payment"}) {
            post(COURIER, step, "order_id", id);
        }
        post(COURIER, "rate-customer", "order_id", id, "rate", "4", "comment", "Ready on time");
    }

    /** Opens the main screen on the Account tab and drops the screens its start asked for (permissions). */
    static MainActivity account() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab click and the drain come before returning. After this, next() and started() only
        // see screens opened later.
        main.findViewById(R.id.relative_account).performClick();
        drain();
        return main;
    }

    static View view(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns null if the tab's layout has no view with this id.
            if (f instanceof AccountFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("no Account tab");
    }

    static String text(View view) {
        // Throws ClassCastException for any view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    static void drain() {
        // Each next() removes one started screen, so this stops only when the queue is empty.
        while (next() != null) {
        }
    }

    /** The next screen the app has started, taken off the queue without waiting (null: none). */
    static Intent next() {
        // Robolectric removes the intent from the queue, so a second call returns the one after
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app starts (built only if asked), checked against the expected class. */
    static Intent started(Class<? extends Activity> expected) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        Support.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Compares only the class name. An implicit intent has no component and fails here with
        // NullPointerException.
        org.junit.Assert.assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The sheet or dialog fragment of this type that the Account tab shows. */
    static <T extends Fragment> T sheet(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments that are not added are skipped. Calling getChildFragmentManager on an
            // unattached fragment throws IllegalStateException.
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // The first match in fragment order is returned.
                if (type.isInstance(c)) return type.cast(c);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** With the picture permissions granted and a PNG in the pictures folder, the picker the app opened returns it to the host. */
    static void pickPicture(Activity host) throws IOException {
        Intent pick = started(ImagePickerActivity.class);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        View root = picker.getWindow().getDecorView();
        // Ticks the first picture the picker lists.
        Support.all(root, CheckBox.class).get(0).setChecked(true);
        List<Button> buttons = Support.all(root, Button.class);
        // The last button in the picker's view tree is taken as the confirm button.
        buttons.get(buttons.size() - 1).performClick();
        // Robolectric does not deliver results between activities. The picker's result is passed
        // to the host by hand, keyed by the request intent.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    static void allowPictures() throws IOException {
        Support.allowPictures();
        Support.picture("photo");
    }
}

package com.share.aloo.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Models.Offers;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Support;

import java.util.ArrayList;
import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Orders for the tests of this area, made and moved through the app's own ApiMethods calls. */
final class OrderSteps {
    private OrderSteps() {
    }

    /** A plain activity to make the app's requests from. */
    static Activity host() {
        // A new bare activity for each request.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs one of the app's ApiMethods requests as the seeded agent or client, checks it succeeded and signs the client in again. */
    static ResponseObject ok(boolean agent, BiConsumer<ApiMethods, UniversalCallBack> request) {
        // Every request runs as the chosen user. The finally always signs the client back in, even
        // when the request fails, so a test that carries on is never left as the agent.
        Support.signIn(agent);
        try {
            return Support.call(host(), request);
        } finally {
            Support.signIn(false);
        }
    }

    /** A new cash order of the seeded client: from Olaya Grill, or a package from a point in Riyadh. */
    static Order place(boolean pkg, String details) {
        Order o = new Order();
        o.setDetails(details);
        // Location 1 and place 1 must exist in the backend's seed data.
        o.setLocation_id(1);
        o.setDelivery_status("IMMEDIATE");
        o.setPayment_method("ON_HAND");
        // An immediate order sends an empty delivery time.
        o.setDeliveryTime("");
        if (pkg) {
            o.setPackage_type("SEND");
            o.setLatitude(24.70);
            o.setLongitude(46.70);
            o.setAddress("Tahlia St 5, Riyadh");
            // A package has coordinates and an address instead of a place.
            return (Order) ok(false, (api, cb) -> api.jsonSendPackageOrder(o, "", cb)).getData();
        }
        o.setPlace_id(1);
        return (Order) ok(false, (api, cb) -> api.jsonSendOrder(o, "", cb)).getData();
    }

    /** The seeded agent's offer on the order, as the client sees it. */
    @SuppressWarnings("unchecked")
    static Offers offer(Order o) {
        ok(true, (api, cb) -> api.jsonSendOrderOffer(o.getId(), "", cb));
        // The order is new, so the seeded agent's offer is the only one. get(0) throws if the
        // offer did not arrive.
        return ((ArrayList<Offers>) ok(false, (api, cb) -> api.jsonGetOrderOffers(o.getId(), cb)).getData()).get(0);
    }

    /** A new order whose offer from the seeded agent the client has accepted. */
    static Order accepted(boolean pkg, String details) {
        Offers offer = offer(place(pkg, details));
        ok(false, (api, cb) -> api.jsonAcceptOffer(offer.getId(), cb));
        // Reloaded so the returned order carries the accepted status and the agent.
        return details(offer.getOrder_id());
    }

    static Order details(int id) {
        return (Order) ok(false, (api, cb) -> api.jsonGetOrderDetails(id, cb)).getData();
    }

    /** A delivered cash order (Support.deliveredOrder) whose payment the agent has confirmed: the order is COMPLETED. */
    static Order completed() {
        int id = Support.deliveredOrder(host(), "ON_HAND", "40");
        // Until the agent confirms the cash, the order is not COMPLETED.
        ok(true, (api, cb) -> api.jsonConfirmCashAndWallet(id, "ON_HAND", true, false, cb));
        return details(id);
    }

    /** The chat of an order as its row in the orders list opens it, for the client or the agent, once the order has loaded. */
    static ChatActivity chat(Order order, boolean agent) {
        Support.signIn(agent);
        Bundle bundle = new Bundle();
        // The chat gets both the order as JSON and its id, as the orders list passes them.
        bundle.putString("item_object", new Gson().toJson(order));
        bundle.putInt("order_id", order.getId());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("bundle_extra", bundle)).setup().get();
        // An agent name means the order has loaded.
        Support.waitFor(() -> ((TextView) chat.findViewById(R.id.tv_agent_name)).length() > 0);
        return chat;
    }

    /** Taps the attach view, then picks a small PNG of the pictures folder on the picker screen that host (or its fragment) started. */
    static void pickImage(Activity host, View attach) throws Exception {
        // Permission and a "receipt" picture must be in place before the tap, or the picker has
        // nothing to list.
        Support.allowPictures();
        Support.picture("receipt");
        attach.performClick();
        // The picker is built from the very intent the app started, so it gets the app's options,
        // such as done_title.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        ((CheckBox) text(picker.getWindow().getDecorView(), "receipt.png")).setChecked(true);
        text(picker.getWindow().getDecorView(), picker.getIntent().getStringExtra("done_title")).performClick();
        // The picker's result is handed back to host as if the picker had finished.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A field of the order as the server keeps it, for what the app does not show. */
    static String kept(int orderId, String field) throws JSONException {
        // Read from the backend's own state, not through the app. optString gives "" for a missing
        // field. An unknown id gives null.
        JSONArray orders = new JSONObject(backend.Backend.state()).getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++)
            if (orders.getJSONObject(i).getInt("id") == orderId) return orders.getJSONObject(i).optString(field);
        return null;
    }

    /** Pulls the list down, as a swipe on the SwipeRefreshLayout would. */
    static void pull(View swipeRefresh) {
        // Calls the layout's private listener field directly, so it breaks if that field is
        // renamed. No swipe or animation is involved.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeRefresh, "mListener").onRefresh();
    }

    /** The first shown view under root whose text contains the given text, or null. */
    static TextView text(View root, String text) {
        // A hidden view is skipped along with everything under it.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Contains, not equals: an empty text matches the first shown TextView. The search is
        // depth-first in child order.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}

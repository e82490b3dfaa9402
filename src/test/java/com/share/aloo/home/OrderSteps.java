package com.share.aloo.home;

import static org.junit.Assert.assertTrue;

import com.share.aloo.Support;

import org.json.JSONException;
import org.json.JSONObject;

/** Test set-up: moves an order of the seeded client along on the backend, as the client's and the courier's apps would. */
final class OrderSteps {
    /**
     * Tokens of the seeded client and courier accounts.
     */
    private static final String CLIENT = "seed-client-token", AGENT = "seed-agent-token";

    private OrderSteps() {
    }

    /** An order of the seeded client at the place, whose offer from the seeded courier the client accepted: {order id, offer id}. */
    static int[] accepted(int placeId) throws JSONException {
        // Each call saves one more address for the client, so addresses pile up over repeated
        // calls.
        int address = data(CLIENT, "save-user-location", "latitude", "24.72", "longitude", "46.67", "location_name", "i4", "address", "i4")
                .getJSONObject("location").getInt("id");
        int order = data(CLIENT, "save-order", "details", "i4", "payment_method", "ON_HAND", "delivery_status", "IMMEDIATE",
                "place_id", "" + placeId, "location_id", "" + address).getJSONObject("order").getInt("id");
        data(AGENT, "send-offer-by-agent", "order_id", "" + order);
        // The first offer is taken; only one courier sent one for this new order.
        int offer = data(CLIENT, "get-user-order-offers", "order_id", "" + order).getJSONArray("order_offers").getJSONObject(0).getInt("id");
        data(CLIENT, "accept-order-offer-by-user", "offer_id", "" + offer);
        return new int[]{order, offer};
    }

    /** The client's review of the place, left on a delivered, paid order. */
    static void review(int placeId, String comment) throws JSONException {
        int[] ids = accepted(placeId);
        // The steps run in the order's own sequence: invoice, arrival, delivery, payment, then the
        // rating.
        data(AGENT, "export-invoice-by-agent", "order_price", "20", "offer_id", "" + ids[1]);
        data(AGENT, "agent-arrived-order-location", "order_id", "" + ids[0]);
        data(AGENT, "agent-delivered-order", "order_id", "" + ids[0]);
        data(CLIENT, "user-confirm-cash-payment", "order_id", "" + ids[0]);
        data(CLIENT, "rate-order", "rate", "4", "order_id", "" + ids[0], "comment", comment);
    }

    /** Posts the form (Support.post), checks the server accepted it and gives the answer's data object (null when it is none). */
    private static JSONObject data(String token, String endpoint, String... fields) throws JSONException {
        JSONObject body = Support.post(token, endpoint, fields);
        // On failure the whole answer goes into the message.
        assertTrue(endpoint + ": " + body, body.getBoolean("status"));
        // optJSONObject gives null when "data" is absent or not an object; chained getJSONObject
        // calls then throw.
        return body.optJSONObject("data");
    }
}

package com.share.aloo.home;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test set-up: moves an order of the seeded client along on the backend, as the client's and the courier's apps would. */
final class OrderSteps {
    private static final String CLIENT = "seed-client-token", AGENT = "seed-agent-token";

    private OrderSteps() {
    }

    /** An order of the seeded client at the place, whose offer from the seeded courier the client accepted: {order id, offer id}. */
    static int[] accepted(int placeId) throws IOException {
        int address = data(CLIENT, "save-user-location?latitude=24.72&longitude=46.67&location_name=i4&address=i4").getAsJsonObject("location").get("id").getAsInt();
        int order = data(CLIENT, "save-order?details=i4&payment_method=ON_HAND&delivery_status=IMMEDIATE&place_id=" + placeId
                + "&location_id=" + address).getAsJsonObject("order").get("id").getAsInt();
        data(AGENT, "send-offer-by-agent?order_id=" + order);
        int offer = data(CLIENT, "get-user-order-offers?order_id=" + order).getAsJsonArray("order_offers").get(0).getAsJsonObject().get("id").getAsInt();
        data(CLIENT, "accept-order-offer-by-user?offer_id=" + offer);
        return new int[]{order, offer};
    }

    /** The client's review of the place, left on a delivered, paid order. */
    static void review(int placeId, String comment) throws IOException {
        int[] ids = accepted(placeId);
        data(AGENT, "export-invoice-by-agent?order_price=20&offer_id=" + ids[1]);
        data(AGENT, "agent-arrived-order-location?order_id=" + ids[0]);
        data(AGENT, "agent-delivered-order?order_id=" + ids[0]);
        data(CLIENT, "user-confirm-cash-payment?order_id=" + ids[0]);
        data(CLIENT, "rate-order?rate=4&order_id=" + ids[0] + "&comment=" + URLEncoder.encode(comment, "UTF-8"));
    }

    private static JsonObject data(String token, String endpoint) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.courier.example/api/v1/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", token);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            JsonObject body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(endpoint + ": " + body, body.get("status").getAsBoolean());
            return body.get("data").isJsonObject() ? body.getAsJsonObject("data") : null;
        }
    }
}

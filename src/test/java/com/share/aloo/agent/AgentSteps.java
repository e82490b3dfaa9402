package com.share.aloo.agent;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.share.aloo.Models.Offers;
import com.share.aloo.Models.Order;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.Support;
import com.share.aloo.Utilities.PreferenceClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BiConsumer;

/** Steps the agent tests share: requests through the app's ApiMethods as a given user, the client's orders, new users and couriers. */
final class AgentSteps {
    /**
     * Only static helpers; no instances.
     */
    private AgentSteps() {
    }

    /** Runs one ApiMethods request as the given user (null: the one signed in now) and gives its answer (Support.callAs). */
    static ResponseObject call(Activity activity, User as, BiConsumer<ApiMethods, UniversalCallBack> request) {
        // A null user means the request goes as whoever is signed in when it runs, so the caller's
        // earlier sign-in decides whose request it is.
        return Support.callAs(activity, as, request);
    }

    /** The seeded client's session, leaving the one signed in now in place. */
    static User client(Activity activity) {
        // Every call signs the client in again. The stored user is read first and written back
        // after, so a test signed in as an agent stays that agent for later null-user calls.
        PreferenceClass prefs = new PreferenceClass(activity);
        User before = prefs.getUser();
        User client = Support.signIn(false);
        prefs.setUser(before);
        return client;
    }

    /** The seeded client orders from a seeded place for its seeded address, paying on hand. */
    static Order order(Activity activity, int placeId, String details) {
        Order order = new Order();
        order.setDetails(details);
        order.setPlace_id(placeId);
        order.setLocation_id(1);
        order.setDelivery_status("IMMEDIATE");
        order.setPayment_method("ON_HAND");
        ResponseObject result = call(activity, client(activity), (api, cb) -> api.jsonSendOrder(order, "", cb));
        ok(result);
        // The answer's order carries the id and order number the tests use to find offers and
        // notification rows.
        return (Order) result.getData();
    }

    /** The offers on an order as the client sees them. */
    @SuppressWarnings("unchecked")
    static ArrayList<Offers> offers(Activity activity, int orderId) {
        return (ArrayList<Offers>) call(activity, client(activity), (api, cb) -> api.jsonGetOrderOffers(orderId, cb)).getData();
    }

    static Offers offerOf(Activity activity, int orderId, int agentId) {
        // Only the first offer of this agent counts. A missing one fails the test with both ids
        // rather than giving null.
        for (Offers offer : offers(activity, orderId)) if (offer.getAgent().getId() == agentId) return offer;
        throw new AssertionError("no offer of agent " + agentId + " on order " + orderId);
    }

    /** The first view under root whose text holds this text, or null. */
    static View withText(View root, String text) {
        // The match is on containment, not equality. The root is checked before its children,
        // depth first, so "#12" also matches a view showing "#123".
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The row of a list whose views show this text, or null. */
    static View row(View list, String text) {
        // The list must be a ViewGroup. Only its current child views are searched, so callers poll
        // with waitFor until the row is there.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++)
            if (withText(((ViewGroup) list).getChildAt(i), text) != null) return ((ViewGroup) list).getChildAt(i);
        return null;
    }

    /** A new user, signed in with a new mobile number and its code, not registered yet. */
    static User newUser(Activity activity) {
        // The number is the clock's microseconds modulo 10^7, padded to seven digits. For example,
        // nanoTime 123456789012345 gives 6789012 and "966576789012". Two calls in the same
        // microsecond, or ten seconds apart to the microsecond, give the same number.
        String mobile = String.format("96657%07d", System.nanoTime() / 1000 % 10_000_000);
        // The verify code comes back in the login answer and is sent straight back, so no message
        // is read.
        User login = (User) call(activity, null, (api, cb) -> api.jsonLogin(mobile, cb)).getData();
        return (User) call(activity, null, (api, cb) -> api.jsonVerifyUser(mobile, login.getVerify_code(), false, "token", cb)).getData();
    }

    /** A new courier: signs in with a new mobile number, then registers with one picture for every image. */
    static User newAgent(Activity activity) throws IOException {
        User user = newUser(activity);
        // One picture file serves every image field of the registration.
        String image = Support.picture("agent").getPath();
        User agent = new User();
        agent.setName("Courier " + user.getMobile());
        agent.setNational_id("1234567890");
        agent.setCitizenship_id(1);
        agent.setRegion_id(1);
        agent.setBank_id(1);
        agent.setIban_number("SA0000000000000000000099");
        agent.setVehicle_type("Car");
        agent.setVehicle_model("Sedan");
        agent.setVehicle_plate_letters("XYZ");
        agent.setVehicle_plate_numbers("987");
        agent.setImage(image);
        agent.setNational_id_image(image);
        agent.setLicense_image(image);
        agent.setVehicle_license_image(image);
        agent.setVehicle_image1(image);
        agent.setVehicle_image2(image);
        agent.setVehicle_image3(image);
        agent.setVehicle_image4(image);
        // The registration goes as the new user just verified, not as whoever is signed in.
        ResponseObject result = call(activity, user, (api, cb) -> api.jsonRegisterNew(agent, "token", cb));
        ok(result);
        User registered = (User) result.getData();
        // The registered user gets the verified user's access token, so later calls made as this
        // courier go with that session.
        registered.setAccess_token(user.getAccess_token());
        return registered;
    }

    private static void ok(ResponseObject result) {
        // The server's message becomes the failure text, so a refused step says why.
        assertTrue(result.getMessage(), result.isStatus());
    }

    /** An order delivered by the agent at this delivery price and paid in cash: the agent then owes its tax. */
    static void cashOrder(Activity activity, User agent, String price) {
        // The steps run in the delivery's order: offer, accept, invoice, arrive, delivered, cash
        // confirmed. Each is asserted, so a refusal fails at the step that hit it.
        Order order = order(activity, 1, "Cash order " + System.nanoTime());
        ok(call(activity, agent, (api, cb) -> api.jsonSendOrderOfferNew(order.getId(), price, cb)));
        int offerId = offerOf(activity, order.getId(), agent.getId()).getId();
        ok(call(activity, client(activity), (api, cb) -> api.jsonAcceptOffer(offerId, cb)));
        ok(call(activity, agent, (api, cb) -> api.jsonAgentExportInvoice(offerId, "0", null, cb)));
        ok(call(activity, agent, (api, cb) -> api.jsonAgentArrive(order.getId(), cb)));
        ok(call(activity, agent, (api, cb) -> api.jsonAgentDeliveredOrder(order.getId(), cb)));
        ok(call(activity, agent, (api, cb) -> api.jsonConfirmCashAndWallet(order.getId(), "ON_HAND", true, false, cb)));
    }
}

package com.share.aloo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.share.aloo.Models.Offers;
import com.share.aloo.Models.Order;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.Utilities.PreferenceClass;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared test steps: wait for the app's network callbacks, sign in a seeded user, follow started screens. */
public final class Support {
    private Support() {
    }

    /** Idles the main looper in 50 ms steps, giving the background requests time, until the condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 15 s");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the session of the seeded client (id 1) or agent (id 2), as verify-user would. */
    public static User signIn(boolean agent) {
        User user = new User();
        user.setId(agent ? 2 : 1);
        user.setName(agent ? "Omar Courier" : "Sara Client");
        user.setMobile(agent ? "966500000002" : "966500000001");
        user.setType(agent ? "AGENT" : "USER");
        user.setIsRegistered(1);
        user.setAccess_token(agent ? "seed-agent-token" : "seed-client-token");
        new PreferenceClass(RuntimeEnvironment.getApplication()).setUser(user);
        return user;
    }

    /** Stores the device location as LocationManagement would (Riyadh, where the seeded places are). */
    public static void locateInRiyadh() {
        new PreferenceClass(RuntimeEnvironment.getApplication()).setLatLng(new LatLng(24.7136, 46.6753));
    }

    /** Grants the location permission and gives the device this last known position (LocationManager, which the fused location stand-in reads). */
    public static void deviceAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Waits for the app to start an activity of its own, checks its class and builds it. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) started[0] = intent;
            return started[0] != null;
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Runs one of the app's ApiMethods requests from the activity, waits for its answer and checks that it succeeded. */
    public static ResponseObject call(Activity activity, BiConsumer<ApiMethods, UniversalCallBack> request) {
        ResponseObject[] answer = new ResponseObject[1];
        String[] failure = new String[1];
        request.accept(new ApiMethods(activity, false), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(Object statusCode, String errorBody) {
                failure[0] = String.valueOf(errorBody);
            }

            @Override
            public void onFinish() {
            }
        });
        waitFor(() -> answer[0] != null || failure[0] != null);
        if (answer[0] == null || !answer[0].isStatus())
            throw new AssertionError(answer[0] == null ? failure[0] : answer[0].getMessage());
        return answer[0];
    }

    /**
     * Places a merchant order as the seeded client and takes it through the app's own calls to INVOICE_EXPORTED: agent
     * 2 offers, the client accepts, the agent exports the invoice with the order price. Leaves the client signed in.
     */
    public static int invoicedOrder(Activity activity, String paymentMethod, String orderPrice) {
        signIn(false);
        Order order = new Order();
        order.setDetails("Two shawarma plates");
        order.setPlace_id(1);
        order.setLocation_id(1);
        order.setDelivery_status("IMMEDIATE");
        order.setPayment_method(paymentMethod);
        int id = ((Order) call(activity, (api, cb) -> api.jsonSendOrder(order, "", cb)).getData()).getId();
        signIn(true);
        call(activity, (api, cb) -> api.jsonSendOrderOffer(id, "", cb));
        signIn(false);
        @SuppressWarnings("unchecked")
        int offer = ((ArrayList<Offers>) call(activity, (api, cb) -> api.jsonGetOrderOffers(id, cb)).getData()).get(0).getId();
        call(activity, (api, cb) -> api.jsonAcceptOffer(offer, cb));
        signIn(true);
        call(activity, (api, cb) -> api.jsonAgentExportInvoice(offer, orderPrice, null, cb));
        signIn(false);
        return id;
    }

    /** As invoicedOrder, then the agent arrives and delivers: the order is DELIVERED and waits for payment. */
    public static int deliveredOrder(Activity activity, String paymentMethod, String orderPrice) {
        int id = invoicedOrder(activity, paymentMethod, orderPrice);
        signIn(true);
        call(activity, (api, cb) -> api.jsonAgentArrive(id, cb));
        call(activity, (api, cb) -> api.jsonAgentDeliveredOrder(id, cb));
        signIn(false);
        return id;
    }
}

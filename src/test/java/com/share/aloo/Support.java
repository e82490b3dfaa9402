package com.share.aloo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.error.ANError;
import com.google.android.gms.maps.model.LatLng;
import com.share.aloo.Models.Offers;
import com.share.aloo.Models.Order;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.Utilities.PreferenceClass;

import java.util.ArrayList;
import com.google.firebase.iid.FirebaseInstanceId;
import com.share.aloo.NetworkUtility.ExtractJSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Shared test steps: wait for the app's network callbacks, sign in a seeded user, follow started screens. */
public final class Support {
    private Support() {
    }

    /** Idles the main looper in 50 ms steps, giving the background requests time, until the condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The 15 s deadline makes a reply that never comes fail the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 15 s");
            // Idling runs the callbacks posted to the main thread; the sleep below gives real time
            // to the threads that make the requests.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt while waiting fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the session of the seeded client (id 1) or agent (id 2), as verify-user would. */
    public static User signIn(boolean agent) {
        User user = new User();
        // Ids 1 and 2 must match the seeded client and agent, or the stored session names someone
        // else.
        user.setId(agent ? 2 : 1);
        user.setName(agent ? "Omar Courier" : "Sara Client");
        user.setMobile(agent ? "966500000002" : "966500000001");
        user.setType(agent ? "AGENT" : "USER");
        user.setIsRegistered(1);
        user.setAccess_token(agent ? "seed-agent-token" : "seed-client-token");
        // This overwrites whatever session was stored before.
        new PreferenceClass(RuntimeEnvironment.getApplication()).setUser(user);
        return user;
    }

    /** Stores the device location as LocationManagement would (Riyadh, where the seeded places are). */
    public static void locateInRiyadh() {
        new PreferenceClass(RuntimeEnvironment.getApplication()).setLatLng(new LatLng(24.7136, 46.6753));
    }

    /** Grants the location permission and gives the device this last known position (LocationManager, which the fused location stand-in reads). */
    public static void deviceAt(double lat, double lng) {
        // The permissions are granted before the position is set, so a screen that checks them
        // first still finds the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Grants the permissions the app's image picker asks for (camera and storage). */
    public static void allowPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A small PNG with this name in the shared pictures folder, where the image picker looks. */
    public static File picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored, because the folder may already exist.
        dir.mkdirs();
        // Give the name without an extension: "shop" becomes shop.png.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Every view of this type under the view (itself included), in layout order. */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The view is added before its children (depth first), which keeps the list in layout
        // order.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    /** The fragment (tab, sheet or dialog) of this type that the screen shows. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        // If several fragments share the type, the first one the fragment manager lists is
        // returned.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(fragment)) return type.cast(fragment);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Waits for a shown dialog of the app (showCustomDialog) whose content starts with this text, and closes it. */
    public static void dialogSaying(String text) {
        // A one-slot array, because the lambda can only capture effectively final locals.
        Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView content = d.findViewById(R.id.tx_content);
                // Dismissed dialogs stay in the shown list, so isShowing filters them out; if
                // several match, the last one wins.
                if (d.isShowing() && content != null && content.getText().toString().startsWith(text)) shown[0] = d;
            }
            return shown[0] != null;
        });
        // The dialog is closed so a later dialogSaying cannot match it again.
        shown[0].dismiss();
    }

    /** Waits for the app to start an activity of its own, checks its class and builds it. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so intents without a
            // component (implicit ones) are dropped while waiting here.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) started[0] = intent;
            return started[0] != null;
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup() takes the built screen through create, start and resume.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Runs one of the app's ApiMethods requests from the activity, waits for its answer and checks that it succeeded. */
    public static ResponseObject call(Activity activity, BiConsumer<ApiMethods, UniversalCallBack> request) {
        ResponseObject answer = answer(activity, request);
        // A reply with status false fails the test with the server's message.
        if (!answer.isStatus()) throw new AssertionError(answer.getMessage());
        return answer;
    }

    /** Runs one of the app's ApiMethods requests from the activity as the given user (null: the one signed in now), then restores the session; gives the answer, succeeded or not. */
    public static ResponseObject callAs(Activity activity, User as, BiConsumer<ApiMethods, UniversalCallBack> request) {
        // With null there is no session swap.
        if (as == null) return answer(activity, request);
        PreferenceClass preferences = new PreferenceClass(activity);
        User before = preferences.getUser();
        preferences.setUser(as);
        try {
            return answer(activity, request);
        } finally {
            preferences.setUser(before);
        }
    }

    /** Runs one of the app's ApiMethods requests from the activity and waits for its answer, succeeded or not; a failed request (an error status) throws. */
    private static ResponseObject answer(Activity activity, BiConsumer<ApiMethods, UniversalCallBack> request) {
        ResponseObject[] answer = new ResponseObject[1];
        String[] failure = new String[1];
        request.accept(new ApiMethods(activity, false), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(Object error, String message) {
                // String.valueOf turns a null message into "null", so failure[0] is set anyway and
                // the wait ends.
                failure[0] = error instanceof ANError ? message + " " + ((ANError) error).getErrorBody() : String.valueOf(message);
            }

            @Override
            public void onFinish() {
            }
        });
        // Whichever callback comes first ends the wait; onFinish is not waited for.
        waitFor(() -> answer[0] != null || failure[0] != null);
        if (answer[0] == null) throw new AssertionError(failure[0]);
        return answer[0];
    }

    /**
     * Places a merchant order as the seeded client and takes it through the app's own calls to INVOICE_EXPORTED: agent
     * 2 offers, the client accepts, the agent exports the invoice with the order price. Leaves the client signed in.
     */
    public static int invoicedOrder(Activity activity, String paymentMethod, String orderPrice) {
        // Each call goes out as the user stored by the signIn just before it, so the order of
        // these steps matters.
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
        // The invoice is exported against the offer id, not the order id.
        call(activity, (api, cb) -> api.jsonAgentExportInvoice(offer, orderPrice, null, cb));
        signIn(false);
        return id;
    }

    /** As invoicedOrder, then the agent arrives and delivers: the order is DELIVERED and waits for payment. */
    public static int deliveredOrder(Activity activity, String paymentMethod, String orderPrice) {
        int id = invoicedOrder(activity, paymentMethod, orderPrice);
        signIn(true);
        // The agent arrives before delivering.
        call(activity, (api, cb) -> api.jsonAgentArrive(id, cb));
        call(activity, (api, cb) -> api.jsonAgentDeliveredOrder(id, cb));
        signIn(false);
        return id;
    }

    /** Posts a form to the server as the app does (Authorization only when a token is given) and gives the answer, errors included. */
    public static JSONObject post(String token, String endpoint, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // fields come in name, value pairs; an odd count fails on the missing value. Only
            // values are encoded: ("mobile", "966 5") gives mobile=966+5.
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.courier.example/api/v1/" + endpoint).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setRequestProperty("Accept-Language", "en");
            // The token goes out as given, with no scheme in front.
            if (token != null) c.setRequestProperty("Authorization", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For codes of 400 and up, the body is read from the error stream, so error replies
            // come back as JSON instead of as an IOException.
            try (InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            // A transport or parse error fails the test.
            throw new AssertionError(e);
        }
    }

    /** Signs up a new client with this mobile (this install's push token goes with the code, as VerifyMobileActivity sends it) and stores its session and the device language, as the app's start does. */
    public static User newClient(String mobile) {
        try {
            String code = post(null, "verify-mobile", "mobile", mobile).getJSONObject("data").getJSONObject("user").getString("verify_code");
            String fcm = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
            String token = post(null, "verify-user", "mobile", mobile, "verify_code", code, "fcm_token", fcm, "language", "en")
                    .getJSONObject("data").getString("access_token");
            // The name uses the mobile from index 8 on: "966590000001" gives "Client 0001". The
            // mobile must therefore have at least 8 digits.
            User user = (User) new ExtractJSON().extractLogin(post(token, "user-register", "name", "Client " + mobile.substring(8),
                    "email", mobile + "@courier.example", "gender", "FEMALE", "city_id", "1")).getData();
            PreferenceClass preferences = new PreferenceClass(RuntimeEnvironment.getApplication());
            preferences.checkLang();
            preferences.setUser(user);
            return user;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}

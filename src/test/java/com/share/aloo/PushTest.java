package com.share.aloo;

import static com.share.aloo.Support.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Activities.NotificationsActivity;
import com.share.aloo.Activities.SplashActivity;
import com.share.aloo.ActivitiesAgent.NewOrderDialogActivity;
import com.share.aloo.Utilities.MyFirebaseMessagingService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Push messages as FCM delivers them to MyFirebaseMessagingService, routed by type and by foreground or background. */
@RunWith(AppTestRunner.class)
public class PushTest {

    /** Job: a courier in the background gets a new order; tapping the tray notification shows the order. */
    @Test
    public void backgroundPushOpensTheOrder() throws Exception {
        // The order is placed on the backend first, so the dialog can later load its details by
        // id.
        int orderId = placeOrder("Two bottles of water");
        Support.signIn(true);
        inForeground(false);
        // In the background the service posts a tray notification instead of starting the screen.
        push("NEW_CLOSE_ORDER", orderId);

        Notification notification = tray();
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals("New order near you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        notification.contentIntent.send();
        // The tray intent goes through the splash, which then starts the order dialog.
        next(SplashActivity.class);
        NewOrderDialogActivity dialog = next(NewOrderDialogActivity.class);
        // The details arrive over the network, so this waits rather than reading the text at once.
        Support.waitFor(() -> ((TextView) dialog.findViewById(R.id.tv_order_details)).getText().toString().contains("Two bottles of water"));
    }

    /** Background: the tray keeps the latest message, and the splash routes its tap by type. */
    @Test
    public void backgroundTapRoutesByType() throws Exception {
        Support.signIn(false);
        inForeground(false);
        push("AGENT_ARRIVED", 80);
        push("USER_CONFIRMED_CASH_RECEIVE", 81);
        // Pushes reuse one notification id, so only the latest push (81, cash confirmation)
        // decides the route, not 80.
        assertEquals(NotificationsActivity.class.getName(), splashTarget().getComponent().getClassName());
        push("AGENT_ARRIVED", 82);
        Intent chat = splashTarget();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The id of the latest push, 82, reaches the chat in the bundle_extra bundle.
        assertEquals(82, chat.getBundleExtra("bundle_extra").getInt("order_id"));
    }

    /** Foreground: a new order opens its dialog at once, with no notification. */
    @Test
    public void foregroundNewOrderOpensAtOnce() {
        Support.signIn(true);
        inForeground(true);
        push("NEW_CLOSE_ORDER", 77);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewOrderDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(77, started.getBundleExtra("bundle_extra").getInt("order_id"));
        assertTrue(started.getBundleExtra("bundle_extra").getBoolean("from_notification"));
        // A foreground new order starts the dialog directly and posts nothing to the tray.
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    /** Foreground: a chat message is quiet while a chat is open, and notifies (opening the chat) once it is left. */
    @Test
    public void foregroundMessageQuietWhileChatOpen() throws Exception {
        Support.signIn(false);
        inForeground(true);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class).setup();
        push("NEW_MESSAGE", 78);
        // While a ChatActivity is resumed, a chat push posts nothing.
        assertTrue(notifications().getAllNotifications().isEmpty());

        // Pausing the chat counts as leaving it, so the same push now notifies.
        chat.pause();
        push("NEW_MESSAGE", 78);
        Intent tap = tap();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(78, tap.getBundleExtra("bundle_extra").getInt("order_id"));
    }

    /** Foreground: other types notify with an intent that opens their screen directly. */
    @Test
    public void foregroundOtherTypesOpenTheirScreen() throws Exception {
        Support.signIn(false);
        inForeground(true);
        push("ORDER_DELIVERED", 79);
        // Unlike NEW_CLOSE_ORDER, this type starts nothing directly; its screen opens only on a
        // tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ChatActivity.class.getName(), tap().getComponent().getClassName());
        push("USER_CONFIRMED_CASH_RECEIVE", 79);
        assertEquals(NotificationsActivity.class.getName(), tap().getComponent().getClassName());
    }

    /** Delivers a push with a notification part, as FCM calls the app's service. */
    private static void push(String type, int orderId) {
        Map<String, String> data = new HashMap<>();
        data.put("notification_type", type);
        data.put("order_id", String.valueOf(orderId));
        data.put("title", "Aloo");
        // The body text differs by type, so the tray tests can tell a new-order notice from the
        // others.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(data, "Aloo", type.equals("NEW_CLOSE_ORDER") ? "New order near you" : "Update on your order"));
    }

    /** The app's process as the system lists it: foreground while a screen shows, cached otherwise. */
    private static void inForeground(boolean foreground) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The app's notification in the tray (it always posts under id 123). */
    private static Notification tray() {
        // Returns null when nothing was posted, so callers then fail on the first field access.
        return notifications().getNotification(123);
    }

    /** Taps the notification in the tray, as the user does; gives the intent it starts. */
    private static Intent tap() throws Exception {
        tray().contentIntent.send();
        // Null when the tap starts no activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the notification, which opens the splash; gives the intent of the screen the splash opens. */
    private static Intent splashTarget() throws Exception {
        Intent tap = tap();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // Starts the splash with the tap's intent and extras, so it routes as it does after a real
        // tap.
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        // Advances the main looper by 1 s, so delayed work in the splash gets to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // tap() already took the splash intent, so this is the screen the splash started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The seeded client orders from a seeded place to a new address of theirs; gives the order id. */
    private static int placeOrder(String details) throws Exception {
        JSONObject address = Support.post("seed-client-token", "save-user-location", "latitude", "24.72", "longitude", "46.67",
                "location_name", "Home", "address", "Olaya St 12");
        // Only the returned location id is used; the coordinates and address are fixed sample
        // values.
        int locationId = address.getJSONObject("data").getJSONObject("location").getInt("id");
        // Every value is sent as text, so the location id is turned into a string.
        JSONObject order = Support.post("seed-client-token", "save-order", "place_id", "1", "location_id", "" + locationId,
                "payment_method", "ON_HAND", "delivery_status", "IMMEDIATE", "details", details);
        return order.getJSONObject("data").getJSONObject("order").getInt("id");
    }
}

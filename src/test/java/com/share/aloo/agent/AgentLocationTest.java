package com.share.aloo.agent;

import static com.share.aloo.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.share.aloo.Activities.SplashActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.LocationService.MyLocationService2;
import com.share.aloo.Support;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(AppTestRunner.class)
public class AgentLocationTest {

    private static JsonElement serverPosition() {
        // The position the server holds under "locations" key "2".
        return JsonParser.parseString(backend.Backend.state()).getAsJsonObject()
                .getAsJsonObject("firebase").getAsJsonObject("locations").get("2");
    }

    /** A new GPS fix of the device, as the location manager reports it to its listeners. */
    private static void moveTo(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Accuracy and time are set, so the fix looks like a fresh, precise reading.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    @Test
    public void splashStartsTheLocationServiceWhichPostsTheAgentsPosition() {
        Support.signIn(true);
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the splash runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs what the splash posted on the main looper within one second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyLocationService2.class.getName(), started.getComponent().getClassName());

        // Built from the intent the splash sent, as start id 1.
        ServiceController<MyLocationService2> service = Robolectric.buildService(MyLocationService2.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        moveTo(24.7311, 46.6622);
        waitFor(() -> serverPosition().getAsJsonObject().get("latitude").getAsDouble() == 24.7311);
        assertEquals(46.6622, serverPosition().getAsJsonObject().get("longitude").getAsDouble(), 0);

        // The service's alarm reaches LocationBroadcast, which starts the service again; that start
        // sets the next alarm, 15 minutes on.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Moves the clock up to the 15-minute alarm, so firing it is in time.
        ShadowSystemClock.advanceBy(15, TimeUnit.MINUTES);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(MyLocationService2.class.getName(), again.getComponent().getClassName());
        // Start id 2, from the intent LocationBroadcast sent.
        service.withIntent(again).startCommand(0, 2);
        // 900000 ms = 15 minutes, counted on the elapsed-realtime clock.
        assertEquals(SystemClock.elapsedRealtime() + 900000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        // Destroyed so its location updates stop before other tests run.
        service.destroy();
    }

    @Test
    public void theAlarmIsSetFifteenMinutesAheadOnADeviceUpForLonger() {
        // The device has been up 20 minutes before the service is created.
        ShadowSystemClock.advanceBy(20, TimeUnit.MINUTES);
        long created = SystemClock.elapsedRealtime();
        Robolectric.buildService(MyLocationService2.class).create();
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        long trigger = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // The trigger time falls between creation + 15 min and now + 15 min. Both ends are on the
        // same elapsed clock.
        assertTrue(trigger >= created + 900000 && trigger <= SystemClock.elapsedRealtime() + 900000);
    }

    @Test
    public void updatesStartWhenTheServiceIsStartedAgainAfterTheGrant() {
        Support.signIn(true);
        Application app = RuntimeEnvironment.getApplication();
        // Reset here so this service begins without updates requested.
        MyLocationService2.mRequestingLocationUpdates = false; // process-wide: another test's service may still hold it
        ServiceController<MyLocationService2> service = Robolectric.buildService(MyLocationService2.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(); // connected without the permission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        service.startCommand(0, 2); // as the alarm's LocationBroadcast does
        ShadowLooper.idleMainLooper();
        moveTo(24.7402, 46.6501);
        waitFor(() -> serverPosition().getAsJsonObject().get("latitude").getAsDouble() == 24.7402);
        service.destroy();
    }
}

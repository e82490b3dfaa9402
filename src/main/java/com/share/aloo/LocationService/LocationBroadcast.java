package com.share.aloo.LocationService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Alarm target scheduled by MyLocationService2: starts the location service again, as a
 * foreground service from Android O on.
 */
public class LocationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, MyLocationService2.class);
        // From Android O a background start needs startForegroundService, and the service must
        // then call startForeground within a few seconds or the app is stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}

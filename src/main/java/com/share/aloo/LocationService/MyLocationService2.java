/*
 * Runs a started, unbound service that, once the Google Play services client connects, asks the
 * fused location provider for high-accuracy fixes and posts each accurate one to a server as form
 * fields. onCreate makes the service a foreground service on API 26 and up and schedules an alarm
 * broadcast to LocationBroadcast. onStartCommand reschedules that alarm on API 23 and up and
 * builds a new client each time. A connection reaches onConnected, then startLocationUpdates; each
 * fix then goes through onLocationChanged, updateUI on mHandler, and updateUserLocation. The
 * static flag mRequestingLocationUpdates is shared by every instance in the process and stops
 * updates from being registered twice.
 */
package com.share.aloo.LocationService;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public class MyLocationService2 extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    protected static final String TAG = "LocationUpdateService";
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    /**
     * A fix must report an accuracy strictly below this many metres, or onLocationChanged drops
     * it.
     */
    public static final int HORIZONTAL_ACCURACY_IN_METERS = 20;
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 30000;

    /**
     * Half of the 30000 ms interval, so 15000 ms: the provider may deliver fixes this often when
     * other requests produce them.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Static, so it outlives a single service instance; only startLocationUpdates sets it and only
     * stopLocationUpdates clears it.
     */
    public static boolean mRequestingLocationUpdates = false;
    public boolean isEnded = false;
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.UK);
    /**
     * Last accepted fix; updateUI reads 0 in either coordinate as no earlier fix.
     */
    private double latitude = 0, longitude = 0;
    /**
     * One-slot output buffer reused by Location.distanceBetween, which writes the distance in
     * metres at index 0.
     */
    private float[] results = new float[1];
    private float distanceInMeters = 0;
    /**
     * Created in onStartCommand and replaced on each start; updateUI posts each fix through it.
     */
    private Handler mHandler;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback mLocationCallback;
    private PreferenceClass preferenceClass;

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 no channel is created and startForeground is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "CHANNEL_ID";
            String channelName = "Notification for service running";
            // IMPORTANCE_NONE keeps this channel's notifications silent and hidden, while the
            // empty notification below still lets startForeground run.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Objects.requireNonNull(manager).createNotificationChannel(chan);
            startForeground(1, new NotificationCompat.Builder(this, "CHANNEL_ID").setContentTitle("").setContentText("").build());
        }
        Log.v(TAG, "start");
        sendLocationDataToServerPeriodically();
    }

    private void sendLocationDataToServerPeriodically() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(MyLocationService2.this, LocationBroadcast.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, and
        // AlarmManager cancels an earlier alarm for the same PendingIntent, so calls from both
        // onCreate and onStartCommand leave one pending alarm, not several.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With ELAPSED_REALTIME_WAKEUP the trigger time counts from boot, so it is set 900000 ms
            // (15 minutes) from now. This alarm fires only once; the start it causes sets the next.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
        } else if (alarmManager != null) {
            // Before API 23 one repeating alarm starts now and repeats about every 15 minutes,
            // with the system free to batch the times, so onStartCommand does not schedule it
            // again.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isEnded = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            sendLocationDataToServerPeriodically();
        // connect() is asynchronous, so the check below usually finds the new client unconnected,
        // and updates then start from onConnected.
        buildGoogleApiClient();
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {

            startLocationUpdates();
        }
        // Handler() binds to the looper of the thread running onStartCommand, the main thread, so
        // updateUI's posts run there.
        mHandler = new Handler();
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects the current client; onConnected then calls startLocationUpdates, which
        // returns at once if the flag is still set.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Strict comparison: a fix reporting 19.5 m passes, one reporting 20 m or more is dropped,
        // and a fix with no accuracy reports 0.0 and passes.
        if (location.getAccuracy() < HORIZONTAL_ACCURACY_IN_METERS) {
            updateUI(location);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    private void updateUI(Location mCurrentLocation) {

        mHandler.post(() -> {
            // On the first fix both coordinates still hold 0, so no distance is computed.
            if (latitude != 0 && longitude != 0) {
                // Metres from the last accepted fix to this one, written into results[0].
                Location.distanceBetween(latitude, longitude, mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), results);
                distanceInMeters = results[0];
            }
            latitude = mCurrentLocation.getLatitude();
            longitude = mCurrentLocation.getLongitude();
            Log.v(TAG, latitude + " " + longitude);

            // Concatenating with "" uses Double.toString, so 24.5 is sent as "24.5".
            updateUserLocation(latitude + "", longitude + "");

        });
    }

    protected void createLocationRequest() {
        // connect() only starts the connection, so the request and callback assigned below are in
        // place before onConnected reaches startLocationUpdates, which needs both.
        mGoogleApiClient.connect();
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        // A new fix also needs at least 5 m of movement, on top of the 30000 ms interval.
        mLocationRequest.setSmallestDisplacement(5);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the newest fix in each delivered result is forwarded; older fixes in the
                // same batch are dropped.
                onLocationChanged(locationResult.getLastLocation());
            }
        };
    }

    /**
     * The flag is set only after the permission check, so if permission is missing the method
     * returns and a later call, once it is granted, starts the updates.
     */
    public void startLocationUpdates() {
        if (!mRequestingLocationUpdates) {
            // Returns only when both fine and coarse permission are missing; coarse alone is
            // enough to go on.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mRequestingLocationUpdates = true;
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // Looper.myLooper() delivers callbacks on the looper of the thread calling this
            // method.
            fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
            isEnded = true;
        }
    }

    public void stopLocationUpdates() {
        // The flag is set only together with the client, so both are there once updates started.
        if (mRequestingLocationUpdates && fusedLocationClient != null) {
            // Clearing the static flag lets a later startLocationUpdates register again.
            mRequestingLocationUpdates = false;
            fusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    @Override
    public void onDestroy() {
        // Pending posts are removed first so no queued updateUI runs after the service is
        // destroyed.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Posts a notification on its own high-importance channel with the default notification sound;
     * the fixed id 123 makes each call replace the one before.
     */
    private void sendNotification(String msg) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "some_channel_id")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(alarmSound).setBadgeIconType(Notification.BADGE_ICON_SMALL);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("some_channel_id", "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel that already exists leaves it unchanged, so repeated calls add no
            // channels.
            notificationManager.createNotificationChannel(channel);
        }

        notificationManagerCompat.notify(123, mBuilder.build());

    }

    private static final int NOTIFICATION_ID = 12345678;



    private void updateUserLocation(String mLat, String mLng) {
        // Runs on every accepted fix: the library is set up and a new PreferenceClass is built
        // each time, and getMyToken reads that instance, so this must come before the request.
        AndroidNetworking.initialize(this);
        preferenceClass = new PreferenceClass(this);
        Log.v("UpdateUserLocation", "https://api.delivery-service.example/api/v1/update-user-current-location");
        // Sends latitude and longitude as form fields, with the stored access token as the
        // Authorization header; the reply and any error are only logged, and a failed send is not
        // retried.
        AndroidNetworking.post("https://api.delivery-service.example/api/v1/update-user-current-location").
                setTag("UpdateUserLocation")
                .addBodyParameter("latitude", mLat)
                .addBodyParameter("longitude", mLng)
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("UpdateUserLocation", response.toString());
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.v("UpdateUserLocation", error.toString());
                    }
                });
    }

    private String getMyToken() {
        // With no stored user the header value is the empty string; getUser is called twice, once
        // for the check and once for the token.
        return preferenceClass.getUser() != null ? preferenceClass.getUser().getAccess_token() : "";
    }
}

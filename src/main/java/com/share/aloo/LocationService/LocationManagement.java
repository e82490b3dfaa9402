package com.share.aloo.LocationService;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.share.aloo.Utilities.PreferenceClass;

/**
 * Gets the device location for a screen and stores it with PreferenceClass.setLatLng, where
 * ApiMethods and StaticMethods read it. Asks for the location permission with request code 55587
 * and opens the location settings with request code 12584; each is asked at most once per
 * instance.
 */
public class LocationManagement {
    public static final int PERMISSION_REQUEST_CODE = 55587;
    public static final int SETTINGS_REQUEST_CODE = 12584;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 30000;
    /**
     * 30000 / 2 gives 15000 ms, the shortest gap accepted between updates.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    private final Activity mActivity;
    private final PreferenceClass preferenceClass;
    private final FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private Runnable onLocationReady;
    /**
     * Never reset: once refused, the permission or the settings screen is not asked again by this
     * instance, and getNewLocation just returns.
     */
    private boolean permissionAsked = false;
    private boolean settingsAsked = false;

    public LocationManagement(Activity activity) {
        mActivity = activity;
        preferenceClass = new PreferenceClass(activity);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        // Without a LifecycleOwner there is no retry on resume and no automatic stop of updates.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Back from the permission request with a location still awaited.
                    if (permissionAsked && onLocationReady != null && hasPermission()) {
                        getNewLocation();
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removes the callback so no update arrives for a destroyed activity.
                    stopUpdates();
                }
            });
        }
    }

    /**
     * Looks for a location; onLocationReady runs once, on the main thread, after one is stored.
     */
    public void applyGetLocation(Runnable onLocationReady) {
        // A later call replaces a callback still waiting, and the earlier one never runs.
        this.onLocationReady = onLocationReady;
        getNewLocation();
    }

    /**
     * Stores the last known location, or starts updates when there is none yet. Without
     * permission it asks for it; with location switched off it opens the location settings.
     */
    public void getNewLocation() {
        if (!hasPermission()) {
            if (!permissionAsked) {
                permissionAsked = true;
                // Both are asked for, but hasPermission accepts either grant.
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERMISSION_REQUEST_CODE);
            }
            return;
        }
        // Checked only after permission, so a screen lacking both sees the permission request
        // first.
        if (!isLocationEnabled()) {
            if (!settingsAsked) {
                settingsAsked = true;
                // Closing settings triggers no retry here; the resume retry runs only if
                // permission was also asked by this instance.
                mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), SETTINGS_REQUEST_CODE);
            }
            return;
        }
        fusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
            // A failed task is treated like having no last location and falls back to updates.
            Location location = task.isSuccessful() ? task.getResult() : null;
            if (location != null) {
                saveLocation(location);
            } else {
                beginUpdates();
            }
        });
    }

    /**
     * Starts location updates on the main looper, each stored as it arrives; they stop when the
     * activity is destroyed. Does nothing without permission or when already started.
     */
    public void beginUpdates() {
        // A non-null callback means updates are running, which keeps a second registration from
        // being made.
        if (locationCallback != null || !hasPermission()) {
            return;
        }
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    saveLocation(location);
                }
            }
        };
        // On the main looper, so saves and onLocationReady run on the main thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    private void stopUpdates() {
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            // Cleared so beginUpdates can register again.
            locationCallback = null;
        }
    }

    private void saveLocation(Location location) {
        preferenceClass.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        if (onLocationReady != null) {
            // Cleared before running, so the callback runs at most once even if it triggers
            // another save. Later updates only store the location.
            Runnable ready = onLocationReady;
            onLocationReady = null;
            ready.run();
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location switched off.
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

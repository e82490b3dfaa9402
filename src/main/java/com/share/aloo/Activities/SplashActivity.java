/*
 * Launch screen that waits one second and then routes the user. A logged-in, registered user goes
 * to a screen chosen from any notification data in the launch intent, and anyone else goes to
 * login. ini runs first, so preferences, location handling and the notification bundle are ready
 * before the delayed routing reads them. For agent accounts the location service is started just
 * before routing. Location fetching and updates begin on each resume, and a granted permission
 * request triggers a fresh fetch.
 */
package com.share.aloo.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.common.base.Strings;
import com.share.aloo.ActivitiesAgent.NewOrderDialogActivity;
import com.share.aloo.LocationService.LocationManagement;
import com.share.aloo.LocationService.MyLocationService2;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

public class SplashActivity extends LangBaseActivity {
    private Activity mActivity;
    private LocationManagement locationManagement;
    private PreferenceClass preferenceClass;
    private Bundle mBundle;
    /**
     * Value of "notification_type" from the launch bundle; stays null when the intent has no
     * "bundle_extra", which leads to the main screen.
     */
    private String NotificationType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ini();
        // The Handler is built on the main thread here, so the routing block runs on the UI thread
        // about 1000 ms after onCreate.
        new Handler().postDelayed(() -> {
            // All three checks must hold: a stored user, a registered flag equal to 1 and a
            // non-null access token; failing any of them opens the login screen instead.
            if (preferenceClass.getUser() != null && preferenceClass.getUser().getIsRegistered() == 1 && preferenceClass.getUser().getAccess_token() != null) {
                if (preferenceClass.getUser().getType().equals("AGENT")) {
                    // From Android O onward an app may be barred from starting a plain background
                    // service, so startForegroundService is used there and startService on older
                    // versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mActivity.startForegroundService(new Intent(this, MyLocationService2.class));
                    } else {
                        startService(new Intent(this, MyLocationService2.class));
                    }
                }
                openActivity();
            } else {
                StaticMethods.openActivity(mActivity, LoginActivity.class, true);
            }
        }, 1000);
    }

    private void ini() {
        mActivity = this;
        preferenceClass = new PreferenceClass(this);
        preferenceClass.checkLang();
        locationManagement = new LocationManagement(mActivity);
        if (getIntent() != null) {
            // Only a bundle stored under "bundle_extra" is read; the whole bundle is kept in
            // mBundle so it can be handed on unchanged to the chat or new-order screen.
            Bundle getBundle = getIntent().getBundleExtra("bundle_extra");
            if (getBundle != null) {
                mBundle = getBundle;
                NotificationType = getBundle.getString("notification_type");
            }
        }
    }

    private void openActivity() {
        Log.v("SplashContent", NotificationType + " sp");
        // Example: "ORDER_DELIVERED" opens the chat with the bundle, "NEW_CLOSE_ORDER" opens the
        // new-order dialog, any other non-empty type such as "X" opens the notification list
        // without data, and null or "" opens the main screen.
        if (!Strings.isNullOrEmpty(NotificationType)) {
            switch (NotificationType) {
                case "NEW_MESSAGE":
                case "OFFER_ACCEPTED":
                case "ORDER_DELIVERED":
                case "AGENT_ARRIVED":
                    StaticMethods.openActivityData(mActivity, ChatActivity.class, mBundle, true);
                    break;
                case "NEW_CLOSE_ORDER":
                    StaticMethods.openActivityData(mActivity, NewOrderDialogActivity.class, mBundle, true);
                    break;
                default:
                    StaticMethods.openActivity(mActivity, NotificationsActivity.class, true);
            }
        } else {
            StaticMethods.openActivity(mActivity, MainActivity.class, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a location fetch and continuous updates each time the screen comes back to the
        // foreground.
        if (locationManagement != null) {
            locationManagement.getNewLocation();
            locationManagement.beginUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the permission request with both fine and coarse location granted triggers a fresh
        // fetch; partial grants are ignored.
        if (requestCode == LocationManagement.PERMISSION_REQUEST_CODE && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManagement.getNewLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

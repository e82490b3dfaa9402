/*
 * Applies the stored locale before the application's base context is used and applies it again on
 * configuration changes, keeping the LocaleManager in a static field; it also stops the location
 * service in onTerminate.
 */
package com.share.aloo.Utilities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.share.aloo.LocationService.MyLocationService2;

public class MyApplication extends Application {
    private static final String TAG = "App";
    public static LocaleManager localeManager;

    @Override
    public void onTerminate() {
        super.onTerminate();
        Intent intent = new Intent(this, MyLocationService2.class);
        stopService(intent);
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Created in the earliest application hook, so the field is set before
        // onConfigurationChanged reads it.
        localeManager = new LocaleManager(base);
        base = localeManager.setLocale(base);
        super.attachBaseContext(base);
        Log.d(TAG, "attachBaseContext");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localeManager.setLocale(this);
        Log.d(TAG, "onConfigurationChanged: " + newConfig.locale.getLanguage());
    }

}

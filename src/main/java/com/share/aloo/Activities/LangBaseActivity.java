/*
 * Base for activities that follow the saved language: attachBaseContext, which Android calls
 * before onCreate, passes the base context through MyApplication's locale manager, and onCreate
 * then hands the stored language to LocaleManager for this activity's resources.
 */
package com.share.aloo.Activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.share.aloo.Utilities.LocaleManager;
import com.share.aloo.Utilities.MyApplication;
import com.share.aloo.Utilities.PreferenceClass;

public class LangBaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private PreferenceClass preferenceClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Log.d(TAG, "onCreate");
        preferenceClass = new PreferenceClass(this);
        // Subclasses get this only by calling super.onCreate first, as both subclasses here do.
        LocaleManager.updateResources(this, preferenceClass.getLang());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MyApplication.localeManager.setLocale(base));
        Log.d(TAG, "attachBaseContext");
    }


}

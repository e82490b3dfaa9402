/*
 * Persists the user and the last location as Gson JSON strings, plus the language, skip and
 * notification flags, in a private preferences file named myPref. Every setter writes with apply,
 * and every getter returns a default when its key is missing.
 */
package com.share.aloo.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.share.aloo.Models.User;

public class PreferenceClass {
    private final SharedPreferences sharedpreferences;
    private Context context;

    public PreferenceClass(Context context) {
        this.context = context;
        sharedpreferences = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    public User getUser() {
        Gson gson = new Gson();
        String json = sharedpreferences.getString("myUser", "");
        // When no user is stored, the JSON source is empty and Gson returns null, so callers must
        // handle a null User.
        return gson.fromJson(json, User.class);
    }

    public void setUser(User user) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(user);
        editor.putString("myUser", json);
        editor.apply();
    }

    public LatLng getLatLng() {
        Gson gson = new Gson();
        String json = sharedpreferences.getString("location_me", "");
        // Returns null in the same way when no location has been saved yet.
        return gson.fromJson(json, LatLng.class);
    }

    public void setLatLng(LatLng latLng) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(latLng);
        editor.putString("location_me", json);
        editor.apply();
    }

    /**
     * Wipes every key, including the language; clearAll keeps the language.
     */
    public void clear() {
        sharedpreferences
                .edit()
                .clear()
                .apply();

    }

    public void setLang(String lang) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("lang", lang);
        editor.apply();
    }

    public String getLang() {
        return sharedpreferences.getString("lang", "");
    }
    public boolean getSkip() {
        return sharedpreferences.getBoolean("skip", false);
    }
    public void setSkip(boolean skip) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("skip", skip);
        editor.apply();
    }

    public void setNotificationAllType(boolean in) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("notifications", in);
        editor.apply();
    }

    public boolean getNotificationAllType() {
        // Defaults to true, so notifications count as enabled until they are turned off.
        return sharedpreferences.getBoolean("notifications", true);
    }

    /**
     * Reads the language before the wipe and writes it back afterwards. The reads see the new
     * values at once, because apply updates memory before it writes to disk.
     */
    public void clearAll() {
        String lang = getLang();
        Log.v("lang", lang);
        sharedpreferences
                .edit()
                .clear()
                .apply();
        setLang(lang);
        Log.v("lang", getLang());
    }

    /**
     * Fills an empty language with the device's primary system language; for example, a device set
     * to French stores "fr". API 24 and later read the locale list, while older devices read the
     * single locale.
     */
    public void checkLang() {
        if (getLang() == null || getLang().isEmpty())
            setLang(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? (Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage())
                    : Resources.getSystem().getConfiguration().locale.getLanguage());
        Log.v("myLang", getLang());
    }
}

package com.share.aloo.Utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Applies the app language stored in PreferenceClass ("lang"), or the device language while none
 * is stored, to a context and its resources.
 */
public class LocaleManager {
    private final PreferenceClass preferenceClass;

    public LocaleManager(Context context) {
        preferenceClass = new PreferenceClass(context);
    }

    /**
     * Returns a context configured with the stored language; the given context's resources are
     * updated too.
     */
    public Context setLocale(Context context) {
        return updateResources(context, preferenceClass.getLang());
    }

    /**
     * Stores the new language and drops the settings texts cached in the old one, then applies it
     * like setLocale.
     */
    public Context setNewLocale(Context context, String language) {
        preferenceClass.setLang(language);
        // Cleared so the next settings load fetches texts in the new language rather than reusing
        // the old ones.
        SettingData.setMySettings(null);
        return updateResources(context, language);
    }

    /**
     * Sets the default locale, updates the context's resources in place and returns a context
     * created with that configuration. An empty language means the device language.
     */
    @SuppressWarnings("deprecation")
    public static Context updateResources(Context context, String language) {
        if (language == null || language.isEmpty()) {
            language = deviceLanguage();
        }
        // Only a language is set, with no country. For example, "ar" gives a locale with an empty
        // country.
        Locale locale = new Locale(language);
        // This also changes the JVM default locale, so default-locale formatting anywhere in the
        // process follows the app language.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // This updates the given context's own resources in place; the returned context alone
        // would leave them in the old language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    private static String deviceLanguage() {
        Configuration system = Resources.getSystem().getConfiguration();
        // getLocales exists from API 24 (N). Older versions only have the single deprecated locale
        // field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? system.getLocales().get(0).getLanguage()
                : system.locale.getLanguage();
    }
}

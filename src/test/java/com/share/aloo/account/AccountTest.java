/*
 * Drives the account tab of the main screen for a freshly signed-up client. It checks that the
 * about and privacy screens show the server's settings texts, that switching the language restarts
 * the app at the splash screen in Arabic, and that logging out ends the session while keeping the
 * stored language. Each test signs up its own mobile number through Support.newClient, so one
 * test's server records cannot affect another's. Because SettingData keeps the fetched texts for
 * the life of the process, freshProcess clears them after every test.
 */
package com.share.aloo.account;

import static com.share.aloo.account.Steps.text;
import static com.share.aloo.account.Steps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.os.Looper;

import com.share.aloo.Activities.AboutAppActivity;
import com.share.aloo.Activities.LoginActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.PrivacyPolicyActivity;
import com.share.aloo.Activities.SplashActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Support;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.SettingData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AccountTest {
    /**
     * The English about text from the server; both the about test and the language test compare
     * against it before anything is switched.
     */
    private static final String ABOUT_EN = "We deliver orders from places near you and carry your packages across the city.";

    /** The settings texts live as long as the app's process; the next test starts as a fresh one. */
    @After
    public void freshProcess() {
        SettingData.setMySettings(null);
    }

    /**
     * Opens the about screen and polls until its details view is filled, because the text arrives
     * with an asynchronous request and reading it at once would give an empty string.
     */
    private static String about(MainActivity main) {
        view(main, R.id.tv_about).performClick();
        AboutAppActivity about = Support.next(AboutAppActivity.class);
        Support.waitFor(() -> !text(about.findViewById(R.id.tv_details)).isEmpty());
        return text(about.findViewById(R.id.tv_details));
    }

    @Test
    public void aboutAndPrivacyShowTheSettingsTexts() {
        Support.newClient("966590000031");
        MainActivity main = Steps.account();
        assertEquals(ABOUT_EN, about(main));
        view(main, R.id.tv_privacy).performClick();
        PrivacyPolicyActivity privacy = Support.next(PrivacyPolicyActivity.class);
        Support.waitFor(() -> text(privacy.findViewById(R.id.tv_privacy))
                .equals("We keep your mobile number, addresses and orders only to deliver your orders."));
    }

    @Test
    public void languageSwitchRestartsAtTheSplashInArabic() {
        Support.newClient("966590000032");
        MainActivity main = Steps.account();
        assertEquals(ABOUT_EN, about(main));
        assertEquals("English", text(view(main, R.id.txt_lang)));
        view(main, R.id.txt_lang).performClick();
        // The language tap restarts the app at the splash screen, so the splash intent is taken
        // from the started activities and built; the stored language must already be ar by then.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Steps.started(SplashActivity.class)).setup().get();
        assertEquals("ar", new PreferenceClass(splash).getLang());
        MainActivity arabic = Support.next(MainActivity.class);
        arabic.findViewById(R.id.relative_account).performClick();
        // The account tab of the restarted main screen is opened and pending work is run, so the
        // labels below are read after the Arabic layout is in place.
        Steps.drain();
        assertEquals("العربية", text(view(arabic, R.id.txt_lang)));
        assertEquals("تسجيل الخروج", text(view(arabic, R.id.tv_logout)));
        assertEquals("نوصل طلباتك من المتاجر القريبة منك وننقل طرودك داخل المدينة.", about(arabic));
    }

    @Test
    public void logoutClearsTheSessionButKeepsTheLanguage() throws Exception {
        User me = Support.newClient("966590000033");
        PreferenceClass preferences = new PreferenceClass(RuntimeEnvironment.getApplication());
        // Arabic is set before logout so the test can check that clearing the session leaves the
        // language untouched.
        preferences.setLang("ar");
        MainActivity main = Steps.account();
        view(main, R.id.tv_logout).performClick();
        // Idling the main looper lets the confirmation dialog show before it is taken as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        Steps.started(LoginActivity.class);
        assertNull(preferences.getUser());
        assertEquals("ar", preferences.getLang());
        // The old token must now be refused by the server, which shows that logout ended the
        // session on the server as well as on the device.
        assertFalse(Support.post(me.getAccess_token(), "get-user-profile").getBoolean("status"));
    }
}

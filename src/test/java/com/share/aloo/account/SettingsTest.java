/*
 * Checks the settings screen. The notifications switch must be saved both in preferences and on
 * the server. Changing the mobile must go through a new verification and keep the same account.
 * Share, rate, the social links, terms and becoming an agent must each start the right screen or
 * intent. The link test reads the started intents one at a time through Steps.next, so its clicks
 * and reads have to alternate in the order shown.
 */
package com.share.aloo.account;

import static com.share.aloo.account.Steps.next;
import static com.share.aloo.account.Steps.started;
import static com.share.aloo.account.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import com.share.aloo.Activities.ChangeMobileActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.SettingsActivity;
import com.share.aloo.Activities.TermsActivity;
import com.share.aloo.Activities.VerifyMobileActivity;
import com.share.aloo.ActivitiesAgent.AgentCompleteSignUpActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Support;
import com.share.aloo.Utilities.AgentRegisterData;
import com.share.aloo.Utilities.PreferenceClass;

import in.aabhasjindal.otptextview.OtpTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void notificationsSwitchIsSavedOnServerAndDevice() {
        User me = Support.newClient("966590000011");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch notifications = settings.findViewById(R.id.switch_notification);
        // A newly signed-up client starts with notifications turned on.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        PreferenceClass preferences = new PreferenceClass(settings);
        // The wait ends when the device flag turns off; after that, the server's record for this
        // user must show the change too.
        Support.waitFor(() -> !preferences.getNotificationAllType());
        // The pattern finds this user's id and then, within the same JSON object (no closing brace
        // in between), receive_notifications set to the string 0.
        assertTrue(backend.Backend.state().matches(".*\"id\":" + me.getId() + ",[^}]*\"receive_notifications\":\"0\".*"));
    }

    @Test
    public void changeMobileFromSettingsVerifiesTheNewNumber() {
        User me = Support.newClient("966590000012");
        MainActivity main = Steps.account();
        Steps.view(main, R.id.tv_settings).performClick();
        Support.next(SettingsActivity.class).findViewById(R.id.tv_change_mobile).performClick();
        ChangeMobileActivity change = Support.next(ChangeMobileActivity.class);
        ((EditText) change.findViewById(R.id.edit_mobile)).setText("590000013");
        change.findViewById(R.id.btn_request).performClick();
        VerifyMobileActivity verify = Support.next(VerifyMobileActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());   // the code goes to the new number only
        OtpTextView otp = verify.findViewById(R.id.otp_view);
        ((EditText) otp.getChildAt(0)).setText(new PreferenceClass(verify).getUser().getVerify_code());
        Support.next(MainActivity.class);
        User stored = new PreferenceClass(main).getUser();
        assertEquals("966590000013", stored.getMobile());
        // The account id stays the same while verification issues a new access token for the new
        // number.
        assertEquals(me.getId(), stored.getId());
        assertNotEquals(me.getAccess_token(), stored.getAccess_token());
    }

    @Test
    public void linksOpenShareRateSocialTermsAndAgentSignUp() {
        Support.signIn(false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The test waits until the Instagram link has a click listener before clicking any link.
        Support.waitFor(() -> settings.findViewById(R.id.tv_instagram).hasOnClickListeners());
        settings.findViewById(R.id.tv_share).performClick();
        // Share goes through a chooser whose wrapped intent must be ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        settings.findViewById(R.id.tv_rate).performClick();
        assertEquals("market://details?id=com.share.aloo", next().getDataString());
        settings.findViewById(R.id.tv_facebook).performClick();
        assertEquals("https://social.courier.example/courier", next().getDataString());
        settings.findViewById(R.id.tv_twitter).performClick();
        assertEquals("twitter://user?screen_name=courier_example", next().getDataString());
        settings.findViewById(R.id.tv_instagram).performClick();
        assertEquals("https://photos.courier.example/courier", next().getDataString());
        settings.findViewById(R.id.tv_terms).performClick();
        // The terms screen is built from the intent the app started and shows the server's terms
        // text once it has loaded.
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, started(TermsActivity.class)).setup().get();
        Support.waitFor(() -> text(terms.findViewById(R.id.tv_privacy)).startsWith("By using the app"));
        settings.findViewById(R.id.tv_become_agent).performClick();
        started(AgentCompleteSignUpActivity.class);
        // Becoming an agent from settings marks the agent sign-up data as coming from the profile
        // and fills it with the signed-in client's name.
        assertTrue(AgentRegisterData.getParseObjectAgent().isFromProfile());
        assertEquals("Sara Client", AgentRegisterData.getParseObjectAgent().getName());
    }
}

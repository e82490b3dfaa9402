package com.share.aloo;

import static com.share.aloo.Support.next;
import static com.share.aloo.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.share.aloo.Activities.LoginActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.SignUpActivity;
import com.share.aloo.Activities.VerifyMobileActivity;
import com.share.aloo.ActivitiesAgent.AgentCompleteSignUpActivity;
import com.share.aloo.Models.User;
import com.share.aloo.Utilities.AgentRegisterData;
import com.share.aloo.Utilities.PreferenceClass;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-in from the launcher: ask for a code, enter it, route, sign up, stored and expired sessions. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    /** (a) From the launcher's login screen: an empty field is refused, a number opens the code screen. */
    @Test
    public void askForCode() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.launch();
        EditText mobile = login.findViewById(R.id.edit_mobile);
        login.findViewById(R.id.btn_request).performClick();
        // An empty field is refused without a server call, so the error can be checked at once.
        assertEquals(login.getString(R.string.please_add_mobile), String.valueOf(mobile.getError()));

        VerifyMobileActivity verify = requestCode(login, "530000001");
        // The code screen shows the number with 966 prefixed: 530000001 becomes 966530000001.
        assertEquals("966530000001", ((TextView) verify.findViewById(R.id.tv_mobile)).getText().toString());
    }

    /** (a) The server's mobile error shows on the field. */
    @Test
    public void serverMobileErrorShowsOnField() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.launch();
        EditText mobile = login.findViewById(R.id.edit_mobile);
        mobile.setText("12");
        login.findViewById(R.id.btn_request).performClick();
        // This error comes back from the server, hence the wait.
        waitFor(() -> mobile.getError() != null);
        assertEquals("Please enter a valid mobile number", mobile.getError().toString());
    }

    /** (b) A wrong code shows the server's message; after the timer a resend gives a new code, which signs in. */
    @Test
    public void enterCodeAndResend() throws Exception {
        VerifyMobileActivity verify = requestCode((LoginActivity) StartApp.launch(), "530000002");
        // The first code is read from the stored user; the resent one is only visible in the
        // server state.
        String first = prefs().getUser().getVerify_code();
        View resend = verify.findViewById(R.id.tv_resend);
        assertEquals(View.GONE, resend.getVisibility());
        // Resend stays hidden until the countdown ends; 120 s of looper time lets it finish.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // The resend is asynchronous, so this waits until the server's code for this number
        // changes.
        waitFor(() -> !first.equals(serverCode("966530000002")));

        // The old code must now be refused.
        typeCode(verify, first);
        waitFor(() -> dialog("The verification code is incorrect") != null);
        typeCode(verify, serverCode("966530000002"));
        // 530000002 is not registered, so the right code leads to sign-up rather than the main
        // screen.
        next(SignUpActivity.class);
    }

    /** (c) A registered user goes to the main screen after the code. */
    @Test
    public void registeredUserLandsOnMain() throws Exception {
        VerifyMobileActivity verify = requestCode((LoginActivity) StartApp.launch(), "500000001");
        // 500000001 is already registered on the server as Sara Client.
        typeCode(verify, prefs().getUser().getVerify_code());
        next(MainActivity.class);
        assertEquals("Sara Client", prefs().getUser().getName());
    }

    /** (c) A new user registers as a client (a taken email is refused) and lands on the main screen. */
    @Test
    public void newUserSignsUpAsClient() throws Exception {
        SignUpActivity signUp = newUser("530000003");
        ((EditText) signUp.findViewById(R.id.edit_full_name)).setText("Lina Test");
        ((EditText) signUp.findViewById(R.id.edit_email)).setText("client@courier.example");
        signUp.findViewById(R.id.radio_female).performClick();
        chooseCity(signUp, 1);
        signUp.findViewById(R.id.btn_request).performClick();
        waitFor(() -> dialog("This email is already used") != null);

        ((EditText) signUp.findViewById(R.id.edit_email)).setText("lina@courier.example");
        signUp.findViewById(R.id.btn_request).performClick();
        next(MainActivity.class);
        User user = prefs().getUser();
        assertEquals("Lina Test", user.getName());
        assertEquals("FEMALE", user.getGender());
        // City list index 1 gives city id 2 here; index 0 gives id 1 in the agent test.
        assertEquals(2, user.getCity_id());
        assertEquals(1, user.getIsRegistered());
        // Checks that the server stored the sign-up, not only the local user.
        assertTrue(backend.Backend.state().contains("\"name\":\"Lina Test\",\"email\":\"lina@courier.example\""));
    }

    /** (c) Choosing the agent type carries the form into the agent steps. */
    @Test
    public void agentChoiceOpensAgentSteps() throws Exception {
        SignUpActivity signUp = newUser("530000004");
        ((EditText) signUp.findViewById(R.id.edit_full_name)).setText("Adel Courier");
        ((EditText) signUp.findViewById(R.id.edit_email)).setText("adel@courier.example");
        chooseCity(signUp, 0);
        signUp.findViewById(R.id.radio_agent).performClick();
        signUp.findViewById(R.id.btn_request).performClick();
        next(AgentCompleteSignUpActivity.class);
        // AgentRegisterData carries the form fields into the following agent steps.
        assertEquals("Adel Courier", AgentRegisterData.getParseObjectAgent().getName());
        assertEquals(1, AgentRegisterData.getParseObjectAgent().getCity_id());
    }

    /** (d) A stored session skips login: the splash goes straight to the main screen. */
    @Test
    public void storedSessionSkipsLogin() throws Exception {
        Support.signIn(false);
        assertEquals(MainActivity.class, StartApp.launch().getClass());
    }

    /** (e) A 401 shows the session-expired dialog, whose button leads to login. */
    @Test
    public void expiredSessionLeadsToLogin() throws Exception {
        User user = Support.signIn(false);
        // The server answers 401 to this token on the first call from the main screen.
        user.setAccess_token("expired-token");
        prefs().setUser(user);
        Activity main = StartApp.launch();
        assertEquals(MainActivity.class, main.getClass());
        // The dialog shows only after that first request fails, hence the wait.
        waitFor(() -> dialog(main.getString(R.string.session_expired)) != null);
        dialog(main.getString(R.string.session_expired)).findViewById(R.id.btn_positive).performClick();
        next(LoginActivity.class);
    }

    private static VerifyMobileActivity requestCode(LoginActivity login, String number) {
        ((EditText) login.findViewById(R.id.edit_mobile)).setText(number);
        login.findViewById(R.id.btn_request).performClick();
        return next(VerifyMobileActivity.class);
    }

    private static SignUpActivity newUser(String number) throws Exception {
        VerifyMobileActivity verify = requestCode((LoginActivity) StartApp.launch(), number);
        typeCode(verify, prefs().getUser().getVerify_code());
        return next(SignUpActivity.class);
    }

    private static void typeCode(VerifyMobileActivity verify, String code) {
        // The first child of the OTP view is the EditText that takes the digits.
        EditText digits = (EditText) ((ViewGroup) verify.findViewById(R.id.otp_view)).getChildAt(0);
        // Cleared first, so setting the same code again still counts as new input and replaces an
        // earlier attempt.
        digits.setText("");
        digits.setText(code);
    }

    /** Waits for the cities to load, then picks one from the spinner's list. */
    private static void chooseCity(SignUpActivity signUp, int index) {
        View spinner = signUp.findViewById(R.id.spinner_city);
        waitFor(() -> {
            // Cities load asynchronously; until the list holds the index, the popup is closed and
            // reopened.
            spinner.performClick();
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            if (list.getListView().getCount() > index) return true;
            list.dismiss();
            return false;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static PreferenceClass prefs() {
        return new PreferenceClass(RuntimeEnvironment.getApplication());
    }

    /** The shown message dialog (StaticMethods.showCustomDialog) whose title or content holds the text. */
    private static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.tx_title), content = d.findViewById(R.id.tx_content);
            // Skips dismissed dialogs and those without the custom title view. Title and content
            // are joined so that either one can match.
            if (d.isShowing() && title != null && (title.getText() + "\n" + content.getText()).contains(text)) return d;
        }
        return null;
    }

    /** The code the server holds now for a mobile (the resent one reaches the user by text message only). */
    private static String serverCode(String mobile) {
        // Throws when the server holds no code for that mobile.
        return JsonParser.parseString(backend.Backend.state()).getAsJsonObject().getAsJsonObject("codes").get(mobile).getAsString();
    }
}

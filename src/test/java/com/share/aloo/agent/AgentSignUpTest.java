/*
 * Exercises the courier registration wizard, AgentCompleteSignUpActivity, whose ViewPager holds
 * the three step fragments. Before each test, a freshly signed-in user who is not yet registered
 * is stored in preferences, picture permission is granted and eight named pictures are created for
 * the picker. Helpers fill each step and assert that the pager moved on: step 1 takes text fields
 * and two spinners, step 2 a bank and an IBAN, step 3 five photo slots through the picker. The
 * tests reach the wizard as a new user and from the settings screen, show a server refusal in a
 * dialog, and keep the pager on a step whose fields are empty or short.
 */
package com.share.aloo.agent;

import static com.share.aloo.Support.waitFor;
import static com.share.aloo.agent.AgentSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.SettingsActivity;
import com.share.aloo.Activities.SignUpActivity;
import com.share.aloo.ActivitiesAgent.AgentCompleteSignUpActivity;
import com.share.aloo.ActivitiesAgent.FinishAgentSignUpActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Fragments.AgentSignUpStep1Fragment;
import com.share.aloo.Fragments.AgentSignUpStep2Fragment;
import com.share.aloo.Fragments.AgentSignUpStep3Fragment;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Support;
import com.share.aloo.Utilities.AgentRegisterData;
import com.share.aloo.Utilities.PreferenceClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Registering as a courier: steps 1 to 3 (details, bank, photos), reached as a new user or from the settings. */
@RunWith(AppTestRunner.class)
public class AgentSignUpTest {
    /**
     * A bare activity that only serves as the context for preferences and API calls.
     */
    private Activity host;
    /**
     * The same store the app writes the user to; tests read the registered agent back from it.
     */
    private PreferenceClass prefs;

    @Before
    public void newUser() throws Exception {
        Support.locateInRiyadh();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = new PreferenceClass(host);
        // Storing the new user makes it the one the app's screens act as.
        prefs.setUser(AgentSteps.newUser(host));
        Support.allowPictures();
        // These names match the files ticked in step 3, each found in the picker by its name plus
        // .png.
        for (String name : new String[]{"v1", "v2", "v3", "v4", "personal", "id", "licence", "vlicence"}) Support.picture(name);
    }

    /** Picks an entry of a spinner once the server's list has filled it. */
    private static void choose(View spinner, int index) {
        // One-element array, so the polling lambda can hand the dialog out.
        AlertDialog[] list = new AlertDialog[1];
        // Each poll opens the spinner's dialog and keeps it only if the server's list has more
        // entries than index; index 1 needs at least 2. Otherwise the dialog is dismissed, so the
        // next poll opens a fresh one.
        waitFor(() -> {
            spinner.performClick();
            list[0] = ShadowAlertDialog.getLatestAlertDialog();
            if (shadowOf(list[0]).getItems().length > index) return true;
            list[0].dismiss();
            return false;
        });
        shadowOf(list[0]).clickOnItem(index);
    }

    private static View page(AgentCompleteSignUpActivity steps, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        // The pager may not have created the page or its view yet, so the check polls until a
        // fragment of the type has a view; the last match is kept.
        waitFor(() -> {
            for (Fragment f : steps.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            return found[0] != null && found[0].getView() != null;
        });
        return found[0].getView();
    }

    private static int pageShown(AgentCompleteSignUpActivity steps) {
        // 0, 1 and 2 are steps 1 to 3.
        return ((ViewPager) steps.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Fills only the text fields, leaving the spinners empty, so eachStepKeepsItsRequiredFields
     * can check the citizenship prompt.
     */
    private static View details(AgentCompleteSignUpActivity steps) {
        View one = page(steps, AgentSignUpStep1Fragment.class);
        type(one, R.id.edit_national_id, "1098765432");
        type(one, R.id.edit_vehicle_plate_letters, "KSA");
        type(one, R.id.edit_vehicle_plate_number, "4321");
        type(one, R.id.edit_vehicle_type, "Car");
        type(one, R.id.edit_vehicle_model, "Sedan");
        return one;
    }

    private static void step1(AgentCompleteSignUpActivity steps) {
        View one = details(steps);
        choose(one.findViewById(R.id.spinner_citizenship), 0);
        choose(one.findViewById(R.id.spinner_region), 1);
        one.findViewById(R.id.btn_request).performClick();
        // The page change is checked at once, without waiting, right after the click.
        assertEquals(1, pageShown(steps));
    }

    private static void step2(AgentCompleteSignUpActivity steps) {
        View two = page(steps, AgentSignUpStep2Fragment.class);
        choose(two.findViewById(R.id.spinner_bank), 0);
        // A 24-character IBAN passes, where a 7-character one is refused with minimum_value_22.
        type(two, R.id.edit_ipan, "SA0000000000000000000042");
        two.findViewById(R.id.btn_request).performClick();
        assertEquals(2, pageShown(steps));
    }

    /** Taps a photo slot and ticks these pictures in the image picker. */
    private static void pick(AgentCompleteSignUpActivity steps, View slot, String... names) {
        // Tapping the slot starts the picker. Its intent is taken off the queue and used to build
        // the picker, and the picker's result is fed back to the wizard as the answer to that same
        // request.
        slot.performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        for (String name : names) withText(picker.getWindow().getDecorView(), name + ".png").performClick();
        withText(picker.getWindow().getDecorView(), steps.getString(R.string.done_2)).performClick();
        shadowOf(steps).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void step3(AgentCompleteSignUpActivity steps) {
        View three = page(steps, AgentSignUpStep3Fragment.class);
        // The vehicle slot takes four pictures; each other slot takes one.
        pick(steps, three.findViewById(R.id.add_image), "v1", "v2", "v3", "v4");
        pick(steps, three.findViewById(R.id.img_personal), "personal");
        pick(steps, three.findViewById(R.id.img_national_id), "id");
        pick(steps, three.findViewById(R.id.img_licence_card), "licence");
        pick(steps, three.findViewById(R.id.img_vehicle_licence), "vlicence");
        three.findViewById(R.id.btn_request).performClick();
    }

    @Test
    public void newUserChoosesCourierAndRegistersThroughTheThreeSteps() {
        // Kept so the test can prove that registration keeps the same session token.
        String token = prefs.getUser().getAccess_token();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp.getWindow().getDecorView(), R.id.edit_full_name, "Khalid Courier");
        // nanoTime makes the address new on each run.
        type(signUp.getWindow().getDecorView(), R.id.edit_email, "khalid" + System.nanoTime() + "@courier.example");
        choose(signUp.findViewById(R.id.spinner_city), 0);
        ((RadioGroup) signUp.findViewById(R.id.radio_group_type)).check(R.id.radio_agent);
        signUp.findViewById(R.id.btn_request).performClick();

        AgentCompleteSignUpActivity steps = Support.next(AgentCompleteSignUpActivity.class);
        assertEquals(steps.getString(R.string.agent_step1), ((TextView) steps.findViewById(R.id.tv_agent_steps)).getText().toString());
        step1(steps);
        step2(steps);
        step3(steps);
        // Finish's button must lead to the main screen before the stored user is read.
        Support.next(FinishAgentSignUpActivity.class).findViewById(R.id.btn_request).performClick();
        Support.next(MainActivity.class);
        User agent = prefs.getUser();
        assertEquals("AGENT", agent.getType());
        assertEquals("Khalid Courier", agent.getName());
        assertEquals("1098765432", agent.getNational_id());
        assertEquals(token, agent.getAccess_token());
    }

    @Test
    public void clientBecomesCourierFromTheSettings() {
        User client = new User();
        client.setName("Huda Client");
        client.setEmail("huda" + System.nanoTime() + "@courier.example");
        client.setGender("FEMALE");
        client.setCity_id(1);
        // The client is registered through the API first. The answer then gets the current
        // session's token before it is stored as the signed-in user.
        User registered = (User) AgentSteps.call(host, null, (api, cb) -> api.jsonRegister(client, "token", cb)).getData();
        registered.setAccess_token(prefs.getUser().getAccess_token());
        prefs.setUser(registered);

        // The wizard is reached here through the settings' become-agent link.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.tv_become_agent).performClick();
        AgentCompleteSignUpActivity steps = Support.next(AgentCompleteSignUpActivity.class);
        step1(steps);
        step2(steps);
        step3(steps);
        // Only the start of Finish is checked; its button is not tapped.
        Support.next(FinishAgentSignUpActivity.class);
        User agent = prefs.getUser();
        assertEquals("AGENT", agent.getType());
        assertEquals("Huda Client", agent.getName());
        assertEquals(client.getEmail(), agent.getEmail());
    }

    @Test
    public void refusedRegistrationShowsTheServerMessage() {
        // This test starts the wizard without sign-up, so the shared registration object is set to
        // an empty User first.
        AgentRegisterData.setObjectAgent(new User());
        AgentCompleteSignUpActivity steps = Robolectric.buildActivity(AgentCompleteSignUpActivity.class).setup().get();
        step1(steps);
        step2(steps);
        // The server's message in the error body is what the dialog must show; the finally block
        // clears the failure for later tests.
        backend.Backend.fail("agent-register", 500, "{\"status\":false,\"message\":\"Registration is closed\"}");
        try {
            step3(steps);
            Support.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_content) != null);
            assertEquals("Registration is closed", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tx_content)).getText().toString());
        } finally {
            backend.Backend.fail(null, 0, null);
        }
    }

    @Test
    public void eachStepKeepsItsRequiredFields() {
        AgentCompleteSignUpActivity steps = Robolectric.buildActivity(AgentCompleteSignUpActivity.class).setup().get();
        View one = page(steps, AgentSignUpStep1Fragment.class);
        // An empty submit flags the national id field first.
        one.findViewById(R.id.btn_request).performClick();
        assertEquals(steps.getString(R.string.empty_field), ((EditText) one.findViewById(R.id.edit_national_id)).getError().toString());
        // With the text filled but no spinner chosen, the citizenship prompt appears and the pager
        // stays on step 1.
        details(steps).findViewById(R.id.btn_request).performClick();
        assertNotNull(withText(steps.getWindow().getDecorView(), steps.getString(R.string.please_choose_citizenship)));
        assertEquals(0, pageShown(steps));

        step1(steps);
        View two = page(steps, AgentSignUpStep2Fragment.class);
        choose(two.findViewById(R.id.spinner_bank), 0);
        type(two, R.id.edit_ipan, "SA00123");
        two.findViewById(R.id.btn_request).performClick();
        assertEquals(steps.getString(R.string.minimum_value_22), ((EditText) two.findViewById(R.id.edit_ipan)).getError().toString());
        assertEquals(1, pageShown(steps));

        step2(steps);
        page(steps, AgentSignUpStep3Fragment.class).findViewById(R.id.btn_request).performClick();
        assertNotNull(withText(steps.getWindow().getDecorView(), steps.getString(R.string.please_choose_img_vehicle)));
        // No activity is started, so Finish never opens while the photos are missing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Checks the client's profile on the account tab: the overview figures and badges, editing the
 * photo, name and email in the edit-profile sheet, the checks on name and email, and the list of
 * ratings received. Each test signs up a new client. stored reads back the session that the app
 * writes after each save. Tests poll it, because every save finishes only when the server answers.
 */
package com.share.aloo.account;

import static com.share.aloo.account.Steps.text;
import static com.share.aloo.account.Steps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.ReviewsActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetsClient.EditProfileBSFragment;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Support;
import com.share.aloo.Utilities.PreferenceClass;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * A new PreferenceClass is made on each call, so every poll reads the user as it is stored at
     * that moment.
     */
    private static User stored() {
        return new PreferenceClass(RuntimeEnvironment.getApplication()).getUser();
    }

    @Test
    public void overviewShowsProfileWalletRatingAndBadges() throws Exception {
        User me = Support.newClient("966590000001");
        // One completed and rated order gives the orders count of 1 and the rating of 4 that are
        // checked below.
        Steps.completeAndRate(me, Steps.orderWithOffer(me));
        // A support reply sent to this user gives the support badge its count of 1.
        backend.Backend.supportReply(me.getId(), "How can we help?");
        MainActivity main = Steps.account();
        View orders = view(main, R.id.tv_orders), badge = view(main, R.id.tv_noti_count);
        // The counts come from the server, so the test waits for the orders count and the
        // notification badge before it reads the other views.
        Support.waitFor(() -> text(orders).equals("1") && badge.getVisibility() == View.VISIBLE);
        assertEquals("Client 0001", text(view(main, R.id.tv_user_name)));
        assertEquals("0 SAR", text(view(main, R.id.tv_wallet)));
        assertEquals(4f, ((ScaleRatingBar) view(main, R.id.rbar_review)).getRating(), 0);
        assertEquals("5", text(badge));
        assertEquals("1", text(view(main, R.id.tv_support_msg_count)));
    }

    @Test
    public void editProfileSavesPhotoNameAndEmail() throws Exception {
        User me = Support.newClient("966590000002");
        Steps.allowPictures();
        MainActivity main = Steps.account();
        view(main, R.id.tv_edit_profile).performClick();
        View sheet = Steps.sheet(main, EditProfileBSFragment.class).getView();
        // The sheet shows the mobile without its 966 prefix: 966590000002 becomes 590000002.
        assertEquals("590000002", text(sheet.findViewById(R.id.edit_mobile)));
        sheet.findViewById(R.id.img_upload).performClick();
        // Picking a picture uploads it right away, so the stored image turns into a server upload
        // path before the form is saved.
        Steps.pickPicture(main);
        Support.waitFor(() -> stored().getImage() != null);
        assertTrue(stored().getImage().startsWith("https://api.courier.example/uploads/"));
        ((EditText) sheet.findViewById(R.id.edit_full_name)).setText("Nora Saleh");
        ((EditText) sheet.findViewById(R.id.edit_email)).setText("nora@courier.example");
        sheet.findViewById(R.id.btn_request).performClick();
        // Once the new name is stored, the email must be saved as well, and the access token must
        // stay the same so the session remains valid.
        Support.waitFor(() -> "Nora Saleh".equals(stored().getName()));
        assertEquals("nora@courier.example", stored().getEmail());
        assertEquals(me.getAccess_token(), stored().getAccess_token());
    }

    @Test
    public void profileNeedsNameAndValidEmail() {
        Support.newClient("966590000003");
        MainActivity main = Steps.account();
        view(main, R.id.tv_edit_profile).performClick();
        View sheet = Steps.sheet(main, EditProfileBSFragment.class).getView();
        EditText name = sheet.findViewById(R.id.edit_full_name), email = sheet.findViewById(R.id.edit_email);
        // An empty name stops the save with a local error on the field.
        name.setText("");
        sheet.findViewById(R.id.btn_request).performClick();
        assertEquals(main.getString(R.string.please_add_name), name.getError().toString());
        name.setText("Nora");
        // A blank email counts as missing and gets the same message as an empty one.
        email.setText(" ");
        sheet.findViewById(R.id.btn_request).performClick();
        assertEquals(main.getString(R.string.please_add_email), email.getError().toString());
        email.setText("nora-at-example");
        sheet.findViewById(R.id.btn_request).performClick();
        // A malformed address gets a different error that appears later, so the wait skips the
        // missing-email message still set on the field.
        Support.waitFor(() -> email.getError() != null && !email.getError().toString().equals(main.getString(R.string.please_add_email)));
        assertEquals("Please enter a valid email", email.getError().toString());
        // None of the failed attempts changed the stored name, which is still the sign-up name
        // built from the mobile's digits after index 8: 966590000003 gives Client 0003.
        assertEquals("Client 0003", stored().getName());
    }

    @Test
    public void myRatingsListTheRatingsReceived() throws Exception {
        User me = Support.newClient("966590000004");
        Steps.completeAndRate(me, Steps.orderWithOffer(me));
        MainActivity main = Steps.account();
        view(main, R.id.linear_rate).performClick();
        ReviewsActivity reviews = Support.next(ReviewsActivity.class);
        RecyclerView list = reviews.findViewById(R.id.rv_items);
        // Waits for exactly one row, the rating left by completeAndRate.
        Support.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Ready on time", text(list.getChildAt(0).findViewById(R.id.tv_content)));
        assertEquals(4f, ((ScaleRatingBar) list.getChildAt(0).findViewById(R.id.rbar_review)).getRating(), 0);
    }
}

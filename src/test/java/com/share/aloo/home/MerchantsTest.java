/*
 * Robolectric tests that open merchant screens for a user who is signed in and located in Riyadh.
 * Each test waits for the backend's seeded places to reach a list, then checks what a tap opens.
 * `open` passes a `Bundle` under "bundle_extra", the way the app's own screens start these ones.
 * `place` builds that bundle around a PLACE_ID, and `orderSheet` fetches the order sheet by its
 * empty tag. The review test first pushes an order through the backend with `OrderSteps.review`,
 * so the review already exists when the details screen loads.
 */
package com.share.aloo.home;

import static com.share.aloo.home.HomeTest.row;
import static com.share.aloo.home.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.share.aloo.Activities.CategoryMerchantActivity;
import com.share.aloo.Activities.MapMerchantActivity;
import com.share.aloo.Activities.MerchantDetailsActivity;
import com.share.aloo.Activities.SearchActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetsClient.NewOrderBSFragment;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A category's merchants, a merchant's details, search, and a merchant listed from the map. */
@RunWith(AppTestRunner.class)
public class MerchantsTest {

    /**
     * Runs before every test: signs in, then sets the location to Riyadh, so every screen opened
     * afterwards starts with both already in place.
     */
    @Before
    public void signedInInRiyadh() {
        Support.signIn(false);
        Support.locateInRiyadh();
    }

    @Test
    public void categoryListsItsPlacesUnderTheAddressAndRoutesMapPlacesToTheMap() {
        Bundle bundle = new Bundle();
        // The category reaches the screen as a JSON string under "item_object", here id 1 named
        // Restaurants.
        bundle.putString("item_object", "{\"id\":1,\"name\":\"Restaurants\"}");
        CategoryMerchantActivity category = open(CategoryMerchantActivity.class, bundle);
        RecyclerView list = category.findViewById(R.id.rv_items);
        // The rows load asynchronously, so the test waits until exactly three are laid out before
        // reading them.
        Support.waitFor(() -> list.getChildCount() == 3);
        assertEquals(category.getString(R.string.no_thing_found), ((TextView) category.findViewById(R.id.tv_location_address)).getText().toString());
        // Only looked up to show Malaz Pizza is listed; the returned row is not used.
        row(list, "Malaz Pizza");
        row(list, "King Fahd Road Bakery").performClick();
        // A place that belongs on the map opens MapMerchantActivity rather than the details
        // screen, and carries PLACE_ID 5 inside its "bundle_extra" bundle.
        assertEquals(5, Support.next(MapMerchantActivity.class).getIntent().getBundleExtra("bundle_extra").getInt("PLACE_ID"));
    }

    /**
     * The qualifiers give a phone-sized 360×640 dp screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void detailsShowTheReviewsAndRequestOpensTheOrderSheet() throws Exception {
        // Creates a delivered, paid order at place 3 and rates it with this comment before the
        // screen opens, so the review is on the server when the details load.
        OrderSteps.review(3, "Quick and kind, i4");
        MerchantDetailsActivity details = open(MerchantDetailsActivity.class, place(3));
        RecyclerView reviews = details.findViewById(R.id.rv_items);
        Support.waitFor(() -> reviews.getChildCount() > 0);
        assertEquals("Care Pharmacy", text(details.getWindow().getDecorView(), R.id.tv_name));
        // The review just written is expected in the last child row of the list.
        assertEquals("Quick and kind, i4", text(reviews.getChildAt(reviews.getChildCount() - 1), R.id.tv_content));

        details.findViewById(R.id.btn_request).performClick();
        // The request button opens NewOrderBSFragment, and its arguments carry the same place id,
        // 3.
        assertEquals(3, orderSheet(details).getArguments().getInt("PLACE_ID"));
    }

    @Test
    public void merchantThatTakesNoOrdersSaysSo() {
        MerchantDetailsActivity details = open(MerchantDetailsActivity.class, place(4));
        TextView name = details.findViewById(R.id.tv_name);
        // Waits for the loaded name, so the click below happens after place 4's data has arrived.
        Support.waitFor(() -> name.getText().toString().equals("Fresh Corner Market"));
        details.findViewById(R.id.btn_request).performClick();
        ViewGroup content = details.findViewById(android.R.id.content);
        // The last child added to the content view is read as the message bar.
        TextView bar = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(details.getString(R.string.merchant_dont_accept_order), bar.getText().toString());
        // Nothing under the empty tag means no order sheet was opened.
        assertNull(details.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void searchFindsPlacesByWordNearTheStoredLocation() {
        SearchActivity search = open(SearchActivity.class, null);
        EditText word = search.findViewById(R.id.edit_search);
        TextView noData = search.findViewById(R.id.txt_no_data);
        word.setText("sushi");
        // Simulates the keyboard's search key, which is what starts the search, not the text
        // change alone.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "sushi" matches nothing, so the no-data text must become visible.
        Support.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.no_thing_found), noData.getText().toString());

        word.setText("pizza");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rv_items);
        Support.waitFor(() -> list.getChildCount() == 1);
        // Once "pizza" returns its single row, the no-data text is hidden again.
        assertEquals(View.GONE, noData.getVisibility());
        row(list, "Malaz Pizza").performClick();
        // Tapping a search result opens the details screen with PLACE_ID 2.
        assertEquals(2, Support.next(MerchantDetailsActivity.class).getIntent().getBundleExtra("bundle_extra").getInt("PLACE_ID"));
    }

    @Test
    public void mapPlaceShowsItsPinNameAndAddressAndRequestOpensTheOrderSheet() {
        MapMerchantActivity merchant = open(MapMerchantActivity.class, place(5));
        TextView name = merchant.findViewById(R.id.tv_name);
        Support.waitFor(() -> name.getText().toString().equals("King Fahd Road Bakery"));
        assertEquals("King Fahd Rd, Riyadh", text(merchant.getWindow().getDecorView(), R.id.tv_city_or_address));
        // The pin is read from the tag on the first child of the map fragment's view.
        ViewGroup map = (ViewGroup) merchant.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        Marker pin = (Marker) map.getChildAt(0).getTag();
        // Compared with a 1e-9 tolerance, so the pin must sit at 24.70, 46.67.
        assertEquals(24.70, pin.getPosition().latitude, 1e-9);
        assertEquals(46.67, pin.getPosition().longitude, 1e-9);

        merchant.findViewById(R.id.btn_request).performClick();
        assertEquals(5, orderSheet(merchant).getArguments().getInt("PLACE_ID"));
    }

    /**
     * Builds the extra that every merchant screen here reads its place from, for example place(5)
     * → {PLACE_ID: 5}.
     */
    static Bundle place(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("PLACE_ID", id);
        return bundle;
    }

    /** Opens the screen with the "bundle_extra" its openers put in the intent. */
    static <T extends Activity> T open(Class<T> screen, Bundle extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // With a null extra the intent carries no "bundle_extra"; SearchActivity is opened this
        // way.
        if (extra != null) intent.putExtra("bundle_extra", extra);
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static NewOrderBSFragment orderSheet(AppCompatActivity activity) {
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("");
        // Checking the class first turns a wrong sheet into an assertion failure instead of a
        // ClassCastException; if no fragment has that tag, getClass throws.
        assertEquals(NewOrderBSFragment.class, sheet.getClass());
        return (NewOrderBSFragment) sheet;
    }
}

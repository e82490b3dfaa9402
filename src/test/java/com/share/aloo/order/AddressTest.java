/*
 * Robolectric tests of the delivery-address screen, with RiyadhGeocoder turning coordinates into
 * address text. Before each test, `OrderSteps.device` grants permissions, places the device at
 * 24.70, 46.68 and signs in; then the screen opens. `open` waits until the saved addresses have
 * loaded and rebinds `rows`, so every reopen goes through it. `save` drives the add-location sheet
 * and waits for the list to grow by exactly one. Reopening a fresh activity shows whether a change
 * reached the server.
 */
package com.share.aloo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.share.aloo.Activities.ChooseMapAddressActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetsClient.AddNewLocationBSFragment;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The delivery address: ChooseMapAddressActivity lists the saved ones, saves the point under the pin, deletes one. */
@RunWith(AppTestRunner.class)
@Config(shadows = RiyadhGeocoder.class)
public class AddressTest {
    /**
     * Replaced whenever a test reopens the screen, so helpers always read the current activity.
     */
    private ChooseMapAddressActivity screen;
    private RecyclerView rows;

    @Before
    public void open() throws Exception {
        // Must run before the activity is built, so the permissions and GPS fix exist when it
        // starts.
        OrderSteps.device();
        screen = open(Robolectric.buildActivity(ChooseMapAddressActivity.class).setup().get());
    }

    private ChooseMapAddressActivity open(ChooseMapAddressActivity activity) {
        rows = activity.findViewById(R.id.rv_items);
        // Needs the signed-in account to have at least one saved address, or this wait never ends.
        Support.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return activity;
    }

    private String pinAddress() {
        return ((TextView) screen.findViewById(R.id.tv_location_address)).getText().toString();
    }

    /** Saves the point under the pin with this name as a work address; it joins the top of the list. */
    private void save(String name) {
        // Counted before the tap, so the wait below accepts exactly one new row.
        int before = rows.getAdapter().getItemCount();
        screen.findViewById(R.id.tv_save).performClick();
        Dialog sheet = Support.fragment(screen, AddNewLocationBSFragment.class).getDialog();
        // The sheet has to show the same address that is under the pin.
        assertEquals(pinAddress(), ((TextView) sheet.findViewById(R.id.tv_address)).getText().toString());
        ((EditText) sheet.findViewById(R.id.edit_location_name)).setText(name);
        // Picks the work type, which searchedPlaceIsSavedAndListed later checks through the row's
        // ic_address_work icon.
        sheet.findViewById(R.id.tv_work).performClick();
        sheet.findViewById(R.id.btn_request).performClick();
        Support.waitFor(() -> rows.getAdapter().getItemCount() == before + 1);
    }

    private String name(int position) {
        // Scrolls to the position and lays the screen out first, since the row's view exists only
        // after layout.
        return ((TextView) OrderSteps.row(screen, rows, position).findViewById(R.id.place_name)).getText().toString();
    }

    @Test
    public void searchedPlaceIsSavedAndListed() {
        screen.findViewById(R.id.tv_search).performClick();
        // The search screen is started for a result; the query is typed and its first button
        // pressed, then the result is handed back to this screen.
        OrderSteps.forResult(screen, AutocompleteActivity.class, search -> {
            Support.all(search.getWindow().getDecorView(), EditText.class).get(0).setText("Kingdom Centre");
            Support.all(search.getWindow().getDecorView(), Button.class).get(0).performClick();
        });
        // The chosen place moves the pin, and the geocoder turns it into this address.
        assertEquals("Kingdom Centre, Riyadh", pinAddress());
        save("Office i5");
        View row = OrderSteps.row(screen, rows, 0);
        assertEquals("Office i5", name(0));
        assertEquals(R.drawable.ic_address_work,
                shadowOf(((TextView) row.findViewById(R.id.tv_address)).getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        // A new activity reloads the list, so the new top row proves the address was stored.
        screen = open(Robolectric.buildActivity(ChooseMapAddressActivity.class).setup().get());
        assertEquals("Office i5", name(0));
    }

    @Test
    public void deletedAddressLeavesTheList() {
        // The pin first resolves to the device's own fix of 24.70, 46.68.
        Support.waitFor(() -> pinAddress().equals("Street 24.7000 46.6800, Riyadh")); // the device's position under the pin
        save("Old flat i5");
        int count = rows.getAdapter().getItemCount();
        OrderSteps.row(screen, rows, 0).findViewById(R.id.img_del).performClick();
        View yes = ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive);
        // The confirm button only gets its listener after the dialog is set up, so clicking
        // earlier could do nothing.
        Support.waitFor(yes::hasOnClickListeners);
        yes.performClick();
        Support.waitFor(() -> rows.getAdapter().getItemCount() == count - 1);
        screen = open(Robolectric.buildActivity(ChooseMapAddressActivity.class).setup().get());
        // After reloading, the top row must no longer be the deleted address.
        assertNotEquals("Old flat i5", name(0));
    }
}

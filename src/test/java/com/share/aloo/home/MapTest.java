/*
 * Robolectric tests of MapActivity: merchant pins around the device, the merchant sheet and its
 * request button opening the order sheet, a place picked in the Places search box moving the
 * camera, and pins shown after the location permission is granted late. openAt() signs in as a
 * client, places the device and builds the activity. pin() waits until a child of the map
 * fragment's view carries a Marker tag whose own tag is a Merchant with the given name. The order
 * sheet is found through MerchantsTest.orderSheet.
 */
package com.share.aloo.home;

import static com.share.aloo.home.MerchantsTest.orderSheet;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.share.aloo.Activities.MapActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Models.Merchant;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Merchants on a map around the device or a place picked in the search box. */
@RunWith(AppTestRunner.class)
public class MapTest {

    @Test
    public void pinsAroundTheDeviceOpenTheMerchantSheetWhoseRequestOpensTheOrderSheet() {
        MapActivity map = openAt(24.7136, 46.6753);
        View pin = pin(map, "Olaya Grill");
        pin.performClick();
        // Tapping a pin fills the merchant sheet with that merchant's name and address.
        assertEquals("Olaya Grill", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Riyadh,Olaya", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        map.findViewById(R.id.btn_request).performClick();
        // The request button opens the order sheet with the merchant's PLACE_ID of 1 as an
        // argument.
        assertEquals(1, orderSheet(map).getArguments().getInt("PLACE_ID"));
    }

    @Test
    public void searchBoxMovesTheMapToThePickedPlace() {
        // Opens at the position the home tests treat as an unserved area, so the pin checked later
        // appears only after the search moves the map.
        MapActivity map = openAt(21.5433, 39.1728);
        map.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        // The search box starts the Places AutocompleteActivity for a result.
        assertEquals(AutocompleteActivity.class.getName(), search.intent.getComponent().getClassName());
        // What the search screen returns for a typed place (its Geocoder finds nothing under Robolectric).
        shadowOf(map).receiveResult(search.intent, Activity.RESULT_OK, new Intent()
                .putExtra("place_address", "Tahlia St, Riyadh").putExtra("place_latitude", 24.74).putExtra("place_longitude", 46.69));
        // The returned address is shown as the map's location text.
        assertEquals("Tahlia St, Riyadh", ((TextView) map.findViewById(R.id.tv_location_address)).getText().toString());
        pin(map, "Fresh Corner Market");
        // The map is reached through a callback that runs later, so a one-element array carries
        // the camera target out of the lambda and the test waits for it.
        LatLng[] camera = new LatLng[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> camera[0] = m.getCameraPosition().target);
        Support.waitFor(() -> camera[0] != null);
        // The camera target follows the latitude of 24.74 returned by the search.
        assertEquals(24.74, camera[0].latitude, 1e-9);
    }

    @Test
    public void grantingTheLocationPermissionShowsThePinsAroundTheDevice() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        Support.signIn(false);
        Support.deviceAt(24.7136, 46.6753);
        // Both location permissions are denied at first, so the activity has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        shadowOf(map.getMainLooper()).idle(); // the map is there and the permission asked for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Calls the result handler directly with request code 66 and both permissions granted, 0
        // being PackageManager.PERMISSION_GRANTED, and the pins must then appear.
        map.onRequestPermissionsResult(66, location, new int[]{0, 0});
        pin(map, "Olaya Grill");
    }

    private static MapActivity openAt(double lat, double lng) {
        Support.signIn(false);
        Support.deviceAt(lat, lng);
        return Robolectric.buildActivity(MapActivity.class).setup().get();
    }

    /** Waits for the merchant's pin on the map. */
    private static View pin(MapActivity map, String name) {
        // The map fragment's view holds one child per marker, each tagged with its Marker.
        ViewGroup surface = (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        View[] found = new View[1];
        Support.waitFor(() -> {
            for (int i = 0; i < surface.getChildCount(); i++) {
                // A child whose tag isn't a Marker would throw here, and when several merchants
                // share the name the last one found wins.
                Object merchant = ((Marker) surface.getChildAt(i).getTag()).getTag();
                if (merchant instanceof Merchant && ((Merchant) merchant).getName().equals(name)) found[0] = surface.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }
}

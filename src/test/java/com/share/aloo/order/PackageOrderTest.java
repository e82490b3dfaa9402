/*
 * Robolectric tests of the package-order screen, with RiyadhGeocoder resolving the device fix at
 * 24.70, 46.68 into an address. The main test fills in details, photos and a map address, then
 * picks a saved address, a coupon and the wallet. After sending, it checks the Orders row and the
 * server's stored order. One test checks what must be filled in before sending. Another checks
 * that granting location later moves the map's pin onto the device.
 */
package com.share.aloo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.share.aloo.Activities.ChooseMapAddressActivity;
import com.share.aloo.Activities.PackageAddressActivity;
import com.share.aloo.Activities.PackageOrderActivity;
import com.share.aloo.Activities.PaymentTypeActivity;
import com.share.aloo.Adapters.PromoCodesAdapter;
import com.share.aloo.AppTestRunner;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A package order: PackageOrderActivity (opened by the home screen's Packages tile) up to save-package-order. */
@RunWith(AppTestRunner.class)
@Config(shadows = RiyadhGeocoder.class)
public class PackageOrderTest {
    private PackageOrderActivity screen;

    @Before
    public void open() throws Exception {
        // Device set-up comes first, so permissions, photos and the position exist when the screen
        // is created.
        OrderSteps.device();
        screen = Robolectric.buildActivity(PackageOrderActivity.class).setup().get();
    }

    @Test
    public void grantingTheLocationPermissionPutsThePinOnTheDevice() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Location starts out denied, so the map screen has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        PackageAddressActivity map = Robolectric.buildActivity(PackageAddressActivity.class).setup().get();
        // Lets the map load and its permission request go out before anything is granted.
        shadowOf(map.getMainLooper()).idle(); // the map is there and the permission asked for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Reports both permissions as granted (grant result 0 is PERMISSION_GRANTED), as the
        // system would after the user allows them.
        map.onRequestPermissionsResult(66, location, new int[]{0, 0});
        TextView pin = map.findViewById(R.id.tv_location_address);
        Support.waitFor(() -> pin.getText().toString().equals("Street 24.7000 46.6800, Riyadh"));
    }

    @Test
    public void packageToSendIsSentAndListed() {
        String details = "A box of books for my brother";
        // Chooses sending a package; the Orders row later shows the send label for this.
        screen.findViewById(R.id.linear_send).performClick();
        ((EditText) screen.findViewById(R.id.edit_details)).setText(details);
        screen.findViewById(R.id.img_add_img).performClick();
        // Two photos are picked; the server's record must hold two images.
        OrderSteps.pickPhotos(screen, 2);
        screen.findViewById(R.id.img_map).performClick();
        // The map screen opens for a result; once the pin reaches the device's address, its button
        // returns that address to this screen.
        OrderSteps.forResult(screen, PackageAddressActivity.class, map -> {
            TextView pin = map.findViewById(R.id.tv_location_address);
            Support.waitFor(() -> pin.getText().toString().equals("Street 24.7000 46.6800, Riyadh")); // the device's position
            map.findViewById(R.id.btn_request).performClick();
        });
        assertEquals("Street 24.7000 46.6800, Riyadh", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        screen.findViewById(R.id.btn_request).performClick();

        ChooseMapAddressActivity addresses = Support.next(ChooseMapAddressActivity.class);
        RecyclerView rows = addresses.findViewById(R.id.rv_items);
        // Needs at least one saved address, since the first row is taken below.
        Support.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        OrderSteps.row(addresses, rows, 0).performClick();

        PaymentTypeActivity payment = Support.next(PaymentTypeActivity.class);
        RecyclerView coupons = payment.findViewById(R.id.rv_promos);
        Support.waitFor(() -> coupons.getAdapter().getItemCount() > 0);
        // sSelected is static and survives between tests in the same process, so it is reset
        // before a coupon is tapped.
        PromoCodesAdapter.sSelected = -1; // no coupon kept from an earlier order in this process
        // The first coupon is tapped; the server's order must record coupon_id 1.
        OrderSteps.row(payment, coupons, 0).performClick();
        payment.findViewById(R.id.linear_wallet).performClick();
        payment.findViewById(R.id.btn_request).performClick();

        View row = OrderSteps.ordersTabRow(details);
        assertEquals(payment.getString(R.string.send), ((TextView) row.findViewById(R.id.merchant)).getText().toString());
        assertEquals("Street 24.7000 46.6800, Riyadh", ((TextView) row.findViewById(R.id.tv_merchant)).getText().toString());
        JsonObject order = OrderSteps.serverOrder(details);
        // The flag, images, coupon and latitude are not shown in the app, so they are read from
        // the server's record.
        assertEquals(1, order.get("isPackage").getAsInt());
        assertEquals(2, order.getAsJsonArray("images").size());
        assertEquals(1, order.get("coupon_id").getAsInt());
        assertEquals(24.70, order.get("latitude").getAsDouble(), 1e-6);
    }

    @Test
    public void detailsAndPackageAddressAreRequired() {
        // An empty details field must produce the empty-field error first.
        screen.findViewById(R.id.btn_request).performClick();
        assertEquals(screen.getString(R.string.empty_field), ((EditText) screen.findViewById(R.id.edit_details)).getError());
        ((EditText) screen.findViewById(R.id.edit_details)).setText("Keys");
        screen.findViewById(R.id.btn_request).performClick();
        // With details but no package address, exactly one view in the content must show the
        // please-choose-address text, and no screen may start.
        assertEquals(1, Support.all(screen.findViewById(android.R.id.content), TextView.class).stream()
                .filter(t -> t.getText().toString().equals(screen.getString(R.string.please_choose_address))).count());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

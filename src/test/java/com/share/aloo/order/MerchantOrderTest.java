/*
 * Robolectric tests of the merchant-order sheet, NewOrderBSFragment, opened from place 1's details
 * screen. The main test walks the whole flow: details, a photo, a schedule, a saved address, a
 * payment type and the send. It then checks the Orders tab and the server's record of the order.
 * The other two tests check that details are required and that photos are capped. Everything works
 * on the `merchant`, `sheet` and `dialog` that the @Before method sets up.
 */
package com.share.aloo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.share.aloo.Activities.ChooseMapAddressActivity;
import com.share.aloo.Activities.MerchantDetailsActivity;
import com.share.aloo.Activities.PaymentTypeActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetsClient.NewOrderBSFragment;
import com.share.aloo.BottomSheetsClient.PaymentTypeBSFragment;
import com.share.aloo.R;
import com.share.aloo.Support;
import com.share.aloo.Utilities.UserOrderData;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A merchant order: composed in NewOrderBSFragment, delivered to a saved address, paid and sent. */
@RunWith(AppTestRunner.class)
@Config(shadows = RiyadhGeocoder.class)
public class MerchantOrderTest {
    /**
     * The activity that hosts the sheet; photo pickers are started from it.
     */
    private MerchantDetailsActivity merchant;
    private NewOrderBSFragment sheet;
    /**
     * The sheet's dialog, where all of the sheet's views are looked up.
     */
    private Dialog dialog;

    /** The merchant's screen, and its request button opens the new-order sheet. */
    @Before
    public void openSheet() throws Exception {
        // Prepares the device first, so the five photos, permissions and Riyadh position exist
        // before the screen starts.
        OrderSteps.device();
        Bundle extras = new Bundle();
        extras.putInt("PLACE_ID", 1);
        // Opened the way the app does, with PLACE_ID 1 inside "bundle_extra".
        merchant = Robolectric.buildActivity(MerchantDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantDetailsActivity.class).putExtra("bundle_extra", extras)).setup().get();
        View request = merchant.findViewById(R.id.btn_request);
        // The request button only gets its listener once the merchant has loaded, so an earlier
        // click would do nothing.
        Support.waitFor(request::hasOnClickListeners);
        request.performClick();
        sheet = Support.fragment(merchant, NewOrderBSFragment.class);
        dialog = sheet.getDialog();
    }

    /**
     * A 360×640 dp screen at xxhdpi is used to check that Next stays reachable on a phone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void scheduledOrderWithPhotoIsSentAndListed() {
        // Sets the package flag on the shared order data before composing, so the flow is tested
        // with a flag left over from a package order.
        UserOrderData.getParseObjectOrder().setIsPackage(1); // as a package order sent before leaves it
        String details = "Two mixed grill plates, extra bread";
        ((EditText) dialog.findViewById(R.id.edit_details)).setText(details);
        dialog.findViewById(R.id.img_add_img).performClick();
        // Picks one of the five device photos; the sheet must list exactly one image.
        OrderSteps.pickPhotos(merchant, 1);
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.rv_select_images)).getAdapter().getItemCount());
        // With details filled, the check that fails in detailsAreRequired passes here; the same
        // button is tapped again below as Next.
        dialog.findViewById(R.id.btn_request).performClick();
        dialog.findViewById(R.id.relative_schedule_ride).performClick();
        SingleDateAndTimePicker picker = dialog.findViewById(R.id.single_day_picker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The scheduled time is captured in the "hh:mm a" form with the UK locale, to match the
        // Orders row's time text later.
        String time = new SimpleDateFormat("hh:mm a", Locale.UK).format(picker.getDate());
        // On a phone-sized screen the sheet, dragged open and scrolled to its end, shows all of Next.
        View next = dialog.findViewById(R.id.btn_request);
        ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // Idling after each change lets the sheet finish expanding and scrolling before anything
        // is measured.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.getView().scrollTo(0, next.getBottom());
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // Passes only if Next has a height and its whole height lies inside the visible area.
        assertTrue(next.getGlobalVisibleRect(shown) && next.getHeight() > 0 && shown.height() == next.getHeight());
        next.performClick();

        ChooseMapAddressActivity addresses = Support.next(ChooseMapAddressActivity.class);
        RecyclerView rows = addresses.findViewById(R.id.rv_items);
        Support.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Delivery goes to the first saved address in the list.
        OrderSteps.row(addresses, rows, 0).performClick();

        PaymentTypeActivity payment = Support.next(PaymentTypeActivity.class);
        payment.findViewById(R.id.tv_payment_type_name).performClick();
        // Choosing mada in the payment sheet must write its name back into the payment label.
        Support.fragment(payment, PaymentTypeBSFragment.class).getDialog().findViewById(R.id.relative_mada).performClick();
        assertEquals(payment.getString(R.string.mada), ((TextView) payment.findViewById(R.id.tv_payment_type_name)).getText().toString());
        payment.findViewById(R.id.btn_request).performClick();

        // Opens the Orders tab and checks that the top row's details match the text typed above.
        View row = OrderSteps.ordersTabRow(details);
        assertEquals("Your order has been sent, couriers will send you their offers", ShadowToast.getTextOfLatestToast());
        assertEquals("Olaya Grill", ((TextView) row.findViewById(R.id.tv_merchant)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // Images do not appear in the row, so the server's record is checked for the single photo.
        assertEquals(1, OrderSteps.serverOrder(details).getAsJsonArray("images").size());
    }

    @Test
    public void detailsAreRequired() {
        // With the details field empty, the tap must set the empty-field error, keep step 2 hidden
        // and start no screen.
        dialog.findViewById(R.id.btn_request).performClick();
        assertEquals(merchant.getString(R.string.empty_field), ((EditText) dialog.findViewById(R.id.edit_details)).getError());
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_step2).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void atMostFourPhotosArePicked() {
        dialog.findViewById(R.id.img_add_img).performClick();
        // Five photos are ticked, but only four may reach the sheet's list.
        OrderSteps.pickPhotos(merchant, 5);
        assertEquals(4, ((RecyclerView) dialog.findViewById(R.id.rv_select_images)).getAdapter().getItemCount());
    }
}

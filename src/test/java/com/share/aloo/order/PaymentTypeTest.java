/*
 * A Robolectric test of the promo code on the payment screen, which the server checks. The test
 * waits for the coupons and the wallet value to load. It then checks that an unknown code shows
 * the invalid-coupon text and that a known one is confirmed in a toast.
 */
package com.share.aloo.order;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Activities.PaymentTypeActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The promo code on PaymentTypeActivity, checked by the server before the order is sent. */
@RunWith(AppTestRunner.class)
@Config(shadows = RiyadhGeocoder.class)
public class PaymentTypeTest {

    @Test
    public void wrongPromoCodeIsRefused() throws Exception {
        // Signs in and places the device before the screen starts.
        OrderSteps.device();
        PaymentTypeActivity payment = Robolectric.buildActivity(PaymentTypeActivity.class).setup().get();
        Support.waitFor(() -> ((RecyclerView) payment.findViewById(R.id.rv_promos)).getAdapter().getItemCount() > 0);
        // The wallet value is read only once it ends with the currency text, meaning it has
        // loaded.
        Support.waitFor(() -> ((TextView) payment.findViewById(R.id.tv_wallet_value)).getText().toString().endsWith(payment.getString(R.string.riyal)));
        assertEquals("You can pay the courier in cash when the order arrives.", ((TextView) payment.findViewById(R.id.tv_have_enough)).getText().toString());
        EditText code = payment.findViewById(R.id.edit_code);
        code.setText("NOPE99");
        payment.findViewById(R.id.btn_apply_code).performClick();
        // Waits until some text view in the content shows the server's invalid-coupon message for
        // "NOPE99".
        Support.waitFor(() -> !Support.all(payment.findViewById(android.R.id.content), TextView.class).stream()
                .filter(t -> t.getText().toString().equals("The coupon is invalid or expired")).findAny().isEmpty());
        code.setText("SAVE10");
        payment.findViewById(R.id.btn_apply_code).performClick();
        // "SAVE10" is accepted, and the latest toast must show the 10% delivery discount.
        Support.waitFor(() -> "Coupon accepted: 10% off the delivery".equals(ShadowToast.getTextOfLatestToast()));
    }
}

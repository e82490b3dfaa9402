/*
 * Drives the wallet screen reached from the Account tab. The first test builds server state
 * through the API: it buys package 1, saves a card whose fields PaymentEncryption encrypts,
 * requests payment and marks it paid at the backend. It then checks the package, its cost and
 * balance, the single transaction and the two offered packages. Buying the second package must
 * open a confirm dialog and then the card list, with a new unpaid purchase. Another test makes the
 * buy request fail and expects a retry message; the last checks time formatting at noon.
 */
package com.share.aloo.account;

import static com.share.aloo.ActivitiesPayment.PaymentEncryption.encrypt;
import static com.share.aloo.Support.post;
import static com.share.aloo.account.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.WalletHistoryActivity;
import com.share.aloo.ActivitiesPayment.PaymentsCardListActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Support;
import com.share.aloo.Utilities.StaticMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WalletTest {

    @Test
    public void walletShowsBalancesTransactionsAndPackagesAndBuyLeadsToPayment() throws Exception {
        User me = Support.newClient("966590000041");
        String token = me.getAccess_token();
        // The purchase id comes back as a string; it is the payment item here and is compared
        // against the second purchase later.
        String paid = post(token, "user/buy_package", "package_id", "1").getJSONObject("data").getString("user_package");
        post(token, "save-payment", "cardNo", encrypt("4111111111111111"), "cvv2", encrypt("123"), "expMonth", encrypt("12"),
                "expYear", encrypt("30"), "member", encrypt("Nora"));
        String card = post(token, "get-payments").getJSONArray("data").getJSONObject(0).getString("id");
        String url = post(token, "payment", "id_card", card, "type", "package", "id", paid).getJSONObject("data").getString("url");
        // The payment id is the last path segment of the returned URL; a URL ending in /17 gives
        // 17, and the backend marks that payment paid.
        backend.Backend.markPaid(Integer.parseInt(url.substring(url.lastIndexOf('/') + 1)));
        MainActivity main = Steps.account();
        Steps.view(main, R.id.tv_wallet).performClick();
        WalletHistoryActivity wallet = Support.next(WalletHistoryActivity.class);
        // The wallet fills asynchronously, so the test waits for the package type before reading
        // the other fields.
        Support.waitFor(() -> text(wallet.findViewById(R.id.tv_package_type)).equals("Basic"));
        // Cost and remaining balance use different formats: the cost has two spaces before the
        // currency, the balance has two decimals.
        assertEquals("50  SAR", text(wallet.findViewById(R.id.tv_package_cost)));
        assertEquals("50.00 SAR", text(wallet.findViewById(R.id.tv_remaining_balance)));
        RecyclerView transactions = wallet.findViewById(R.id.rv_items), packages = wallet.findViewById(R.id.rv_packages);
        // The paid package is the single transaction, and two packages are offered for sale.
        Support.waitFor(() -> transactions.getChildCount() == 1 && packages.getChildCount() == 2);
        assertEquals("Package Basic", text(transactions.getChildAt(0).findViewById(R.id.tv_id)));
        packages.getChildAt(1).findViewById(R.id.tv_buy).performClick();
        Support.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        // Idling the looper runs the dialog's pending work before its positive button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent pay = Steps.started(PaymentsCardListActivity.class);
        assertEquals("package", pay.getBundleExtra("bundle_extra").getString("PAYMENT_REQUEST_TYPE"));
        int requested = pay.getBundleExtra("bundle_extra").getInt("PAYMENT_REQUEST_ID_ITEM");
        assertNotEquals(Integer.parseInt(paid), requested);
        // This matches an exact substring of the serialized state, so key order matters: the new
        // purchase belongs to this user, is for package 2 and is unpaid.
        assertEquals(true, backend.Backend.state().contains("{\"id\":" + requested + ",\"user_id\":" + me.getId() + ",\"package_id\":2,\"paid\":false"));
    }

    @Test
    public void buyingWithNoAnswerFromTheServerSaysTryLater() {
        Support.newClient("966590000042");
        Steps.view(Steps.account(), R.id.tv_wallet).performClick();
        WalletHistoryActivity wallet = Support.next(WalletHistoryActivity.class);
        RecyclerView packages = wallet.findViewById(R.id.rv_packages);
        Support.waitFor(() -> packages.getChildCount() == 2);
        // Status 0 with no body stands for no answer. The finally block resets it with nulls so
        // later tests reach the server normally.
        backend.Backend.fail("user/buy_package", 0, null);
        try {
            packages.getChildAt(1).findViewById(R.id.tv_buy).performClick();
            ViewGroup content = wallet.findViewById(android.R.id.content);   // the error bar is its last child
            // The check polls until the last child of the content view is a TextView showing the
            // retry text.
            Support.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof TextView
                    && text(content.getChildAt(content.getChildCount() - 1)).equals("Please try again later"));
        } finally {
            backend.Backend.fail(null, 0, null);
        }
    }

    @Test
    public void transactionAtNoonShowsTwelve() {
        // An hour of 12 must come out as 12, not 00, while the date is reordered with dots.
        assertEquals("04.03.2021 | 12:30", StaticMethods.changeDateFormatToDottedDateTime("2021-03-04 12:30:00"));
    }
}

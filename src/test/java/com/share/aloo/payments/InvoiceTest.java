/*
 * Robolectric tests of a delivered order's invoice sheet, opened from the order's chat, for both
 * client and agent. Orders are created through Support as invoiced or delivered, with a payment
 * method and amount. Results are checked back through the API as order status, payment method or
 * wallet balance. Sheets are looked up under the empty tag in the right fragment manager and
 * awaited with Support.waitFor. Some tests make a named backend endpoint fail and clear that in
 * finally, so later tests see a working backend.
 */
package com.share.aloo.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Activities.PaymentTypeActivity;
import com.share.aloo.ActivitiesPayment.PaymentsCardListActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetsClient.BalanceWarningBSFragment;
import com.share.aloo.BottomSheetsClient.OrderInvoiceBSFragment;
import com.share.aloo.BottomSheetsClient.PaymentTypeBSFragment;
import com.share.aloo.BottomSheetsClient.RateAgentBSFragment;
import com.share.aloo.Models.MyProfile;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The invoice sheet of a delivered order: the client pays cash, from the wallet or online; the agent finishes. */
@RunWith(AppTestRunner.class)
public class InvoiceTest {

    /**
     * Context for the direct API calls behind balance() and status().
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** Opens the order's chat as the signed-in user and, once the order has loaded, taps its invoice message; waits for the invoice to show. */
    static OrderInvoiceBSFragment openInvoice(int orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", orderId);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("bundle_extra", bundle)).setup().get();
        RecyclerView messages = chat.findViewById(R.id.rv_items);
        TextView otherParty = chat.findViewById(R.id.tv_agent_name);
        // A non-empty name for the other party is the sign that the order has loaded.
        Support.waitFor(() -> messages.findViewById(R.id.tv_request) != null && otherParty.length() > 0);
        messages.findViewById(R.id.tv_request).performClick();
        // The sheet is added under the empty tag, so this lookup is null if no sheet opened.
        OrderInvoiceBSFragment sheet = (OrderInvoiceBSFragment) chat.getSupportFragmentManager().findFragmentByTag("");
        // A non-empty invoice number shows that the sheet's data has arrived.
        Support.waitFor(() -> text(sheet, R.id.tv_fat_no).length() > 0);
        return sheet;
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Waits for a sheet of the given class to open in the fragment manager. */
    static <T extends DialogFragment> T sheet(FragmentManager manager, Class<T> type) {
        // Waits for an instance of the requested class, so a different sheet under the same tag
        // does not end the wait.
        Support.waitFor(() -> type.isInstance(manager.findFragmentByTag("")));
        return type.cast(manager.findFragmentByTag(""));
    }

    /** Closes the sheet at once, before the answer to its pending request arrives. */
    private static void close(DialogFragment sheet) {
        FragmentManager manager = sheet.getParentFragmentManager();
        sheet.dismiss();
        // Runs the dismissal now instead of on a later looper pass, so the sheet is gone before
        // the pending request answers.
        manager.executePendingTransactions();
    }

    /** Taps pay on the order's invoice and gives the balance warning that opens, once it shows the total. */
    private static BalanceWarningBSFragment balanceWarning(int orderId) {
        OrderInvoiceBSFragment invoice = openInvoice(orderId);
        invoice.getView().findViewById(R.id.btn_request).performClick();
        BalanceWarningBSFragment warning = sheet(invoice.getChildFragmentManager(), BalanceWarningBSFragment.class);
        Support.waitFor(() -> text(warning, R.id.tv_price).length() > 0);
        return warning;
    }

    private double balance() {
        return ((MyProfile) Support.call(host, (api, cb) -> api.jsonGetUserProfile(cb)).getData()).getWallet_balance();
    }

    private String status(int id) {
        return ((Order) Support.call(host, (api, cb) -> api.jsonGetOrderDetails(id, cb)).getData()).getStatus();
    }

    @Test
    public void payButtonShowsOnceDeliveredAndClientConfirmsCash() {
        // The order is invoiced but not yet delivered, so the pay button is hidden.
        int id = Support.invoicedOrder(host, "ON_HAND", "20");
        assertEquals(View.GONE, openInvoice(id).getView().findViewById(R.id.btn_request).getVisibility());
        Support.signIn(true);
        // As the agent: arrive first, then deliver.
        Support.call(host, (api, cb) -> api.jsonAgentArrive(id, cb));
        Support.call(host, (api, cb) -> api.jsonAgentDeliveredOrder(id, cb));
        Support.signIn(false);
        OrderInvoiceBSFragment invoice = openInvoice(id);
        assertEquals(View.VISIBLE, invoice.getView().findViewById(R.id.btn_request).getVisibility());
        assertEquals("Confirm cash payment", text(invoice, R.id.btn_request));
        invoice.getView().findViewById(R.id.btn_request).performClick();
        sheet(invoice.getChildFragmentManager(), RateAgentBSFragment.class);
        assertEquals("The payment has been confirmed", ShadowToast.getTextOfLatestToast());
        assertEquals("COMPLETED", status(id));
    }

    @Test
    public void walletPaysWhenTheBalanceSuffices() {
        int id = Support.deliveredOrder(host, "FROM_WALLET", "5");
        double before = balance();
        OrderInvoiceBSFragment invoice = openInvoice(id);
        // The first space-separated word of the total label is the amount.
        String total = text(invoice, R.id.tv_total).split(" ")[0];
        invoice.getView().findViewById(R.id.btn_request).performClick();
        sheet(invoice.getChildFragmentManager(), RateAgentBSFragment.class);
        // The balance drops by exactly the invoice total, within 0.001.
        assertEquals(before - Double.parseDouble(total), balance(), 0.001);
    }

    @Test
    public void notEnoughBalanceSwitchesTheOrderToOnline() {
        // An amount of 900 is large enough that the wallet cannot cover it, so the warning opens.
        int id = Support.deliveredOrder(host, "FROM_WALLET", "900");
        double before = balance();
        OrderInvoiceBSFragment invoice = openInvoice(id);
        invoice.getView().findViewById(R.id.btn_request).performClick();
        BalanceWarningBSFragment warning = sheet(invoice.getChildFragmentManager(), BalanceWarningBSFragment.class);
        // The warning's price must begin with the invoice's amount.
        Support.waitFor(() -> text(warning, R.id.tv_price).startsWith(text(invoice, R.id.tv_total).split(" ")[0]));
        // Going on from the warning switches the order to ONLINE and opens the card list, without
        // touching the balance.
        warning.getView().findViewById(R.id.btn_request).performClick();
        Support.next(PaymentsCardListActivity.class);
        Order order = (Order) Support.call(host, (api, cb) -> api.jsonGetOrderDetails(id, cb)).getData();
        assertEquals("ONLINE", order.getPayment_method());
        assertEquals(before, balance(), 0.001);
    }

    @Test
    public void notEnoughBalancePaysByTheOtherMethod() {
        int id = Support.deliveredOrder(host, "FROM_WALLET", "900");
        BalanceWarningBSFragment warning = balanceWarning(id);
        // Picks cash in the warning before paying, so the order completes without the wallet.
        warning.getView().findViewById(R.id.linear_cash).performClick();
        warning.getView().findViewById(R.id.btn_request).performClick();
        sheet(warning.getChildFragmentManager(), RateAgentBSFragment.class);
        assertEquals("COMPLETED", status(id));
    }

    @Test
    public void agentFindsTheOrderNotPaidYet() {
        int id = Support.deliveredOrder(host, "ONLINE", "20");
        Support.signIn(true);
        OrderInvoiceBSFragment invoice = openInvoice(id);
        assertEquals("Finish", text(invoice, R.id.btn_request));
        invoice.getView().findViewById(R.id.btn_request).performClick();
        Support.waitFor(() -> "The customer has not paid yet".equals(ShadowToast.getTextOfLatestToast()));
        // No child sheet opened, so the agent gets no rating sheet while payment is outstanding.
        assertTrue(invoice.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void clientClosesTheInvoiceBeforeTheCashConfirmationAnswers() {
        int id = Support.deliveredOrder(host, "ON_HAND", "20");
        OrderInvoiceBSFragment invoice = openInvoice(id);
        invoice.getView().findViewById(R.id.btn_request).performClick();
        // Closed before the answer arrives, yet the toast still shows and the order completes.
        close(invoice);
        Support.waitFor(() -> "The payment has been confirmed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("COMPLETED", status(id));
    }

    @Test
    public void agentClosesTheInvoiceBeforeThePaidCheckAnswers() {
        int id = Support.deliveredOrder(host, "FROM_WALLET", "1");
        // Confirms the wallet payment as the client through the raw endpoint, so the order is
        // already paid when the agent checks.
        assertTrue(Support.post("seed-client-token", "user-confirm-wallet-payment", "order_id", "" + id).optBoolean("status"));
        Support.signIn(true);
        OrderInvoiceBSFragment invoice = openInvoice(id);
        invoice.getView().findViewById(R.id.btn_request).performClick();
        close(invoice);
        Support.waitFor(() -> "The customer has paid".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void agentConfirmsCash() {
        int id = Support.deliveredOrder(host, "ON_HAND", "20");
        Support.signIn(true);
        OrderInvoiceBSFragment invoice = openInvoice(id);
        invoice.getView().findViewById(R.id.btn_request).performClick();
        sheet(invoice.getChildFragmentManager(), RateAgentBSFragment.class);
        assertEquals("COMPLETED", status(id));
    }

    @Test
    public void paymentTypeSheetSetsTheMethod() {
        Support.signIn(false);
        PaymentTypeActivity screen = Robolectric.buildActivity(PaymentTypeActivity.class).setup().get();
        TextView wallet = screen.findViewById(R.id.tv_wallet_value);
        Support.waitFor(() -> wallet.getText().length() > 0);
        screen.findViewById(R.id.tv_payment_type_name).performClick();
        PaymentTypeBSFragment types = sheet(screen.getSupportFragmentManager(), PaymentTypeBSFragment.class);
        // The sheet shows the same wallet value as the screen it opened from.
        assertEquals(wallet.getText().toString(), text(types, R.id.tv_wallet));
        types.getView().findViewById(R.id.relative_wallet).performClick();
        assertTrue(((TextView) screen.findViewById(R.id.tv_payment_type_name)).getText().toString().startsWith("Wallet | "));
    }

    @Test
    public void invoiceMessageOpensTheInvoiceWhileTheOrderCannotLoad() {
        int id = Support.invoicedOrder(host, "ON_HAND", "20");
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", id);
        // Makes the order-details endpoint fail until the null call in finally clears it.
        backend.Backend.fail("get-order-details-by-id", 0, null);
        try {
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("bundle_extra", bundle)).setup().get();
            RecyclerView messages = chat.findViewById(R.id.rv_items);
            Support.waitFor(() -> messages.findViewById(R.id.tv_request) != null);
            messages.findViewById(R.id.tv_request).performClick();
            // The invoice sheet opens from the message alone, before the failed load is reported
            // by the toast.
            assertTrue(chat.getSupportFragmentManager().findFragmentByTag("") instanceof OrderInvoiceBSFragment);
            Support.waitFor(() -> "Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.Backend.fail(null, 0, null);
        }
    }

    @Test
    public void changingThePaymentWithNoAnswerSaysTryLater() {
        int id = Support.deliveredOrder(host, "FROM_WALLET", "900");
        BalanceWarningBSFragment warning = balanceWarning(id);
        // The failure is set only after the warning has loaded, so just the payment-method change
        // fails.
        backend.Backend.fail("change-order-payment-method", 0, null);
        try {
            warning.getView().findViewById(R.id.btn_request).performClick();
            Support.dialogSaying("Please try again later");
        } finally {
            backend.Backend.fail(null, 0, null);
        }
    }
}

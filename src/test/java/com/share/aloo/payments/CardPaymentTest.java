/*
 * Robolectric tests of saved payment cards and of paying online with one. Cards are saved straight
 * through the API with each field encrypted by PaymentEncryption, and found again by decrypting
 * the numbers the API lists. UI tests drive the card list, the card form and the payment WebView
 * screen. The gateway page is fetched over HTTP, and its continue link is parsed and handed to the
 * screen's WebView client as a redirect would be. A paid outcome comes from telling the backend to
 * mark the payment paid, using the id at the end of the payment URL.
 */
package com.share.aloo.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.cardform.view.CardForm;
import com.share.aloo.ActivitiesPayment.OnlinePaymentActivity;
import com.share.aloo.ActivitiesPayment.PaymentCardsAdapter;
import com.share.aloo.ActivitiesPayment.PaymentEncryption;
import com.share.aloo.ActivitiesPayment.PaymentsCardListActivity;
import com.share.aloo.ActivitiesPayment.VisaPaymentActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetsClient.OrderInvoiceBSFragment;
import com.share.aloo.BottomSheetsClient.RateAgentBSFragment;
import com.share.aloo.Models.Order;
import com.share.aloo.Models.PaymentCard;
import com.share.aloo.Models.PaymentUrl;
import com.share.aloo.R;
import com.share.aloo.Support;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved cards: add one through the card form, list, delete, and pay with one at the gateway's page. */
@RunWith(AppTestRunner.class)
public class CardPaymentTest {

    /**
     * A bare activity that serves only as the context for direct API calls made through
     * Support.call.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void freshApp() {
        // The adapter's selection is static and outlives each test, so it is reset to -1 (nothing
        // selected), which the "Please select a card" checks depend on.
        PaymentCardsAdapter.sSelected = -1;
        // Every test starts as the client; tests where the agent acts switch with signIn(true).
        Support.signIn(false);
    }

    /** Saves a card for the signed-in user as the card form does (each field encrypted) and gives its id. */
    private int saveCard(String number) {
        PaymentCard card = new PaymentCard();
        card.setCardNo(PaymentEncryption.encrypt(number));
        card.setCvv2(PaymentEncryption.encrypt("123"));
        card.setExpMonth(PaymentEncryption.encrypt("12"));
        card.setExpYear(PaymentEncryption.encrypt("2030"));
        card.setMember(PaymentEncryption.encrypt("Sara Client"));
        // The save call's answer is not read for an id, so the id is found by listing the cards
        // afterwards.
        Support.call(host, (api, cb) -> api.jsonSavePaymentCard(card, cb));
        return cardId(number);
    }

    /** Id of the signed-in user's saved card with this number, or 0. */
    @SuppressWarnings("unchecked")
    private int cardId(String number) {
        int id = 0;
        // Keeps the id of the last listed card whose decrypted number matches, so duplicate
        // numbers give the last one's id and no match leaves 0.
        for (PaymentCard card : (ArrayList<PaymentCard>) Support.call(host, (api, cb) -> api.jsonGetAllCards(cb)).getData())
            if (number.equals(PaymentEncryption.decrypt(card.getCardNo()))) id = card.getId();
        return id;
    }

    private static ActivityController<PaymentsCardListActivity> cardList() {
        Bundle bundle = new Bundle();
        bundle.putString("PAYMENT_TYPE", "ONLINE");
        bundle.putString("PAYMENT_REQUEST_TYPE", "order");
        return Robolectric.buildActivity(PaymentsCardListActivity.class, new Intent().putExtra("bundle_extra", bundle)).setup();
    }

    /** The listed card whose shown number is the given one, once the list has loaded (scrolling the list to it). */
    private static View row(Activity screen, String shown) {
        RecyclerView cards = screen.findViewById(R.id.rv_cards);
        // One-element arrays let the polling lambda keep the found row and the next scroll
        // position across polls.
        View[] found = new View[1];
        int[] next = {0};
        // Each poll scans the bound rows for the shown number and, if it is absent, scrolls to the
        // next position, wrapping round; with 5 items it visits positions 0, 1, 2, 3, 4, then 0
        // again, until the card's row is bound.
        Support.waitFor(() -> {
            for (int i = 0; i < cards.getChildCount(); i++)
                if (((TextView) cards.getChildAt(i).findViewById(R.id.tv_card_number)).getText().toString().equals(shown))
                    found[0] = cards.getChildAt(i);
            // Scrolling only once the adapter has items avoids a modulo by zero before the list
            // has loaded.
            if (found[0] == null && cards.getAdapter().getItemCount() > 0)
                cards.scrollToPosition(next[0]++ % cards.getAdapter().getItemCount());
            return found[0] != null;
        });
        return found[0];
    }

    private static int brand(View row) {
        ImageView image = row.findViewById(R.id.img_card_type);
        // Gives 0 when the brand image has no drawable, otherwise the resource id the drawable was
        // created from, so it can be compared with R.drawable ids.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Text of the bar that showToastError adds at the bottom of the screen. */
    private static String snack(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Takes the content view's last child as the bar's TextView, so this holds only right
        // after the bar was added.
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }

    /** The gateway page of the order's payment with a new saved card, which the gateway reports as paid. */
    private String paidPage(String cardNumber, int orderId) {
        int card = saveCard(cardNumber);
        String url = ((PaymentUrl) Support.call(host, (api, cb) -> api.jsonOnlinePaymentByCard(card, "order", orderId, cb)).getData()).getUrl();
        // The payment id is the last path segment of the URL, so a URL ending in "/17" marks
        // payment 17 as paid.
        backend.Backend.markPaid(Integer.parseInt(url.substring(url.lastIndexOf('/') + 1)));
        return url;
    }

    /** What the payment page leads to: the address its continue link (and refresh) goes to. */
    private static String outcome(String page) throws Exception {
        try (InputStream in = new URL(page).openStream()) {
            // Captures the href of the element whose id is "continue"; this needs the id to come
            // before the href in the tag, both in double quotes.
            Matcher link = Pattern.compile("id=\"continue\" href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(link.find());
            return link.group(1);
        }
    }

    /** Hands the page's outcome to the payment screen's WebView client, as the page's redirect would. */
    private static void followPage(OnlinePaymentActivity screen) throws Exception {
        WebView web = screen.findViewById(R.id.webView);
        // The last URL loaded into the WebView, which is the gateway page the screen opened.
        String page = shadowOf(web).getLastLoadedUrl();
        // Passes the outcome address to the client's override, as if the page had navigated there.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outcome(page));
    }

    @Test
    public void addCardThroughTheCardForm() {
        ActivityController<PaymentsCardListActivity> list = cardList();
        list.get().findViewById(R.id.relative_add_new_payment).performClick();
        VisaPaymentActivity form = Support.next(VisaPaymentActivity.class);
        CardForm card = form.findViewById(R.id.card_form);
        card.getCardEditText().setText("4000056655665556");
        // The expiry is entered as MMYY digits.
        card.getExpirationDateEditText().setText("1230");
        card.getCvvEditText().setText("123");
        card.getCardholderNameEditText().setText("Sara Client");
        form.findViewById(R.id.btn_request).performClick();
        Support.waitFor(() -> "The card has been saved".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and resuming the list is what is expected to bring in the new card.
        list.pause().resume();
        // The row shows only the last four digits, with the Visa brand image.
        assertEquals(R.drawable.ic_visa_type, brand(row(list.get(), "****5556")));
    }

    @Test
    public void cardFormMissingAFieldIsRefused() {
        VisaPaymentActivity form = Robolectric.buildActivity(VisaPaymentActivity.class).setup().get();
        CardForm card = form.findViewById(R.id.card_form);
        card.getCardEditText().setText("4242424242424242");
        card.getExpirationDateEditText().setText("1230");
        card.getCardholderNameEditText().setText("Sara Client");
        // The CVV field is left empty.
        form.findViewById(R.id.btn_request).performClick();
        Support.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_content) != null);
        assertEquals("Please enter the CVV", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tx_content)).getText().toString());
        // 0 means no card with this number was saved.
        assertEquals(0, cardId("4242424242424242"));
    }

    @Test
    public void unknownCardTypeShowsNoBrand() {
        saveCard("6011111111111117");
        saveCard("5555555555554444");
        Activity list = cardList().get();
        // A card of an unrecognised type shows no image, while the second card still gets its
        // brand.
        assertEquals(0, brand(row(list, "****1117")));
        assertEquals(R.drawable.ic_mastercard_type, brand(row(list, "****4444")));
    }

    @Test
    public void deleteACard() {
        saveCard("5105105105105100");
        Activity list = cardList().get();
        row(list, "****5100").findViewById(R.id.img_delete).performClick();
        // Running the main looper lets the confirm dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        Support.waitFor(() -> "The card has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cardId("5105105105105100"));
    }

    @Test
    public void cardNumbersShowOnlyTheirLastFourDigits() {
        saveCard("378282246310005");
        // A number shorter than four digits is shown whole after the mask, as "****123".
        saveCard("123");
        Activity list = cardList().get();
        row(list, "****0005");
        row(list, "****123");
    }

    @Test
    public void deletingACardRefreshesTheListAndClearsTheSelection() {
        saveCard("2223003122003222");
        Activity list = cardList().get();
        RecyclerView cards = list.findViewById(R.id.rv_cards);
        // A card is selected first, so the test can check that deleting it also clears the
        // selection.
        row(list, "****3222").performClick();
        // Waits until adapter updates have settled, so the count read next is the list that still
        // holds the card.
        Support.waitFor(() -> !cards.hasPendingAdapterUpdates());
        int count = cards.getAdapter().getItemCount();
        row(list, "****3222").findViewById(R.id.img_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The list refreshes to one item fewer once the delete answers.
        Support.waitFor(() -> cards.getAdapter().getItemCount() == count - 1);
        list.findViewById(R.id.btn_request).performClick();
        assertEquals("Please select a card", snack(list));
    }

    @Test
    public void aReopenedListHasNoCardSelected() {
        saveCard("4000000000000002");
        // A card selected in one list instance must not stay selected in a new instance.
        row(cardList().get(), "****0002").performClick();
        Activity list = cardList().get();
        row(list, "****0002");
        list.findViewById(R.id.btn_request).performClick();
        assertEquals("Please select a card", snack(list));
    }

    @Test
    public void gatewayRefusesAnUnpaidOrderPayment() throws Exception {
        saveCard("4012888888881881");
        int id = Support.deliveredOrder(host, "ONLINE", "20");
        OrderInvoiceBSFragment invoice = InvoiceTest.openInvoice(id);
        invoice.getView().findViewById(R.id.btn_request).performClick();
        PaymentsCardListActivity list = Support.next(PaymentsCardListActivity.class);
        View card = row(list, "****1881");
        // Paying before any card is selected is refused with the bar message.
        list.findViewById(R.id.btn_request).performClick();
        assertEquals("Please select a card", snack(list));
        card.performClick();
        list.findViewById(R.id.btn_request).performClick();
        OnlinePaymentActivity page = Support.next(OnlinePaymentActivity.class);
        // This payment was never marked paid, so the gateway's outcome is a failure; the screen
        // shows it, finishes, and the order stays DELIVERED.
        followPage(page);
        assertEquals("Payment failed", snack(page));
        assertTrue(page.isFinishing());
        assertEquals("DELIVERED", ((Order) Support.call(host, (api, cb) -> api.jsonGetOrderDetails(id, cb)).getData()).getStatus());
    }

    @Test
    public void paidPaymentSucceedsAndTheAgentFinishes() throws Exception {
        int id = Support.deliveredOrder(host, "ONLINE", "20");
        String url = paidPage("4111111111111111", id);
        Bundle bundle = new Bundle();
        bundle.putString("payment_url", url);
        OnlinePaymentActivity page = Robolectric.buildActivity(OnlinePaymentActivity.class, new Intent().putExtra("bundle_extra", bundle)).setup().get();
        followPage(page);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your payment was completed successfully", ((TextView) done.findViewById(R.id.tx_content)).getText().toString());
        done.findViewById(R.id.btn_positive).performClick();
        assertTrue(page.isFinishing());
        // As the agent, finishing now sees the payment and opens the rating sheet.
        Support.signIn(true);
        OrderInvoiceBSFragment invoice = InvoiceTest.openInvoice(id);
        invoice.getView().findViewById(R.id.btn_request).performClick();
        InvoiceTest.sheet(invoice.getChildFragmentManager(), RateAgentBSFragment.class);
        assertEquals("The customer has paid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPageShowsOneDialogThenTheRatingSheet() throws Exception {
        int id = Support.deliveredOrder(host, "ONLINE", "20");
        String url = paidPage("6011000990139424", id);
        Bundle bundle = new Bundle();
        bundle.putString("payment_url", url);
        bundle.putInt("order_id", id);
        OnlinePaymentActivity page = Robolectric.buildActivity(OnlinePaymentActivity.class, new Intent().putExtra("bundle_extra", bundle)).setup().get();
        // Counts the dialogs shown so far, so the check below can require exactly one more.
        int shown = ShadowDialog.getShownDialogs().size();
        followPage(page);
        WebView web = page.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, outcome(url));   // the outcome page then loads
        shadowOf(Looper.getMainLooper()).idle();
        // The redirect and the outcome page finishing together add only one dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        RateAgentBSFragment rate = InvoiceTest.sheet(page.getSupportFragmentManager(), RateAgentBSFragment.class);
        Support.waitFor(() -> ((TextView) rate.requireView().findViewById(R.id.tv_name)).length() > 0);   // its order has loaded
        // Confirming here opens the rating sheet instead of closing the payment screen.
        assertFalse(page.isFinishing());
    }
}

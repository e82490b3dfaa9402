/*
 * Tests the order chat from both sides. It checks that messages and images pass between a client
 * and an agent ChatActivity, and that the agent moves through invoice or received, then arrived,
 * then delivered. It also covers cancelling and edge cases of the invoice form and the message
 * adapter. OrderSteps.chat signs in as the side it opens, so which user is signed in changes from
 * step to step and some tests sign in again on purpose. Fields that the screen never shows are
 * read from the backend's stored order through OrderSteps.kept.
 */
package com.share.aloo.orders;

import static com.share.aloo.orders.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Adapters.ChatMessageAdapter;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetAgent.CreateInvoiceDialog;
import com.share.aloo.BottomSheetsClient.OrderInvoiceBSFragment;
import com.share.aloo.Models.ChatMessage;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Support;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class ChatTest {

    /**
     * An INVISIBLE view fails the check for the hidden ids, because only GONE is accepted.
     */
    static void assertShown(ChatActivity chat, int shown, int... hidden) {
        assertEquals(View.VISIBLE, chat.findViewById(shown).getVisibility());
        for (int id : hidden) assertEquals(View.GONE, chat.findViewById(id).getVisibility());
    }

    /** The amount a text like "57.5 SAR" shows, or -1. */
    static double amount(CharSequence shown) {
        try {
            // The number is the text before the first space: "57.5 SAR" gives 57.5. Empty text or
            // "SAR 57.5" throws NumberFormatException and gives -1.
            return Double.parseDouble(shown.toString().split(" ")[0]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Taps the view, then the yes button of the confirmation dialog it opens. */
    static void confirm(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();   // the dialog's buttons get their listeners once it has shown
        // The latest dialog is the one the tap just opened, and btn_positive is its yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void messagesGoThroughTheServerAndShowLiveOnBothSides() throws Exception {
        Order order = OrderSteps.accepted(false, "chat");
        ChatActivity client = OrderSteps.chat(order, false);
        RecyclerView clientList = client.findViewById(R.id.rv_items);
        Support.waitFor(() -> clientList.getAdapter().getItemCount() == 2);   // pickup and drop-off points
        ChatActivity agent = OrderSteps.chat(order, true);
        RecyclerView agentList = agent.findViewById(R.id.rv_items);
        ((EditText) agent.findViewById(R.id.edit_message)).setText("On my way");
        // The message is typed on the agent's screen, and the next wait passes only when the
        // client's already open list shows it without being reopened.
        agent.findViewById(R.id.img_send).performClick();
        Support.waitFor(() -> text(clientList, "On my way") != null);

        // OrderSteps.chat(order, true) left the agent signed in, so the client signs in again
        // before sending the image.
        Support.signIn(false);
        OrderSteps.pickImage(client, client.findViewById(R.id.linear_chat).findViewById(R.id.img_attach));
        assertEquals(View.VISIBLE, client.findViewById(R.id.relative_img_attach).getVisibility());
        client.findViewById(R.id.img_send).performClick();
        // Four items are expected: the two points, the agent's text and the client's image. The
        // test expects the image at adapter position 0 and waits until that row is bound, so its
        // view holder is not null below.
        Support.waitFor(() -> agentList.getAdapter().getItemCount() == 4 && agentList.findViewHolderForAdapterPosition(0) != null);
        View image = agentList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_attach);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.imageView));

        agent.findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(agent).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
        // call permission is needed.
        assertEquals("tel:966500000001", dial.getDataString());
    }

    @Test
    public void agentExportsTheInvoiceThenArrivesThenDelivers() throws Exception {
        Order order = OrderSteps.accepted(false, "agent steps");
        ChatActivity agent = OrderSteps.chat(order, true);
        // On a plain accepted order, exporting the invoice is the agent's only visible step.
        assertShown(agent, R.id.relative_export_invoice, R.id.relative_received, R.id.relative_arrived, R.id.relative_delivered);
        assertEquals(View.VISIBLE, agent.findViewById(R.id.img_cancel).getVisibility());

        agent.findViewById(R.id.tv_export_invoice).performClick();
        Dialog invoice = Support.fragment(agent, CreateInvoiceDialog.class).getDialog();
        ((EditText) invoice.findViewById(R.id.edit_order_cost)).setText("40");
        // This total is kept and compared with the final bill at the end, after the order is
        // delivered.
        double total = amount(((TextView) invoice.findViewById(R.id.tv_total)).getText());   // cost, delivery and tax
        OrderSteps.pickImage(agent, invoice.findViewById(R.id.add_image));
        // Once an image is picked, the empty placeholder icon is hidden.
        assertEquals(View.GONE, invoice.findViewById(R.id.img_add_img).getVisibility());
        invoice.findViewById(R.id.btn_request).performClick();
        Support.waitFor(() -> agent.findViewById(R.id.relative_arrived).getVisibility() == View.VISIBLE);
        assertShown(agent, R.id.relative_arrived, R.id.relative_export_invoice, R.id.relative_delivered);
        // kept returns the stored field through optString, and endsWith ties the upload to the
        // receipt.png file that pickImage selected.
        assertTrue(OrderSteps.kept(order.getId(), "invoice_image").endsWith("receipt.png"));
        // Once the invoice has been sent, cancelling is no longer offered. The icon is INVISIBLE,
        // not GONE, so it still keeps its space in the layout.
        assertEquals(View.INVISIBLE, agent.findViewById(R.id.img_cancel).getVisibility());

        confirm(agent.findViewById(R.id.tv_arrived));
        Support.waitFor(() -> agent.findViewById(R.id.relative_delivered).getVisibility() == View.VISIBLE);
        assertShown(agent, R.id.relative_delivered, R.id.relative_arrived);

        confirm(agent.findViewById(R.id.tv_delivered));
        // The delivered row going GONE marks the last step as done, after which the bill sheet is
        // shown.
        Support.waitFor(() -> agent.findViewById(R.id.relative_delivered).getVisibility() == View.GONE);
        TextView bill = Support.fragment(agent, OrderInvoiceBSFragment.class).requireView().findViewById(R.id.tv_total);
        // Both values are parsed from shown text, so exact equality checks that the bill repeats
        // the dialog's total, for example 40 plus delivery and tax.
        Support.waitFor(() -> amount(bill.getText()) == total);
    }

    @Test
    public void packageIsReceivedWithAPhotoAndNoCost() throws Exception {
        // A package order has a received step in place of the invoice export.
        Order order = OrderSteps.accepted(true, "package steps");
        ChatActivity client = OrderSteps.chat(order, false);
        // For the client, only the chat input shows and every agent step row is hidden.
        assertShown(client, R.id.linear_chat, R.id.relative_received, R.id.relative_export_invoice, R.id.relative_arrived);

        ChatActivity agent = OrderSteps.chat(order, true);
        assertShown(agent, R.id.relative_received, R.id.relative_export_invoice, R.id.relative_arrived);
        agent.findViewById(R.id.tv_received).performClick();
        Dialog invoice = Support.fragment(agent, CreateInvoiceDialog.class).getDialog();
        // A package has no goods cost, so the cost row is hidden and only a photo is needed.
        assertEquals(View.GONE, invoice.findViewById(R.id.relative_order_cost).getVisibility());
        OrderSteps.pickImage(agent, invoice.findViewById(R.id.img_add_img));
        invoice.findViewById(R.id.btn_request).performClick();
        Support.waitFor(() -> agent.findViewById(R.id.relative_arrived).getVisibility() == View.VISIBLE);
        assertShown(agent, R.id.relative_arrived, R.id.relative_received, R.id.relative_delivered);
        // The photo is stored under package_image, not invoice_image.
        assertTrue(OrderSteps.kept(order.getId(), "package_image").endsWith("receipt.png"));
    }

    @Test
    public void receivedGoesOnceTheClientCancelsThePackage() {
        Order order = OrderSteps.accepted(true, "cancelled package");
        ChatActivity agent = OrderSteps.chat(order, true);
        assertShown(agent, R.id.relative_received);
        // The client cancels through the API, and ok signs the client in again at the end.
        OrderSteps.ok(false, (api, cb) -> api.jsonCancelOrders(order.getId(), true, cb));
        // The agent signs back in because ok left the client signed in, and the reload must run as
        // the agent.
        Support.signIn(true);
        agent.onChange(null);   // as on the agent's return to the screen
        Support.waitFor(() -> agent.findViewById(R.id.linear_chat).getVisibility() == View.GONE);
        assertEquals(View.GONE, agent.findViewById(R.id.relative_received).getVisibility());
    }

    @Test
    public void aClosedChatStopsFollowingTheMessages() {
        Order order = OrderSteps.accepted(false, "closed chat");
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", order.getId());
        // Unlike OrderSteps.chat, this screen is given only the order id, with no item_object.
        ActivityController<ChatActivity> closed = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("bundle_extra", bundle)).setup();
        RecyclerView closedList = closed.get().findViewById(R.id.rv_items);
        Support.waitFor(() -> closedList.getAdapter().getItemCount() == 2);
        // The first screen is taken through pause, stop and destroy before any message is sent.
        closed.pause().stop().destroy();
        RecyclerView open = OrderSteps.chat(order, false).findViewById(R.id.rv_items);
        for (int sent = 1; sent <= 2; sent++) {
            // Each message is sent through the API as the agent, not typed on a screen.
            OrderSteps.ok(true, (api, cb) -> api.jsonSendMessage(false, order.getId(), "On my way", "", cb));
            // Each message adds one item to the two points, so the counts are 3 then 4. The value
            // is copied into a local so the lambda can capture it.
            int shown = 2 + sent;
            Support.waitFor(() -> open.getAdapter().getItemCount() == shown);
        }
        // The destroyed screen's list still holds only the two points, so it stopped following the
        // messages.
        assertEquals(2, closedList.getAdapter().getItemCount());
    }

    @Test
    public void invoiceCostMayStartWithADecimalPoint() throws Exception {
        Order order = OrderSteps.accepted(false, "decimal cost");
        ChatActivity agent = OrderSteps.chat(order, true);
        agent.findViewById(R.id.tv_export_invoice).performClick();
        Dialog invoice = Support.fragment(agent, CreateInvoiceDialog.class).getDialog();
        EditText cost = invoice.findViewById(R.id.edit_order_cost);
        TextView total = invoice.findViewById(R.id.tv_total);
        cost.setText("10");
        double withTen = amount(total.getText());
        cost.setText(".");
        // Setting "." and then appending "5" builds ".5" as typing would, so the cost text passes
        // through a lone decimal point.
        cost.append("5");
        // The cost falls from 10 to 0.5, and the test expects the total to fall by exactly 9.5,
        // within 0.001, with the other parts of the total unchanged.
        assertEquals(withTen - 9.5, amount(total.getText()), 0.001);
    }

    @Test
    public void messageWithNoTypeIsListedLikeText() {
        ChatMessage text = new ChatMessage();
        text.setType("text");
        text.setFrom_user_id(2);
        ChatMessage untyped = new ChatMessage();
        untyped.setFrom_user_id(2);
        // Both messages come from user 2, and 2 is also passed as the adapter's third argument, so
        // the two differ only in their type.
        ChatMessageAdapter adapter = new ChatMessageAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(text, untyped)), 2);
        // The message with a null type must get the same view type as a text message.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
    }

    @Test
    public void invoiceSentWithNoAnswerSaysTryLater() throws Exception {
        ChatActivity agent = OrderSteps.chat(OrderSteps.accepted(false, "invoice with no answer"), true);
        agent.findViewById(R.id.tv_export_invoice).performClick();
        Dialog invoice = Support.fragment(agent, CreateInvoiceDialog.class).getDialog();
        ((EditText) invoice.findViewById(R.id.edit_order_cost)).setText("40");
        OrderSteps.pickImage(agent, invoice.findViewById(R.id.add_image));
        // The failure is set for the invoice export request only. fail is called again with nulls
        // in the finally block, even if the tap or the dialog check throws.
        backend.Backend.fail("export-invoice-by-agent", 0, null);
        try {
            invoice.findViewById(R.id.btn_request).performClick();
            Support.dialogSaying("Please try again later");
        } finally {
            backend.Backend.fail(null, 0, null);
        }
    }
}

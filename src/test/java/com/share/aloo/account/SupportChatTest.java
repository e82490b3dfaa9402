/*
 * Checks the support chat sheet that opens from the Account tab against the test backend. An
 * unread reply raises the count on the tab; opening the sheet lists the reply and marks it seen on
 * the server; text and picture messages sent from the sheet reach the server's thread; and the
 * call and chat buttons start a tel: intent and a web intent. A second test binds one map message
 * row through ChatSupportAdapter alone. A third shows that a dismissed sheet stops updating its
 * list while a reopened one follows new replies. Support.waitFor polls wherever the app works
 * asynchronously.
 */
package com.share.aloo.account;

import static com.share.aloo.Support.post;
import static com.share.aloo.account.Steps.next;
import static com.share.aloo.account.Steps.text;
import static com.share.aloo.account.Steps.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Adapters.ChatSupportAdapter;
import com.share.aloo.AppTestRunner;
import com.share.aloo.Fragments.SupportFragment;
import com.share.aloo.Models.ChatSupport;
import com.share.aloo.Models.Order;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Support;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SupportChatTest {

    @Test
    public void supportThreadIsLiveSendsTextAndImageAndCallsSupport() throws Exception {
        // Each test uses its own mobile number, so the thread and the unseen count belong to this
        // test's client alone.
        User me = Support.newClient("966590000051");
        // The reply is seeded before the tab opens, so the tab's first read already finds one
        // unseen message and the count is expected to read 1.
        backend.Backend.supportReply(me.getId(), "Welcome to support");
        Steps.allowPictures();
        // Registering a package with this name makes the package manager report the chat app as
        // present when the app looks it up.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        MainActivity main = Steps.account();
        Support.waitFor(() -> text(view(main, R.id.tv_support_msg_count)).equals("1"));
        view(main, R.id.relative_help).performClick();
        View sheet = Steps.sheet(main, SupportFragment.class).getView();
        RecyclerView thread = sheet.findViewById(R.id.rv_items);
        Support.waitFor(() -> thread.getChildCount() == 1);
        assertEquals("Welcome to support", text(thread.getChildAt(0).findViewById(R.id.txt_msg)));
        // Opening the sheet must mark the reply as seen; this polls the server's own counter until
        // it reaches 0, rather than trusting the UI.
        Support.waitFor(() -> post(me.getAccess_token(), "get-user-unseen-notifications-count").optJSONObject("data")
                .optInt("unseen_support_messages_count") == 0);

        ((EditText) sheet.findViewById(R.id.edit_message)).setText("Where is my order?");
        // The text goes out first. The attach button is then looked up under the send button's
        // parent, because message rows also carry an img_attach view and a search from the sheet
        // root could return one of those.
        sheet.findViewById(R.id.img_send).performClick();
        ((View) sheet.findViewById(R.id.img_send).getParent()).findViewById(R.id.img_attach).performClick();
        // Waits for the picker the app started, ticks the first picture and passes the result back
        // to main, so the next send carries the image.
        Steps.pickPicture(main);
        sheet.findViewById(R.id.img_send).performClick();
        // The server's thread JSON must hold the text and an entry typed image.
        Support.waitFor(() -> thread(me).contains("Where is my order?") && thread(me).contains("\"type\":\"image\""));
        // Three rows are the seeded reply, the text and the image; both the adapter count and the
        // laid-out children must reach 3.
        Support.waitFor(() -> thread.getAdapter().getItemCount() == 3 && thread.getChildCount() == 3);

        // Tapping before the chat button has a listener would start nothing, so the test waits for
        // one.
        Support.waitFor(() -> sheet.findViewById(R.id.img_whats).hasOnClickListeners());
        sheet.findViewById(R.id.img_call).performClick();
        // next() takes the started intent off Robolectric's queue without waiting, so each
        // button's intent is checked right after its tap.
        assertEquals("tel:966500000099", next().getDataString());
        sheet.findViewById(R.id.img_whats).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=966500000099", next().getDataString());
    }

    @Test
    public void mapMessageOfAnOrderShowsTheMap() {
        // The activity is only created, not set up, because the adapter needs just a context.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        Order order = new Order();
        order.setIsPackage(1);
        order.setLatitude(24.7136);
        order.setLongitude(46.6753);
        ChatSupport map = new ChatSupport();
        map.setType("map");
        map.setCreated_at("2024-05-01 10:00:00");
        // The adapter gets a one-item mutable list and the order. The view type for position 0
        // comes from the adapter itself, so the map layout is picked by its own rule.
        ChatSupportAdapter adapter = new ChatSupportAdapter(main, new ArrayList<>(Collections.singletonList(map)), order);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(main), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.img_attach).getVisibility());
    }

    @Test
    public void closedSupportSheetStopsReadingTheThread() {
        User me = Support.newClient("966590000052");
        backend.Backend.supportReply(me.getId(), "Welcome to support");
        MainActivity main = Steps.account();
        view(main, R.id.relative_help).performClick();
        SupportFragment sheet = Steps.sheet(main, SupportFragment.class);
        RecyclerView thread = sheet.getView().findViewById(R.id.rv_items);
        Support.waitFor(() -> thread.getChildCount() == 1);
        // Idling the main looper lets the dismissal finish before the sheet is opened again, so
        // the reopened sheet is a new fragment.
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        view(main, R.id.relative_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView open = Steps.sheet(main, SupportFragment.class).getView().findViewById(R.id.rv_items);
        // Each seeded reply must raise the open list to 2 and then to 3.
        for (int reply = 2; reply <= 3; reply++) {   // the closed sheet has read the thread since the first reply
            backend.Backend.supportReply(me.getId(), "Anything else?");
            int shown = reply;
            Support.waitFor(() -> open.getAdapter().getItemCount() == shown);
        }
        // The old list still holds only the first reply, which shows it stopped reading the thread
        // after it was dismissed.
        assertEquals(1, thread.getAdapter().getItemCount());
    }

    /** The support thread as the server keeps it. */
    private static String thread(User me) {
        try {
            // The JSON is read from the backend's state under firebase, support and the client id.
            // A JSONException becomes an AssertionError, so that waitFor lambdas can call this
            // without handling checked exceptions.
            return new JSONObject(backend.Backend.state()).getJSONObject("firebase").getJSONObject("support").getJSONObject("" + me.getId()).toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}

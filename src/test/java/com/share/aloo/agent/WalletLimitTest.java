/*
 * Tests of an agent's wallet limit: cash orders build up dues for a newly created agent, the
 * notifications then hold an AGENT_WALLET_LIMIT_REACHED entry once the dues pass the limit, and
 * tapping it opens WalletLimitBSFragment, whose button starts card payment. limitReached() reads
 * the agent's notifications straight from the API. The first test instead stores the new agent
 * through PreferenceClass, so that NotificationsActivity loads that agent's list.
 */
package com.share.aloo.agent;

import static com.share.aloo.Support.waitFor;
import static com.share.aloo.agent.AgentSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import com.share.aloo.Activities.NotificationsActivity;
import com.share.aloo.ActivitiesPayment.PaymentsCardListActivity;
import com.share.aloo.AppTestRunner;
import com.share.aloo.BottomSheetAgent.WalletLimitBSFragment;
import com.share.aloo.Models.Notification;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Support;
import com.share.aloo.Utilities.PreferenceClass;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Each test has a new courier, whose dues (the tax of the orders paid to him in cash) start at nothing. */
@RunWith(AppTestRunner.class)
public class WalletLimitTest {

    /**
     * getData() is cast to a list of Notification, which the compiler can't check, hence the
     * suppression.
     */
    @SuppressWarnings("unchecked")
    private static boolean limitReached(Activity activity, User agent) {
        // Goes through all of the given agent's notifications and returns true at the first one of
        // the limit type; an empty list gives false.
        for (Notification n : (ArrayList<Notification>) AgentSteps.call(activity, agent, (api, cb) -> api.jsonGetNotifications(cb)).getData())
            if ("AGENT_WALLET_LIMIT_REACHED".equals(n.getNotification_type())) return true;
        return false;
    }

    @Test
    public void limitNotificationShowsTheLimitAndPaysTheDuesByCard() throws Exception {
        Support.signIn(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User agent = AgentSteps.newAgent(host);
        // At the rate the other test's comments show (3000 gives 450 of dues), a cash order of
        // 3400 gives 510, over the limit of 500.
        AgentSteps.cashOrder(host, agent, "3400");
        // Stores the new agent as the signed-in user, so the notifications screen built next loads
        // that agent's list.
        new PreferenceClass(host).setUser(agent);

        NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        waitFor(() -> row(list.findViewById(R.id.rv_items), "reached the limit") != null);
        row(list.findViewById(R.id.rv_items), "reached the limit").performClick();
        View view = Support.fragment(list, WalletLimitBSFragment.class).getView();
        // The sheet's title is filled after a load, so its text is awaited rather than read at
        // once.
        waitFor(() -> "Pay 500 SAR to settle your dues".contentEquals(((TextView) view.findViewById(R.id.tv_title)).getText()));

        view.findViewById(R.id.btn_request).performClick();
        // The payment screen gets the request type "agent" and the agent's own id as the item
        // being paid.
        Bundle pay = Support.next(PaymentsCardListActivity.class).getIntent().getBundleExtra("bundle_extra");
        assertEquals("agent", pay.getString("PAYMENT_REQUEST_TYPE"));
        assertEquals(agent.getId(), pay.getInt("PAYMENT_REQUEST_ID_ITEM"));
    }

    @Test
    public void duesAreComparedWithTheMaximumWalletAmountSetting() throws Exception {
        Support.signIn(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User agent = AgentSteps.newAgent(host);
        AgentSteps.cashOrder(host, agent, "3000");          // 450 SAR of dues, under the 500 of the settings
        assertFalse(limitReached(host, agent));
        AgentSteps.cashOrder(host, agent, "334");           // 50.10 more: 500.10
        assertTrue(limitReached(host, agent));
    }
}

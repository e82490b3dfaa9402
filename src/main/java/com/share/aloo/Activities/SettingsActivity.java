/*
 * Wires each settings row to an action, keeps the notifications switch in step with the server,
 * and loads the social link values. ini binds the views, restores the switch from preferences and
 * attaches the fixed listeners. getContactData then fetches the settings list, and only when that
 * list arrives are the three link rows given listeners. Becoming an agent copies part of the
 * stored user into a new agent object before the sign-up steps open.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.ActivitiesAgent.AgentCompleteSignUpActivity;
import com.share.aloo.General.OnSettingFinishListener;
import com.share.aloo.Models.MySettings;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.AgentRegisterData;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

/**
 * Settings: notifications switch, change mobile, terms, share and rate the app, the social links
 * from the settings list, and agent registration for a client.
 */
public class SettingsActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.switch_notification)
    Switch switchNotification;
    @BindView(R.id.tv_change_mobile)
    TextView tvChangeMobile;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_facebook)
    TextView tvFacebook;
    @BindView(R.id.tv_twitter)
    TextView tvTwitter;
    @BindView(R.id.tv_instagram)
    TextView tvInstagram;
    @BindView(R.id.tv_become_agent)
    TextView tvBecomeAgent;
    private PreferenceClass preferenceClass;
    /**
     * Empty until the settings list arrives. A code key that never appears leaves its value empty.
     */
    private String facebook = "", twitter = "", instagram = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.settings);
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
        // Runs after ini, because setMySettingsData writes to bound views.
        getContactData();
    }

    /**
     * The switch shows its new state at once; a refused or failed change turns it back.
     */
    private void changeReceiveNotification(boolean isChecked) {
        // The new state is sent as "1" for on and "0" for off.
        new ApiMethods(mActivity, true).jsonChangeReceiveNotification(isChecked ? "1" : "0", new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    // The preference and the topic subscriptions change only after the server
                    // accepts, so a refusal leaves both as they were.
                    preferenceClass.setNotificationAllType(isChecked);
                    StaticMethods.setTopics(preferenceClass, isChecked);
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                } else {
                    // A refused change puts the switch back. setChecked does not fire the switch's
                    // click listener, so this does not send another request.
                    switchNotification.setChecked(!isChecked);
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                // A failure reverts the switch in the same way as a refusal.
                switchNotification.setChecked(!isChecked);
                LoadingAndDialog.responseDialog(mActivity, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getContactData() {
        StaticMethods.getSettingsItems(mActivity, "", new OnSettingFinishListener() {
            @Override
            public void onFullItem(ArrayList<MySettings> mySettings) {
                setMySettingsData(mySettings);
            }

            // Individual items are ignored, and only the full list is used.
            @Override
            public void onPartItem(MySettings mySettings) {

            }

            @Override
            public void onError(String text) {
                StaticMethods.showToastError(text, mActivity);
            }
        });
    }

    /**
     * The link buttons get their listeners only after the settings arrive.
     */
    private void setMySettingsData(ArrayList<MySettings> mySettings) {
        for (int i = 0; i < mySettings.size(); i++) {
            MySettings mySetting = mySettings.get(i);
            // Only these three keys are read, and others are skipped. If a key appears twice, the
            // later value wins.
            switch (mySetting.getCode_key()) {
                case "FACEBOOK":
                    facebook = mySetting.getValue();
                    break;
                case "TWITTER":
                    twitter = mySetting.getValue();
                    break;
                case "INSTAGRAM":
                    instagram = mySetting.getValue();
                    break;
            }
        }
        // The lambdas read the fields when clicked, not when attached.
        tvFacebook.setOnClickListener(v -> StaticMethods.getOpenFacebookIntent(facebook, mActivity));
        tvTwitter.setOnClickListener(v -> StaticMethods.openTwitter(twitter, mActivity));
        tvInstagram.setOnClickListener(v -> StaticMethods.openInstagram(instagram, mActivity));
    }

    /**
     * The agent steps read the shared agent object; fromProfile sends the last step to the
     * registration endpoint for an existing account.
     */
    private void becomeAgent() {
        // Only name, email, gender and city are copied into a new User, and fromProfile is set on
        // it.
        User user = preferenceClass.getUser();
        User agent = new User();
        agent.setName(user.getName());
        agent.setEmail(user.getEmail());
        agent.setGender(user.getGender());
        agent.setCity_id(user.getCity_id());
        agent.setFromProfile(true);
        // Stored before the screen opens, because the agent steps read this shared object.
        AgentRegisterData.setObjectAgent(agent);
        StaticMethods.openActivityWithoutData(mActivity, AgentCompleteSignUpActivity.class, false);
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        preferenceClass = new PreferenceClass(mActivity);
        // The switch starts from the stored preference, not from the server.
        switchNotification.setChecked(preferenceClass.getNotificationAllType());
        // A click listener fires only on user taps, so the programmatic reverts in
        // changeReceiveNotification never reach it.
        switchNotification.setOnClickListener(v -> changeReceiveNotification(switchNotification.isChecked()));
        tvChangeMobile.setOnClickListener(v -> StaticMethods.openActivityWithoutData(mActivity, ChangeMobileActivity.class, false));
        tvTerms.setOnClickListener(v -> StaticMethods.openActivityWithoutData(mActivity, TermsActivity.class, false));
        tvShare.setOnClickListener(v -> StaticMethods.shareApp(mActivity));
        tvRate.setOnClickListener(v -> StaticMethods.ratingApp(mActivity));
        // Agents are already registered as agents, so only clients see this entry.
        tvBecomeAgent.setVisibility(preferenceClass.getUser() != null && "AGENT".equals(preferenceClass.getUser().getType()) ? View.GONE : View.VISIBLE);
        // The listener is attached even when the row is hidden. A hidden row cannot be tapped.
        tvBecomeAgent.setOnClickListener(v -> becomeAgent());
    }
}

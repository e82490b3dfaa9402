/*
 * Shows the privacy policy text held in the app settings. ini binds the views and creates the
 * preference helper. getPrivacyPolicy then asks getSettingsItems for the policy entry in the
 * user's language and renders its HTML value into tvPrivacy, hiding the spinner and no-data label
 * once it arrives.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.General.OnSettingFinishListener;
import com.share.aloo.Models.MySettings;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;

    private Activity mActivity;
    private PreferenceClass preferenceClass;

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.privacy);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ini must run first because getPrivacyPolicy reads both mActivity and preferenceClass.
        ini();
        getPrivacyPolicy();
    }

    private void getPrivacyPolicy() {
        // A language of "en" selects PRIVACY_POLICY_EN; any other language selects
        // PRIVACY_POLICY_AR.
        StaticMethods.getSettingsItems(mActivity, preferenceClass.getLang().equals("en") ? "PRIVACY_POLICY_EN" : "PRIVACY_POLICY_AR", new OnSettingFinishListener() {
            @Override
            public void onPartItem(MySettings mySetting) {
                // The setting value is HTML and goes through parseHtml before display.
                tvPrivacy.setText(StaticMethods.parseHtml(mySetting.getValue()));
                progress.setVisibility(View.GONE);
                txtNoData.setVisibility(View.GONE);
            }

            @Override
            public void onFullItem(ArrayList<MySettings> mySettings) {

            }

            @Override
            public void onError(String error) {
                txtNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        preferenceClass = new PreferenceClass(mActivity);
    }
}

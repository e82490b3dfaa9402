/*
 * Shows the app's about text: after binding views, it asks StaticMethods.getSettingsItems for the
 * "ABOUT_US" setting and writes the single returned value into tvDetails, or shows the error
 * message in a toast. The remaining overrides give BaseActivity the toolbar title, layout, back
 * button and status-bar choice.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.General.OnSettingFinishListener;
import com.share.aloo.Models.MySettings;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

public class AboutAppActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.tv_details)
    TextView tvDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ini must run first: it sets mActivity and binds tvDetails, and the settings callbacks
        // use both.
        ini();
        getAboutApp();
    }

    private void getAboutApp() {
        StaticMethods.getSettingsItems(mActivity, "ABOUT_US", new OnSettingFinishListener() {



            @Override
            public void onPartItem(MySettings mySetting) {
                tvDetails.setText(mySetting.getValue());
            }

            @Override
            public void onFullItem(ArrayList<MySettings> mySettings) {

            }

            @Override
            public void onError(String msg) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        // The toolbar back button simply closes this screen.
        OnImgBackItemClickListener(this::finish);

    }


    @Override
    protected String getToolBarTitle() {
        return getString(R.string.about_aloo);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about_app;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }
}

/*
 * Shows the terms and conditions text fetched through the shared settings lookup under the
 * "TERM_CONDITION" key. ini binds the views before getTerms runs, because the callbacks write to
 * those views. A single settings item fills the text view as parsed HTML and hides both the
 * spinner and the empty label. An error hides the spinner and shows the empty label.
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
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

public class TermsActivity extends BaseActivity {
    private Activity mActivity;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
        getTerms();
    }

    private void getTerms() {
        // Only onPartItem and onError change the screen; a full-list result is ignored.
        StaticMethods.getSettingsItems(mActivity, "TERM_CONDITION", new OnSettingFinishListener() {
            @Override
            public void onFullItem(ArrayList<MySettings> result) {

            }

            @Override
            public void onPartItem(MySettings result) {
                tvPrivacy.setText(StaticMethods.parseHtml(result.getValue()));
                progress.setVisibility(View.GONE);
                txtNoData.setVisibility(View.GONE);
            }

            @Override
            public void onError(String msg) {
                progress.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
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
        return getString(R.string.terms_condition);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_terms;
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

/*
 * Shows a payment page in a WebView and reacts when the page reaches an outcome address. ini reads
 * the address and an order id from the launching intent's "bundle_extra" bundle, and it must run
 * before LoadWebView loads that address. Each navigation and each finished page goes to
 * applyCondition, which matches substrings of the address. A success address opens a confirm
 * dialog, and a failure address shows an error toast and closes the screen. After OK in that
 * dialog, a nonzero order id opens the agent rating sheet; otherwise the activity finishes.
 */
package com.share.aloo.ActivitiesPayment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.Activities.BaseActivity;
import com.share.aloo.BottomSheetsClient.RateAgentBSFragment;
import com.share.aloo.General.ShowDialogListener;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

public class OnlinePaymentActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    private Activity mActivity;
    private String url;
    /**
     * Zero means no order id; Bundle.getInt also returns 0 when the key is missing, and
     * showDialogConfirm then simply finishes.
     */
    private int orderId = 0;
    // The outcome page reaches both shouldOverrideUrlLoading and onPageFinished; only the first is acted on.
    private boolean isOutcomeShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
        LoadWebView();
    }

    private void LoadWebView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                applyCondition(url);

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                applyCondition(url);
                // Returning false lets the WebView load the address itself; applyCondition only
                // watches the address and does not block it.
                return false;
            }
        });

    }

    private void applyCondition(String url) {
        Log.v("myUrl", url);
        // Without this guard, a "user-success" address seen first in shouldOverrideUrlLoading and
        // again in onPageFinished would open two dialogs.
        if (isOutcomeShown)
            return;
        // These are plain substring tests, so the words may appear anywhere in the address. An
        // address that matches neither pair is ignored, and the page stays open.
        if (url.contains("user-success") || url.contains("agent-success")) {
            isOutcomeShown = true;
            showDialogConfirm();
        } else if (url.contains("user-fail") || url.contains("agent-fail")) {
            isOutcomeShown = true;
            StaticMethods.showToastError(getString(R.string.fail_in_payment), mActivity);
            finish();
        }
    }

    private void showDialogConfirm() {
        StaticMethods.showCustomDialog(mActivity, 0,
                mActivity.getString(R.string.successfull),
                getString(R.string.successfull_payment),
                mActivity.getString(R.string.ok), "",
                new ShowDialogListener() {
                    @Override
                    public void onPositive() {

                        // With an order id, the rating sheet is shown over this activity, which
                        // stays open. Without one, the activity closes.
                        if (orderId != 0) {
                            new RateAgentBSFragment()
                                    .newInstanceFragment(orderId)
                                    .showNow(getSupportFragmentManager(), "");
                        } else
                            finish();
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }


    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        // url and orderId keep their defaults when the intent carries no "bundle_extra" bundle.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle_extra");
            if (bundle != null) {
                url = bundle.getString("payment_url");
                orderId = bundle.getInt("order_id");
            }
        }
    }


    @Override
    protected String getToolBarTitle() {
        return getString(R.string.online_payment);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_online_payment;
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

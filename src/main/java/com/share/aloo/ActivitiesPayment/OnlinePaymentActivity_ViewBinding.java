/*
 * Fills OnlinePaymentActivity's webView field from the bound view tree after the base binding, and
 * nulls it again on unbind, which may run only once.
 */
package com.share.aloo.ActivitiesPayment;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.share.aloo.Activities.BaseActivity_ViewBinding;
import com.share.aloo.R;

/**
 * Adds the payment web view on top of the toolbar bindings from BaseActivity_ViewBinding.
 */
public class OnlinePaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OnlinePaymentActivity target;

  public OnlinePaymentActivity_ViewBinding(OnlinePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlinePaymentActivity_ViewBinding(OnlinePaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    // The view with id webView must be a WebView, or construction throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    OnlinePaymentActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}

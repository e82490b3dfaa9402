/*
 * Binds the fragment's three view fields by id when ButterKnife.bind(this, view) is called, and
 * clears them again on unbind. The constructor throws if a view is missing or has the wrong type,
 * naming the field in the message. Because unbind nulls its own target first, it can succeed only
 * once.
 */
package com.share.aloo.BottomSheetAgent;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class WalletLimitBSFragment_ViewBinding implements Unbinder {
  private WalletLimitBSFragment target;

  @UiThread
  public WalletLimitBSFragment_ViewBinding(WalletLimitBSFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletLimitBSFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.btnRequest = null;
  }
}

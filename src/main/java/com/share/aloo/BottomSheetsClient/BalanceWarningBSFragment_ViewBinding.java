/*
 * Binds BalanceWarningBSFragment's five view fields by id and clears them on unbind. The
 * constructor throws if a view is missing or of the wrong type, naming the field in the message.
 * unbind nulls its own target first and then the same five fields, so a second call throws instead
 * of running again.
 */
package com.share.aloo.BottomSheetsClient;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class BalanceWarningBSFragment_ViewBinding implements Unbinder {
  private BalanceWarningBSFragment target;

  @UiThread
  public BalanceWarningBSFragment_ViewBinding(BalanceWarningBSFragment target, View source) {
    this.target = target;

    // Each field is looked up independently in source, so their order has no effect.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.linearCash = Utils.findRequiredViewAsType(source, R.id.linear_cash, "field 'linearCash'", LinearLayout.class);
    target.linearOnline = Utils.findRequiredViewAsType(source, R.id.linear_online, "field 'linearOnline'", LinearLayout.class);
    target.tvFatNo = Utils.findRequiredViewAsType(source, R.id.tv_fat_no, "field 'tvFatNo'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceWarningBSFragment target = this.target;
    // Reached on any repeat unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.linearCash = null;
    target.linearOnline = null;
    target.tvFatNo = null;
    target.btnRequest = null;
  }
}

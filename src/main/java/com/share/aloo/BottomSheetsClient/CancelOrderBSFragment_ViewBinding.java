/*
 * Connects each annotated view field of CancelOrderBSFragment to its view in the inflated layout
 * by id, and clears the fields again on unbind.
 */
package com.share.aloo.BottomSheetsClient;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class CancelOrderBSFragment_ViewBinding implements Unbinder {
  private CancelOrderBSFragment target;

  public CancelOrderBSFragment_ViewBinding(CancelOrderBSFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelOrderBSFragment target = this.target;
    // A second unbind is refused rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRequest = null;
    target.tvCancel = null;
    target.tvFee = null;
  }
}

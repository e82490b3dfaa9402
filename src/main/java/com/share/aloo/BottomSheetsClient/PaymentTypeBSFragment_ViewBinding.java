/*
 * Connects a PaymentTypeBSFragment's view fields to the views inside its layout, and clears them
 * again. The constructor finds each view by id and assigns it, cast to the field's type. unbind
 * drops those references and can run only once per binding.
 */
package com.share.aloo.BottomSheetsClient;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class PaymentTypeBSFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between the constructor and unbind. After unbind it is null, and that
   * null is what marks the binding as released.
   */
  private PaymentTypeBSFragment target;

  public PaymentTypeBSFragment_ViewBinding(PaymentTypeBSFragment target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent from source, or the view has another class,
    // Utils throws an error that names the quoted field. The field is never left null.
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.relativeMada = Utils.findRequiredViewAsType(source, R.id.relative_mada, "field 'relativeMada'", RelativeLayout.class);
    target.relativeVisaMaster = Utils.findRequiredViewAsType(source, R.id.relative_visa_master, "field 'relativeVisaMaster'", RelativeLayout.class);
    target.relativeWallet = Utils.findRequiredViewAsType(source, R.id.relative_wallet, "field 'relativeWallet'", RelativeLayout.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentTypeBSFragment target = this.target;
    // A second unbind call stops here with an error instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocationAddress = null;
    target.imgClose = null;
    target.relativeMada = null;
    target.relativeVisaMaster = null;
    target.relativeWallet = null;
    target.tvWallet = null;
  }
}

/*
 * Sets and clears DeliveringOfferDialog's five bound views for ButterKnife. The constructor fails
 * with the named field if an id is missing or has the wrong view type. unbind nulls those fields
 * and throws if it is called a second time.
 */
package com.share.aloo.BottomSheetAgent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

@SuppressWarnings("ClickableViewAccessibility")
public class DeliveringOfferDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeated call hits the exception below.
   */
  private DeliveringOfferDialog target;

  @UiThread
  public DeliveringOfferDialog_ViewBinding(DeliveringOfferDialog target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.editDeliveryCost = Utils.findRequiredViewAsType(source, R.id.edit_delivery_cost, "field 'editDeliveryCost'", EditText.class);
    // edit_delivery_time is looked up as a TextView, matching the type declared on the dialog's
    // field.
    target.editDeliveryTime = Utils.findRequiredViewAsType(source, R.id.edit_delivery_time, "field 'editDeliveryTime'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    DeliveringOfferDialog target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference that the constructor assigned.
    target.imgClose = null;
    target.tvName = null;
    target.editDeliveryCost = null;
    target.editDeliveryTime = null;
    target.btnRequest = null;
  }
}

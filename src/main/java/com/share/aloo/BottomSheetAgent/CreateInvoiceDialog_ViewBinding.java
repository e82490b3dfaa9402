/*
 * Sets CreateInvoiceDialog's bound view fields from an inflated layout and clears them again, as
 * ButterKnife.bind in the dialog expects. The constructor looks up each id with
 * findRequiredViewAsType, which fails with the quoted field name when a view is missing or has
 * another type. unbind nulls the same fields and works only once.
 */
package com.share.aloo.BottomSheetAgent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;

@SuppressWarnings("ClickableViewAccessibility")
public class CreateInvoiceDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private CreateInvoiceDialog target;

  @UiThread
  public CreateInvoiceDialog_ViewBinding(CreateInvoiceDialog target, View source) {
    this.target = target;

    // Each id here must match the @BindView id on the dialog's field and a view in the inflated
    // layout.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.editOrderCost = Utils.findRequiredViewAsType(source, R.id.edit_order_cost, "field 'editOrderCost'", EditText.class);
    target.tvDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tv_delivery_cost, "field 'tvDeliveryCost'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvVat = Utils.findRequiredViewAsType(source, R.id.tv_vat, "field 'tvVat'", TextView.class);
    target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", RoundedImageView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
    target.relativeOrderCost = Utils.findRequiredViewAsType(source, R.id.relative_order_cost, "field 'relativeOrderCost'", RelativeLayout.class);
    target.imgAddImg = Utils.findRequiredViewAsType(source, R.id.img_add_img, "field 'imgAddImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateInvoiceDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor set, so the dialog no longer holds its views.
    target.imgClose = null;
    target.tvName = null;
    target.editOrderCost = null;
    target.tvDeliveryCost = null;
    target.tvFat = null;
    target.tvTotal = null;
    target.tvVat = null;
    target.addImage = null;
    target.btnRequest = null;
    target.relativeOrderCost = null;
    target.imgAddImg = null;
  }
}

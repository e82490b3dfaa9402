/*
 * Assigns each bound view of the invoice sheet to the fragment's fields, then clears them again.
 * The constructor runs when ButterKnife.bind is called from the fragment's ini and looks up every
 * view by id in the inflated layout. unbind reverses this by dropping the target and nulling each
 * field.
 */
package com.share.aloo.BottomSheetsClient;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;
import com.willy.ratingbar.ScaleRatingBar;

public class OrderInvoiceBSFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private OrderInvoiceBSFragment target;

  @UiThread
  public OrderInvoiceBSFragment_ViewBinding(OrderInvoiceBSFragment target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.linearCurrent = Utils.findRequiredViewAsType(source, R.id.linear_current, "field 'linearCurrent'", LinearLayout.class);
    target.imgAgent = Utils.findRequiredViewAsType(source, R.id.img_agent, "field 'imgAgent'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rbarReview = Utils.findRequiredViewAsType(source, R.id.rbar_review, "field 'rbarReview'", ScaleRatingBar.class);
    target.tvFinalCost = Utils.findRequiredViewAsType(source, R.id.tv_final_cost, "field 'tvFinalCost'", TextView.class);
    target.tvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'tvArrivalTime'", TextView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'imgStart'", ImageView.class);
    target.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    target.destinationLocation = Utils.findRequiredViewAsType(source, R.id.destination_location, "field 'destinationLocation'", TextView.class);
    target.tvDestinationLocation = Utils.findRequiredViewAsType(source, R.id.tv_destination_location, "field 'tvDestinationLocation'", TextView.class);
    target.relativeTotal = Utils.findRequiredViewAsType(source, R.id.relative_total, "field 'relativeTotal'", LinearLayout.class);
    target.tvOrderCost = Utils.findRequiredViewAsType(source, R.id.tv_order_cost, "field 'tvOrderCost'", TextView.class);
    target.tvDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tv_delivery_cost, "field 'tvDeliveryCost'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvFatNo = Utils.findRequiredViewAsType(source, R.id.tv_fat_no, "field 'tvFatNo'", TextView.class);
    target.tvVat = Utils.findRequiredViewAsType(source, R.id.tv_vat, "field 'tvVat'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
    // imgMap is declared near the end of the fragment but is matched by id like the others, not by
    // position.
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target goes into a local and the field is cleared first, so a second unbind finds null
    // and throws IllegalStateException instead of nulling the fields twice.
    OrderInvoiceBSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds references to the view tree, and any later use of
    // these fields in the fragment sees null.
    target.tvDate = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvPayment = null;
    target.linearCurrent = null;
    target.imgAgent = null;
    target.tvName = null;
    target.rbarReview = null;
    target.tvFinalCost = null;
    target.tvArrivalTime = null;
    target.imgStart = null;
    target.merchant = null;
    target.tvMerchant = null;
    target.destinationLocation = null;
    target.tvDestinationLocation = null;
    target.relativeTotal = null;
    target.tvOrderCost = null;
    target.tvDeliveryCost = null;
    target.tvCoupon = null;
    target.tvFat = null;
    target.tvTotal = null;
    target.tvFatNo = null;
    target.tvVat = null;
    target.btnRequest = null;
    target.imgMap = null;
  }
}

/*
 * Looks up the thirteen views of the new-order dialog in a view tree, stores them in the
 * activity's fields, and sets each back to null on unbind. The constructor must run after the
 * layout is inflated, because every lookup is required and fails when an id is absent.
 */
package com.share.aloo.ActivitiesAgent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;
import com.willy.ratingbar.ScaleRatingBar;

public class NewOrderDialogActivity_ViewBinding implements Unbinder {
  private NewOrderDialogActivity target;

  public NewOrderDialogActivity_ViewBinding(NewOrderDialogActivity target) {
    // Delegates with the window's decor view, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public NewOrderDialogActivity_ViewBinding(NewOrderDialogActivity target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    // Lookups also check the class, so the layout must use the rounded image, rating bar and
    // read-more text view types here. A plain ImageView at img_user would fail.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tv_delivery_cost, "field 'tvDeliveryCost'", TextView.class);
    target.rbarReview = Utils.findRequiredViewAsType(source, R.id.rbar_review, "field 'rbarReview'", ScaleRatingBar.class);
    target.tvOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_order_details, "field 'tvOrderDetails'", ReadMoreTextView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'imgStart'", ImageView.class);
    target.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    target.destinationLocation = Utils.findRequiredViewAsType(source, R.id.destination_location, "field 'destinationLocation'", TextView.class);
    target.tvDestinationLocation = Utils.findRequiredViewAsType(source, R.id.tv_destination_location, "field 'tvDestinationLocation'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewOrderDialogActivity target = this.target;
    // A second call throws, and target is cleared before the fields so the binding no longer
    // refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled in the constructor is nulled here, so adding a bound view means adding a
    // line in both places.
    target.imgClose = null;
    target.imgUser = null;
    target.tvName = null;
    target.tvDeliveryCost = null;
    target.rbarReview = null;
    target.tvOrderDetails = null;
    target.imgStart = null;
    target.merchant = null;
    target.tvMerchant = null;
    target.destinationLocation = null;
    target.tvDestinationLocation = null;
    target.btnRequest = null;
    target.imgMap = null;
  }
}

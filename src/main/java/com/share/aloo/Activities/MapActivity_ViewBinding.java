/*
 * Binds MapActivity's view fields. A constructor looks up each required view by id under a root
 * view and assigns it to the activity's package-visible field, and unbind sets the same fields
 * back to null. The one-argument constructor uses the window's decor view as the root, so it must
 * run after setContentView. One binding object covers one bind and one unbind.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;
import com.willy.ratingbar.ScaleRatingBar;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private MapActivity target;

  public MapActivity_ViewBinding(MapActivity target) {
    // The decor view contains the whole content layout, so any id from activity_map can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing from the
    // layout or the view has a different type, so a layout change shows up at bind time.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvUseLocation = Utils.findRequiredViewAsType(source, R.id.tv_use_location, "field 'tvUseLocation'", TextView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.rbarReview = Utils.findRequiredViewAsType(source, R.id.rbar_review, "field 'rbarReview'", ScaleRatingBar.class);
    target.tvReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_review_count, "field 'tvReviewCount'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.relativeCenter = Utils.findRequiredViewAsType(source, R.id.relative_center, "field 'relativeCenter'", RelativeLayout.class);
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
    target.imgMapPin = Utils.findRequiredViewAsType(source, R.id.img_map_pin, "field 'imgMapPin'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  /**
   * Clears target before touching the fields, so a repeat call fails with the exception below. It
   * then drops all eighteen view references held by the activity's fields.
   */
  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.progress = null;
    target.tvUseLocation = null;
    target.tvLocationAddress = null;
    target.bottomSheet = null;
    target.rbarReview = null;
    target.tvReviewCount = null;
    target.tvOrderCount = null;
    target.relativeCenter = null;
    target.imgCenter = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDiscount = null;
    target.tvKm = null;
    target.tvDistance = null;
    target.btnRequest = null;
    target.imgMapPin = null;
    target.tvSearch = null;
  }
}

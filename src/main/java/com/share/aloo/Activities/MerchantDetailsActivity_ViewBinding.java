/*
 * Binds the ten view fields of MerchantDetailsActivity after the base activity binding has bound
 * its own views. Unbind clears them and then hands over to the base unbind. The order mirrors
 * construction: the parent is bound first and released last.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.share.aloo.R;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Extends the base binding so that the parent's views are bound and released together with these.
 */
public class MerchantDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept separately from any reference in the base class, so this class can detect a repeated
   * unbind on its own.
   */
  private MerchantDetailsActivity target;

  public MerchantDetailsActivity_ViewBinding(MerchantDetailsActivity target) {
    // Uses the window's decor view as the search root. The content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantDetailsActivity_ViewBinding(MerchantDetailsActivity target, View source) {
    // The parent binds first, so its views are ready before these fields are filled.
    super(target, source);

    this.target = target;

    // Each lookup is required: if an id is missing from the layout, or the view has a different
    // type, construction throws instead of leaving a null field.
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.rbarReview = Utils.findRequiredViewAsType(source, R.id.rbar_review, "field 'rbarReview'", ScaleRatingBar.class);
    target.tvReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_review_count, "field 'tvReviewCount'", TextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    MerchantDetailsActivity target = this.target;
    // A second unbind throws, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCenter = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvOrderCount = null;
    target.tvDiscount = null;
    target.rbarReview = null;
    target.tvReviewCount = null;
    target.rvItems = null;
    target.btnRequest = null;

    // The parent is released last, the reverse of construction, after this class's own fields are
    // cleared.
    super.unbind();
  }
}

/*
 * Connects the views of a SimilarOfferDialogActivity to its fields and later clears them, as a
 * ButterKnife Unbinder. The one-argument constructor uses the activity window's decor view as the
 * root and passes it to the two-argument constructor, which looks up each view by id and casts it
 * to the field's type. unbind may run only once per binding, since a second call throws.
 */
package com.share.aloo.ActivitiesAgent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;
import com.willy.ratingbar.ScaleRatingBar;

public class SimilarOfferDialogActivity_ViewBinding implements Unbinder {
  private SimilarOfferDialogActivity target;

  public SimilarOfferDialogActivity_ViewBinding(SimilarOfferDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimilarOfferDialogActivity_ViewBinding(SimilarOfferDialogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rbarReview = Utils.findRequiredViewAsType(source, R.id.rbar_review, "field 'rbarReview'", ScaleRatingBar.class);
    target.tvOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_order_details, "field 'tvOrderDetails'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    SimilarOfferDialogActivity target = this.target;
    // A null target means unbind already ran, because the next line clears it before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.imgUser = null;
    target.tvName = null;
    target.rbarReview = null;
    target.tvOrderDetails = null;
    target.btnRequest = null;
  }
}

/*
 * Connects the eight views of a NewOffersBSFragment layout to that fragment's fields, and later
 * disconnects them. The constructor looks up each id under source and stores the view in the
 * matching field. unbind sets the same fields to null and can run only once per binding.
 */
package com.share.aloo.BottomSheetsClient;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;
import com.willy.ratingbar.ScaleRatingBar;

public class NewOffersBSFragment_ViewBinding implements Unbinder {
  private NewOffersBSFragment target;

  public NewOffersBSFragment_ViewBinding(NewOffersBSFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and its
    // message names the field, so a layout change that drops or retypes a view shows up here at
    // bind time.
    target.imgAgent = Utils.findRequiredViewAsType(source, R.id.img_agent, "field 'imgAgent'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rbarReview = Utils.findRequiredViewAsType(source, R.id.rbar_review, "field 'rbarReview'", ScaleRatingBar.class);
    target.tvReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_review_count, "field 'tvReviewCount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
    target.btnLessOffer = Utils.findRequiredViewAsType(source, R.id.btn_less_offer, "field 'btnLessOffer'", Button.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    NewOffersBSFragment target = this.target;
    // The target reference is cleared on the first call, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAgent = null;
    target.tvName = null;
    target.rbarReview = null;
    target.tvReviewCount = null;
    target.tvPrice = null;
    target.btnRequest = null;
    target.btnLessOffer = null;
    target.tvSeeAll = null;
  }
}

/*
 * Connects a RateAgentBSFragment's eight view fields to the views in its layout by id, and clears
 * them on unbind. Each field is assigned directly, so the fragment's field names and types must
 * match the ones used here.
 */
package com.share.aloo.BottomSheetsClient;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;
import com.willy.ratingbar.ScaleRatingBar;

public class RateAgentBSFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value here is how a repeated unbind is
   * detected.
   */
  private RateAgentBSFragment target;

  public RateAgentBSFragment_ViewBinding(RateAgentBSFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, and the error names
    // the quoted field. The views are cast to RoundedImageView and ScaleRatingBar, so the layout
    // must use those exact classes.
    target.imgAgent = Utils.findRequiredViewAsType(source, R.id.img_agent, "field 'imgAgent'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.linearCost = Utils.findRequiredViewAsType(source, R.id.linear_cost, "field 'linearCost'", LinearLayout.class);
    target.tvFinalCost = Utils.findRequiredViewAsType(source, R.id.tv_final_cost, "field 'tvFinalCost'", TextView.class);
    target.tvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'tvArrivalTime'", TextView.class);
    target.rbarReview = Utils.findRequiredViewAsType(source, R.id.rbar_review, "field 'rbarReview'", ScaleRatingBar.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    RateAgentBSFragment target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds any of these views. Any later use of these fields,
    // such as a late network callback calling setText, would hit null.
    target.imgAgent = null;
    target.tvName = null;
    target.linearCost = null;
    target.tvFinalCost = null;
    target.tvArrivalTime = null;
    target.rbarReview = null;
    target.editComment = null;
    target.btnRequest = null;
  }
}

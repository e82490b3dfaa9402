/*
 * Binds AgentTrackingActivity's agent photo and the three-step progress icons, lines and labels on
 * top of the base activity bindings, and clears them again on unbind. The one-argument constructor
 * looks the views up in the window's decor view.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;

public class AgentTrackingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AgentTrackingActivity target;

  public AgentTrackingActivity_ViewBinding(AgentTrackingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentTrackingActivity_ViewBinding(AgentTrackingActivity target, View source) {
    // The base constructor runs first, so the inherited bindings exist before this class adds its
    // own.
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here, with the quoted field
    // name in the message.
    target.imgAgent = Utils.findRequiredViewAsType(source, R.id.img_agent, "field 'imgAgent'", RoundedImageView.class);
    target.imgStep1 = Utils.findRequiredViewAsType(source, R.id.img_step1, "field 'imgStep1'", ImageView.class);
    target.imgStepPath1 = Utils.findRequiredViewAsType(source, R.id.img_step_path_1, "field 'imgStepPath1'", ImageView.class);
    target.imgStep2 = Utils.findRequiredViewAsType(source, R.id.img_step2, "field 'imgStep2'", ImageView.class);
    target.imgStepPath2 = Utils.findRequiredViewAsType(source, R.id.img_step_path_2, "field 'imgStepPath2'", ImageView.class);
    target.imgStep3 = Utils.findRequiredViewAsType(source, R.id.img_step3, "field 'imgStep3'", ImageView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
  }

  @Override
  public void unbind() {
    AgentTrackingActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAgent = null;
    target.imgStep1 = null;
    target.imgStepPath1 = null;
    target.imgStep2 = null;
    target.imgStepPath2 = null;
    target.imgStep3 = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}

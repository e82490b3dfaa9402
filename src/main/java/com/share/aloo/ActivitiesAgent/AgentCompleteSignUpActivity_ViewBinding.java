/*
 * Finds the back image, the pager and the step title in a view tree, puts them into the sign-up
 * activity's fields, and nulls them again on unbind.
 */
package com.share.aloo.ActivitiesAgent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.General.NonSwappableViewPager;
import com.share.aloo.R;

public class AgentCompleteSignUpActivity_ViewBinding implements Unbinder {
  private AgentCompleteSignUpActivity target;

  public AgentCompleteSignUpActivity_ViewBinding(AgentCompleteSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentCompleteSignUpActivity_ViewBinding(AgentCompleteSignUpActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwappableViewPager.class);
    target.tvAgentSteps = Utils.findRequiredViewAsType(source, R.id.tv_agent_steps, "field 'tvAgentSteps'", TextView.class);
  }

  @Override
  public void unbind() {
    AgentCompleteSignUpActivity target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.viewPager = null;
    target.tvAgentSteps = null;
  }
}

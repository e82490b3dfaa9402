/*
 * Binds the finish screen's request button from a view tree into the activity and clears it on
 * unbind, throwing if unbind is called a second time.
 */
package com.share.aloo.ActivitiesAgent;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class FinishAgentSignUpActivity_ViewBinding implements Unbinder {
  private FinishAgentSignUpActivity target;

  public FinishAgentSignUpActivity_ViewBinding(FinishAgentSignUpActivity target) {
    // Searches the whole window through its decor view, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FinishAgentSignUpActivity_ViewBinding(FinishAgentSignUpActivity target, View source) {
    this.target = target;

    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    FinishAgentSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRequest = null;
  }
}

/*
 * Binds tvDetails for AboutAppActivity on top of the base activity bindings and releases it again;
 * the one-argument constructor searches the window's decor view, and unbind may run only once.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class AboutAppActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutAppActivity target;

  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetails = null;

    super.unbind();
  }
}

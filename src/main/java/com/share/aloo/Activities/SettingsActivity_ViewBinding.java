/*
 * Looks up the settings screen's notification switch and eight text rows in a view tree and
 * assigns them to SettingsActivity's fields, after BaseActivity_ViewBinding has done its own
 * binding. unbind nulls those fields and then hands over to the base unbind. The binding holds the
 * activity until unbind, and unbind may run only once.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsActivity target;

  /**
   * Binds against the window's decor view, so the content view must already be set, or the lookups
   * find nothing and throw.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the tree or the view there is of another type.
    target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switchNotification'", Switch.class);
    target.tvChangeMobile = Utils.findRequiredViewAsType(source, R.id.tv_change_mobile, "field 'tvChangeMobile'", TextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tv_facebook, "field 'tvFacebook'", TextView.class);
    target.tvTwitter = Utils.findRequiredViewAsType(source, R.id.tv_twitter, "field 'tvTwitter'", TextView.class);
    target.tvInstagram = Utils.findRequiredViewAsType(source, R.id.tv_instagram, "field 'tvInstagram'", TextView.class);
    target.tvBecomeAgent = Utils.findRequiredViewAsType(source, R.id.tv_become_agent, "field 'tvBecomeAgent'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchNotification = null;
    target.tvChangeMobile = null;
    target.tvTerms = null;
    target.tvShare = null;
    target.tvRate = null;
    target.tvFacebook = null;
    target.tvTwitter = null;
    target.tvInstagram = null;
    target.tvBecomeAgent = null;

    // Runs after this class's own fields are cleared, so the base sees the target already
    // released.
    super.unbind();
  }
}

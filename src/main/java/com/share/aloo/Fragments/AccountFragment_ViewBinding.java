/*
 * Binds AccountFragment's view fields to the views of its inflated layout, and clears them again.
 * The constructor looks up each view in the given root by id and casts it to the field's type. A
 * missing or mistyped view fails with an exception whose text names the field. unbind hands the
 * views back by setting every bound field to null. It can run only once per binding, because it
 * first drops its own reference to the fragment.
 */
package com.share.aloo.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;
import com.willy.ratingbar.ScaleRatingBar;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here is how unbind knows the
   * bindings were already released.
   */
  private AccountFragment target;

  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // All lookups run in the constructor, so every field is set before the fragment uses any of
    // them. The layout passed as source must contain each id, and the rating bar must be a
    // ScaleRatingBar.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.rbarReview = Utils.findRequiredViewAsType(source, R.id.rbar_review, "field 'rbarReview'", ScaleRatingBar.class);
    target.tvReviewCount = Utils.findRequiredViewAsType(source, R.id.tv_review_count, "field 'tvReviewCount'", TextView.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.img_notification, "field 'imgNotification'", ImageView.class);
    target.tvNotiCount = Utils.findRequiredViewAsType(source, R.id.tv_noti_count, "field 'tvNotiCount'", TextView.class);
    target.wallet = Utils.findRequiredViewAsType(source, R.id.wallet, "field 'wallet'", TextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    target.orders = Utils.findRequiredViewAsType(source, R.id.orders, "field 'orders'", TextView.class);
    target.tvOrders = Utils.findRequiredViewAsType(source, R.id.tv_orders, "field 'tvOrders'", TextView.class);
    target.tvEditProfile = Utils.findRequiredViewAsType(source, R.id.tv_edit_profile, "field 'tvEditProfile'", TextView.class);
    target.lang = Utils.findRequiredViewAsType(source, R.id.lang, "field 'lang'", TextView.class);
    target.txtLang = Utils.findRequiredViewAsType(source, R.id.txt_lang, "field 'txtLang'", TextView.class);
    target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tvSettings'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.linearRate = Utils.findRequiredViewAsType(source, R.id.linear_rate, "field 'linearRate'", LinearLayout.class);
    target.tvSupportMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_support_msg_count, "field 'tvSupportMsgCount'", TextView.class);
    target.relativeHelp = Utils.findRequiredViewAsType(source, R.id.relative_help, "field 'relativeHelp'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A second call finds null here and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to views of a layout that is being
    // discarded. Any read of these fields after this needs a new bind first.
    target.tvUserName = null;
    target.rbarReview = null;
    target.tvReviewCount = null;
    target.imgNotification = null;
    target.tvNotiCount = null;
    target.wallet = null;
    target.tvWallet = null;
    target.orders = null;
    target.tvOrders = null;
    target.tvEditProfile = null;
    target.lang = null;
    target.txtLang = null;
    target.tvSettings = null;
    target.tvAbout = null;
    target.tvHelp = null;
    target.tvPrivacy = null;
    target.tvLogout = null;
    target.linearRate = null;
    target.tvSupportMsgCount = null;
    target.relativeHelp = null;
  }
}

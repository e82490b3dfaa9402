/*
 * Looks up the wallet screen's package summary texts, its two lists and the current-package
 * container in a view tree, stores them in the activity's fields, and clears them on unbind. The
 * base class binding runs first, so fields declared on the shared base are filled before these
 * ones, and it is released last.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class WalletHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WalletHistoryActivity target;

  public WalletHistoryActivity_ViewBinding(WalletHistoryActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WalletHistoryActivity_ViewBinding(WalletHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvPackageType = Utils.findRequiredViewAsType(source, R.id.tv_package_type, "field 'tvPackageType'", TextView.class);
    target.tvUsedBalance = Utils.findRequiredViewAsType(source, R.id.tv_used_balance, "field 'tvUsedBalance'", TextView.class);
    target.tvRemainingBalance = Utils.findRequiredViewAsType(source, R.id.tv_remaining_balance, "field 'tvRemainingBalance'", TextView.class);
    target.tvPackageCost = Utils.findRequiredViewAsType(source, R.id.tv_package_cost, "field 'tvPackageCost'", TextView.class);
    target.rvPackages = Utils.findRequiredViewAsType(source, R.id.rv_packages, "field 'rvPackages'", RecyclerView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.linear_current_package = Utils.findRequiredViewAsType(source, R.id.linear_current_package, "field 'linear_current_package'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletHistoryActivity target = this.target;
    // A second unbind throws instead of silently passing, and target is nulled before the fields
    // so the binding stops referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPackageType = null;
    target.tvUsedBalance = null;
    target.tvRemainingBalance = null;
    target.tvPackageCost = null;
    target.rvPackages = null;
    target.rvItems = null;
    target.linear_current_package = null;

    super.unbind();
  }
}

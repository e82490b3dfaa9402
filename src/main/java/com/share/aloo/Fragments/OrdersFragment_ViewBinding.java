/*
 * Binds seven views from an inflated layout, including the order tabs, onto the fields of an
 * OrdersFragment, and later clears them. The constructor looks up each view by id and casts it to
 * the field's type, failing when a view is missing or of another type. unbind nulls the same
 * fields and can run only once.
 */
package com.share.aloo.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.share.aloo.R;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup or the cast fails.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tabsOrder = Utils.findRequiredViewAsType(source, R.id.tabs_order, "field 'tabsOrder'", TabLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.imgClearFilter = Utils.findRequiredViewAsType(source, R.id.img_clear_filter, "field 'imgClearFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrdersFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.txtNoData = null;
    target.rvItems = null;
    target.tvDate = null;
    target.tabsOrder = null;
    target.swipeRefresh = null;
    target.imgClearFilter = null;
  }
}

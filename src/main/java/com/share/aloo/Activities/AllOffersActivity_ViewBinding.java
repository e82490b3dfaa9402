/*
 * Connects AllOffersActivity's five view fields to views in a layout by id, after the parent
 * binding has filled the toolbar fields, and clears them again on unbind.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class AllOffersActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllOffersActivity target;

  public AllOffersActivity_ViewBinding(AllOffersActivity target) {
    // With no view given, the window's decor view is the root the ids are searched in.
    this(target, target.getWindow().getDecorView());
  }

  public AllOffersActivity_ViewBinding(AllOffersActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the tree, so a layout without any
    // of these views fails here.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is set to null on the first one.
    AllOffersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.rvItems = null;
    target.linearSearch = null;
    target.tvCancelOrder = null;
    target.txtNoData = null;

    // Runs after this class's own fields are nulled, so the parent then clears the toolbar fields.
    super.unbind();
  }
}

/*
 * Binds six views from an inflated layout onto the fields of a MyDeliveryFragment, and later
 * clears them. The constructor looks up each view by id and casts it to the field's type. unbind
 * nulls the same fields and can run only once, because it clears its own target first.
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

import com.share.aloo.R;

public class MyDeliveryFragment_ViewBinding implements Unbinder {
  private MyDeliveryFragment target;

  public MyDeliveryFragment_ViewBinding(MyDeliveryFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing from the layout or
    // has another view type, so it tells which field failed.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.imgClearFilter = Utils.findRequiredViewAsType(source, R.id.img_clear_filter, "field 'imgClearFilter'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyDeliveryFragment target = this.target;
    // A second call finds no target and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.txtNoData = null;
    target.rvItems = null;
    target.tvDate = null;
    target.swipeRefresh = null;
    target.imgClearFilter = null;
  }
}

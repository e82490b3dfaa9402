/*
 * Binds the four view fields of ReviewsActivity after the base activity binding. Unbind clears
 * them and then releases the parent.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class ReviewsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReviewsActivity target;

  public ReviewsActivity_ViewBinding(ReviewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReviewsActivity_ViewBinding(ReviewsActivity target, View source) {
    // The parent binds its own views first.
    super(target, source);

    this.target = target;

    // The lookups are required and type-checked, so a layout without these ids fails during
    // construction.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReviewsActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.txtNoData = null;
    target.swipeRefresh = null;
    target.rvItems = null;

    // Released after the subclass fields, the reverse of construction.
    super.unbind();
  }
}

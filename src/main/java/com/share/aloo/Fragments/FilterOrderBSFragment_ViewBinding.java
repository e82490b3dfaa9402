/*
 * ButterKnife binding for FilterOrderBSFragment: the constructor finds the RecyclerView under the
 * source view and assigns it to rvSortBy, and unbind clears that field again.
 */
package com.share.aloo.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class FilterOrderBSFragment_ViewBinding implements Unbinder {
  private FilterOrderBSFragment target;

  @UiThread
  public FilterOrderBSFragment_ViewBinding(FilterOrderBSFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.rvSortBy = Utils.findRequiredViewAsType(source, R.id.rv_sort_by, "field 'rvSortBy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterOrderBSFragment target = this.target;
    // The target is nulled before the field is cleared, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSortBy = null;
  }
}

/*
 * Connects CategoryMerchantActivity's five view fields to views by id, after the parent binding
 * has filled the toolbar fields, and nulls them on unbind before the parent clears its own.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class CategoryMerchantActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CategoryMerchantActivity target;

  public CategoryMerchantActivity_ViewBinding(CategoryMerchantActivity target) {
    // With no view given, the window's decor view is the root the ids are searched in.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryMerchantActivity_ViewBinding(CategoryMerchantActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the tree, so a layout without any
    // of these views fails at bind time.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.tvUseLocation = Utils.findRequiredViewAsType(source, R.id.tv_use_location, "field 'tvUseLocation'", TextView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryMerchantActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.txtNoData = null;
    target.tvUseLocation = null;
    target.tvLocationAddress = null;
    target.rvItems = null;

    super.unbind();
  }
}

/*
 * ButterKnife binding for HomeFragment. The constructor looks up the fifteen annotated views under
 * the source view and assigns them to the fragment's fields, and unbind sets each field back to
 * null. Every lookup is required, so a layout that lacks one of these ids, or has one with a
 * different view type, throws while binding instead of leaving a null field.
 */
package com.share.aloo.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.share.aloo.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name as a string only for the error message; the id and the
    // class are what locate and check the view.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
    target.rvMainCat = Utils.findRequiredViewAsType(source, R.id.rv_main_cat, "field 'rvMainCat'", RecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // The field txtNoDataAll is bound to the id txt_no_data, so the field name and the layout id
    // differ here.
    target.txtNoDataAll = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoDataAll'", TextView.class);
    target.txtNoDataPlace = Utils.findRequiredViewAsType(source, R.id.txt_no_data_place, "field 'txtNoDataPlace'", TextView.class);
    target.relativeContent = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relativeContent'", RelativeLayout.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // The id swipeRefresh is camel-case in the layout, unlike most ids here, and must match
    // exactly for the lookup to succeed.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.imgNotSupport = Utils.findRequiredViewAsType(source, R.id.img_not_support, "field 'imgNotSupport'", ImageView.class);
    target.tvNotSupport = Utils.findRequiredViewAsType(source, R.id.tv_not_support, "field 'tvNotSupport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Binding can be undone only once; a second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the check above catches a repeated call even
    // though the fields are nulled afterwards.
    this.target = null;

    // Nulling the fields releases the fragment's references to the destroyed views; code that
    // reads them afterwards must expect null.
    target.tvSearch = null;
    target.imgMap = null;
    target.rvMainCat = null;
    target.tabs = null;
    target.rvItems = null;
    target.viewPager = null;
    target.indicator = null;
    target.txtNoDataAll = null;
    target.txtNoDataPlace = null;
    target.relativeContent = null;
    target.nestedScrollview = null;
    target.progress = null;
    target.swipeRefresh = null;
    target.imgNotSupport = null;
    target.tvNotSupport = null;
  }
}

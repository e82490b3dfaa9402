/*
 * Connects a ChooseMapAddressActivity to its layout. The constructor fills the activity's twelve
 * view fields through required id lookups under a root view, and unbind nulls the same twelve
 * fields and drops the activity reference, once per binding.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class ChooseMapAddressActivity_ViewBinding implements Unbinder {
  private ChooseMapAddressActivity target;

  /**
   * Roots the lookups at the window's decor view, so setContentView must already have run.
   */
  public ChooseMapAddressActivity_ViewBinding(ChooseMapAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is absent or the view has another
   * class. For example, R.id.tv_search must be an EditText and R.id.btn_request a Button.
   */
  public ChooseMapAddressActivity_ViewBinding(ChooseMapAddressActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.tvUseLocation = Utils.findRequiredViewAsType(source, R.id.tv_use_location, "field 'tvUseLocation'", TextView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.imgMapPin = Utils.findRequiredViewAsType(source, R.id.img_map_pin, "field 'imgMapPin'", ImageView.class);
    target.relativeLocations = Utils.findRequiredViewAsType(source, R.id.relative_locations, "field 'relativeLocations'", RelativeLayout.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  /**
   * this.target is nulled before the fields are cleared, so a repeated unbind throws
   * IllegalStateException instead of clearing again.
   */
  @Override
  public void unbind() {
    ChooseMapAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvSearch = null;
    target.tvUseLocation = null;
    target.tvLocationAddress = null;
    target.tvSave = null;
    target.rvItems = null;
    target.bottomSheet = null;
    target.progress = null;
    target.txtNoData = null;
    target.imgMapPin = null;
    target.relativeLocations = null;
    target.btnRequest = null;
  }
}

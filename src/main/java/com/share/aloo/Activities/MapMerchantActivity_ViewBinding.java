/*
 * Binds the five view fields of MapMerchantActivity by id from a root view and sets them back to
 * null on unbind. It implements Unbinder itself instead of extending a base binding, so neither
 * bind nor unbind has a parent step to call.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;

/**
 * Fills MapMerchantActivity's view fields from its layout and clears them on unbind.
 */
public class MapMerchantActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Once it is null, a later unbind can tell that the
   * fields were already cleared.
   */
  private MapMerchantActivity target;

  public MapMerchantActivity_ViewBinding(MapMerchantActivity target) {
    // This form searches the window's decor view, so the content view must already be set.
    // Otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public MapMerchantActivity_ViewBinding(MapMerchantActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCityOrAddress = Utils.findRequiredViewAsType(source, R.id.tv_city_or_address, "field 'tvCityOrAddress'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    MapMerchantActivity target = this.target;
    // A second unbind fails at once rather than doing nothing, because the first call leaves
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgCenter = null;
    target.tvName = null;
    target.tvCityOrAddress = null;
    target.btnRequest = null;
  }
}

/*
 * Connects a PackageOrderActivity to the views of its layout and later releases them. The
 * one-argument constructor searches the window's decor view. The two-argument one lets the base
 * binding fill its own fields first, then looks up ten views by id and stores them on the
 * activity. unbind reverses this, clearing the activity's fields before the base binding clears
 * its own.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class PackageOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PackageOrderActivity target;

  public PackageOrderActivity_ViewBinding(PackageOrderActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PackageOrderActivity_ViewBinding(PackageOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must hold all ten views.
    target.linearSend = Utils.findRequiredViewAsType(source, R.id.linear_send, "field 'linearSend'", LinearLayout.class);
    target.linearReceive = Utils.findRequiredViewAsType(source, R.id.linear_receive, "field 'linearReceive'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
    target.editDetails = Utils.findRequiredViewAsType(source, R.id.edit_details, "field 'editDetails'", EditText.class);
    target.imgAddImg = Utils.findRequiredViewAsType(source, R.id.img_add_img, "field 'imgAddImg'", ImageView.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.img_send, "field 'imgSend'", ImageView.class);
    target.imgReceive = Utils.findRequiredViewAsType(source, R.id.img_receive, "field 'imgReceive'", ImageView.class);
    target.rvSelectImages = Utils.findRequiredViewAsType(source, R.id.rv_select_images, "field 'rvSelectImages'", RecyclerView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    PackageOrderActivity target = this.target;
    // The target is read and then nulled, so a second unbind call finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSend = null;
    target.linearReceive = null;
    target.tvAddress = null;
    target.imgMap = null;
    target.editDetails = null;
    target.imgAddImg = null;
    target.imgSend = null;
    target.imgReceive = null;
    target.rvSelectImages = null;
    target.btnRequest = null;

    // Runs after this class has cleared its own fields, the reverse of the constructor, where the
    // base binds first.
    super.unbind();
  }
}

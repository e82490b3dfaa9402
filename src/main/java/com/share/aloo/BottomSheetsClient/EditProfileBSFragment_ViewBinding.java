/*
 * Connects each annotated view field of EditProfileBSFragment to its view in the inflated layout
 * by id, and sets them all back to null on unbind. ButterKnife.bind in the fragment's ini is what
 * creates this binding.
 */
package com.share.aloo.BottomSheetsClient;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;

public class EditProfileBSFragment_ViewBinding implements Unbinder {
  private EditProfileBSFragment target;

  public EditProfileBSFragment_ViewBinding(EditProfileBSFragment target, View source) {
    this.target = target;

    // Every lookup throws if its id is absent or the view has another type, so the layout must
    // hold all eleven ids.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", RoundedImageView.class);
    target.imgUpload = Utils.findRequiredViewAsType(source, R.id.img_upload, "field 'imgUpload'", RoundedImageView.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.editFullName = Utils.findRequiredViewAsType(source, R.id.edit_full_name, "field 'editFullName'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.linearGender = Utils.findRequiredViewAsType(source, R.id.linear_gender, "field 'linearGender'", LinearLayout.class);
    target.linearMale = Utils.findRequiredViewAsType(source, R.id.linear_male, "field 'linearMale'", LinearLayout.class);
    target.txtMale = Utils.findRequiredViewAsType(source, R.id.txt_male, "field 'txtMale'", TextView.class);
    target.linearFemale = Utils.findRequiredViewAsType(source, R.id.linear_female, "field 'linearFemale'", LinearLayout.class);
    target.txtFemale = Utils.findRequiredViewAsType(source, R.id.txt_female, "field 'txtFemale'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    EditProfileBSFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its views, so those fields must not
    // be used after unbind.
    target.imgUser = null;
    target.imgUpload = null;
    target.editMobile = null;
    target.editFullName = null;
    target.editEmail = null;
    target.linearGender = null;
    target.linearMale = null;
    target.txtMale = null;
    target.linearFemale = null;
    target.txtFemale = null;
    target.btnRequest = null;
  }
}

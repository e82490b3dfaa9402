/*
 * Finds the sign-up form's seven views by id and type in a view tree and assigns them to
 * SignUpActivity's fields, after BaseActivity_ViewBinding's own binding. unbind nulls them and
 * then calls the base unbind, once only.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.share.aloo.R;
import com.skydoves.powerspinner.PowerSpinnerView;

public class SignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignUpActivity target;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws here, so the layout must hold each view with
    // the class named in its lookup.
    target.editFullName = Utils.findRequiredViewAsType(source, R.id.edit_full_name, "field 'editFullName'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radio_group_gender, "field 'radioGroupGender'", RadioGroup.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinner_city, "field 'spinnerCity'", PowerSpinnerView.class);
    target.radioGroupType = Utils.findRequiredViewAsType(source, R.id.radio_group_type, "field 'radioGroupType'", RadioGroup.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFullName = null;
    target.editEmail = null;
    target.radioGroupGender = null;
    target.spinnerCity = null;
    target.radioGroupType = null;
    target.tvTerms = null;
    // Fields are cleared before the base unbind runs.
    target.btnRequest = null;

    super.unbind();
  }
}

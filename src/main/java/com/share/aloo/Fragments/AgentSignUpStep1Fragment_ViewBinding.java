/*
 * Binds AgentSignUpStep1Fragment's ten view fields to the step-one layout when the fragment calls
 * ButterKnife.bind, and nulls them again in unbind. Each lookup is by id with a cast to the
 * field's type. The four spinners must be PowerSpinnerView, the five text inputs EditText and the
 * button a Button; a missing or mistyped view fails with an exception naming the field.
 */
package com.share.aloo.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;
import com.skydoves.powerspinner.PowerSpinnerView;

public class AgentSignUpStep1Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; it is null afterwards.
   */
  private AgentSignUpStep1Fragment target;

  public AgentSignUpStep1Fragment_ViewBinding(AgentSignUpStep1Fragment target, View source) {
    this.target = target;

    // Bound during the fragment's onCreateView, so these fields are usable once ini has run and
    // until unbind clears them.
    target.editNationalId = Utils.findRequiredViewAsType(source, R.id.edit_national_id, "field 'editNationalId'", EditText.class);
    target.spinnerCitizenship = Utils.findRequiredViewAsType(source, R.id.spinner_citizenship, "field 'spinnerCitizenship'", PowerSpinnerView.class);
    target.editVehiclePlateLetters = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_plate_letters, "field 'editVehiclePlateLetters'", EditText.class);
    target.editVehiclePlateNumber = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_plate_number, "field 'editVehiclePlateNumber'", EditText.class);
    target.spinnerVehicleType = Utils.findRequiredViewAsType(source, R.id.spinner_vehicle_type, "field 'spinnerVehicleType'", PowerSpinnerView.class);
    target.spinnerModelType = Utils.findRequiredViewAsType(source, R.id.spinner_model_type, "field 'spinnerModelType'", PowerSpinnerView.class);
    target.spinnerRegion = Utils.findRequiredViewAsType(source, R.id.spinner_region, "field 'spinnerRegion'", PowerSpinnerView.class);
    target.editVehicleType = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_type, "field 'editVehicleType'", EditText.class);
    target.editVehicleModel = Utils.findRequiredViewAsType(source, R.id.edit_vehicle_model, "field 'editVehicleModel'", EditText.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    AgentSignUpStep1Fragment target = this.target;
    // Throws on a second unbind instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the form fields are null, and any code that reads them needs a new bind first.
    target.editNationalId = null;
    target.spinnerCitizenship = null;
    target.editVehiclePlateLetters = null;
    target.editVehiclePlateNumber = null;
    target.spinnerVehicleType = null;
    target.spinnerModelType = null;
    target.spinnerRegion = null;
    target.editVehicleType = null;
    target.editVehicleModel = null;
    target.btnRequest = null;
  }
}

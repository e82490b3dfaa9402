/*
 * Binds AgentSignUpStep2Fragment's bank spinner, IBAN field and button to the page-two layout by
 * id when the fragment calls ButterKnife.bind. unbind sets them to null and throws if called a
 * second time.
 */
package com.share.aloo.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;
import com.skydoves.powerspinner.PowerSpinnerView;

public class AgentSignUpStep2Fragment_ViewBinding implements Unbinder {
  private AgentSignUpStep2Fragment target;

  public AgentSignUpStep2Fragment_ViewBinding(AgentSignUpStep2Fragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.spinnerBank = Utils.findRequiredViewAsType(source, R.id.spinner_bank, "field 'spinnerBank'", PowerSpinnerView.class);
    target.editIpan = Utils.findRequiredViewAsType(source, R.id.edit_ipan, "field 'editIpan'", EditText.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    AgentSignUpStep2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerBank = null;
    target.editIpan = null;
    target.btnRequest = null;
  }
}

/*
 * Fills VisaPaymentActivity's bound view fields from a root view and clears them on unbind,
 * chaining to the base binding for inherited fields.
 */
package com.share.aloo.ActivitiesPayment;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CardForm;
import com.share.aloo.Activities.BaseActivity_ViewBinding;
import com.share.aloo.R;

public class VisaPaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VisaPaymentActivity target;

  public VisaPaymentActivity_ViewBinding(VisaPaymentActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public VisaPaymentActivity_ViewBinding(VisaPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cardForm = Utils.findRequiredViewAsType(source, R.id.card_form, "field 'cardForm'", CardForm.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    VisaPaymentActivity target = this.target;
    // A second unbind throws because the first one nulls target; the base unbind runs only after
    // this class's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardForm = null;
    target.btnRequest = null;

    super.unbind();
  }
}

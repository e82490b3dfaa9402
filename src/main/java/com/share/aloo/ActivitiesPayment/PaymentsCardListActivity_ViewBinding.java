/*
 * Binds and clears the views that PaymentsCardListActivity declares with @BindView, on top of the
 * base activity's own bindings. The two-argument constructor lets BaseActivity_ViewBinding bind
 * its views first, then looks up the six fields here by id and casts them. unbind nulls these
 * fields before calling super.unbind, and a second call throws.
 */
package com.share.aloo.ActivitiesPayment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.share.aloo.Activities.BaseActivity_ViewBinding;
import com.share.aloo.R;

public class PaymentsCardListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentsCardListActivity target;

  public PaymentsCardListActivity_ViewBinding(PaymentsCardListActivity target) {
    // The window's decor view is the root of the whole window, so the lookups search the
    // activity's entire layout.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentsCardListActivity_ViewBinding(PaymentsCardListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent or the view has another class; the quoted field name
    // is used in that message.
    target.imgCardType = Utils.findRequiredViewAsType(source, R.id.img_card_type, "field 'imgCardType'", ImageView.class);
    target.tvPaymentTypeName = Utils.findRequiredViewAsType(source, R.id.tv_payment_type_name, "field 'tvPaymentTypeName'", TextView.class);
    target.linearCards = Utils.findRequiredViewAsType(source, R.id.linear_cards, "field 'linearCards'", LinearLayout.class);
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'rvCards'", RecyclerView.class);
    target.relativeAddNewPayment = Utils.findRequiredViewAsType(source, R.id.relative_add_new_payment, "field 'relativeAddNewPayment'", RelativeLayout.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentsCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which marks the binding as spent, so a repeat call
    // reaches the throw above.
    this.target = null;

    target.imgCardType = null;
    target.tvPaymentTypeName = null;
    target.linearCards = null;
    target.rvCards = null;
    target.relativeAddNewPayment = null;
    target.btnRequest = null;

    // The base bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}

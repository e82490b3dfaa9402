/*
 * Attaches a PaymentTypeActivity to its twelve views by id. These are the method icon and label,
 * the two payment panels, the wallet and note texts, the promo code field and button, the coupon
 * list with its spinner and no-data label, and the request button. The base binding runs first in
 * the constructor and last in unbind, so the base fields exist before these and outlive them on
 * release.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class PaymentTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentTypeActivity target;

  public PaymentTypeActivity_ViewBinding(PaymentTypeActivity target) {
    // Without an explicit root, the decor view of the activity's window is searched, so its
    // content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentTypeActivity_ViewBinding(PaymentTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Any id missing from the layout, or bound to a view of another class, makes the lookup throw,
    // so construction fails before the activity can use a null field.
    target.imgCardType = Utils.findRequiredViewAsType(source, R.id.img_card_type, "field 'imgCardType'", ImageView.class);
    target.tvPaymentTypeName = Utils.findRequiredViewAsType(source, R.id.tv_payment_type_name, "field 'tvPaymentTypeName'", TextView.class);
    target.linearOnline = Utils.findRequiredViewAsType(source, R.id.linear_online, "field 'linearOnline'", LinearLayout.class);
    target.linearWallet = Utils.findRequiredViewAsType(source, R.id.linear_wallet, "field 'linearWallet'", LinearLayout.class);
    target.tvWalletValue = Utils.findRequiredViewAsType(source, R.id.tv_wallet_value, "field 'tvWalletValue'", TextView.class);
    target.tvHaveEnough = Utils.findRequiredViewAsType(source, R.id.tv_have_enough, "field 'tvHaveEnough'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.btnApplyCode = Utils.findRequiredViewAsType(source, R.id.btn_apply_code, "field 'btnApplyCode'", Button.class);
    target.rvPromos = Utils.findRequiredViewAsType(source, R.id.rv_promos, "field 'rvPromos'", RecyclerView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentTypeActivity target = this.target;
    // Guards against a repeat unbind: the stored target is taken and nulled, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views it was given.
    target.imgCardType = null;
    target.tvPaymentTypeName = null;
    target.linearOnline = null;
    target.linearWallet = null;
    target.tvWalletValue = null;
    target.tvHaveEnough = null;
    target.editCode = null;
    target.btnApplyCode = null;
    target.rvPromos = null;
    target.txtNoData = null;
    target.progress = null;
    target.btnRequest = null;

    super.unbind();
  }
}

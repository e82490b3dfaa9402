/*
 * Binds the four address and map-link TextViews of OrderLocationActivity by id, on top of the base
 * activity binding, and clears them again when unbound.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class OrderLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderLocationActivity target;

    public OrderLocationActivity_ViewBinding(OrderLocationActivity target) {
        // With no root view given, the window's decor view serves as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public OrderLocationActivity_ViewBinding(OrderLocationActivity target, View source) {
        // The base binding runs first, so the base activity's views are bound before these.
        super(target, source);

        this.target = target;

        target.tvMerchantAddress = Utils.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'tvMerchantAddress'", TextView.class);
        target.tvOnMapMerchant = Utils.findRequiredViewAsType(source, R.id.tv_on_map_merchant, "field 'tvOnMapMerchant'", TextView.class);
        target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
        target.tvOnMapCustomer = Utils.findRequiredViewAsType(source, R.id.tv_on_map_customer, "field 'tvOnMapCustomer'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderLocationActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMerchantAddress = null;
        target.tvOnMapMerchant = null;
        target.tvCustomerAddress = null;
        target.tvOnMapCustomer = null;

        // The base views are released last, after this class's own fields.
        super.unbind();
    }
}

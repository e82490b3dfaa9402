/*
 * Binds the back image, search field, address label, centre pin image and request button of
 * PackageAddressActivity by id, and clears them again on unbind. It has no base binding, so only
 * these five fields are handled.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class PackageAddressActivity_ViewBinding implements Unbinder {
    private PackageAddressActivity target;

    public PackageAddressActivity_ViewBinding(PackageAddressActivity target) {
        // With no root view given, the window's decor view serves as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public PackageAddressActivity_ViewBinding(PackageAddressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
        target.imgMapPin = Utils.findRequiredViewAsType(source, R.id.img_map_pin, "field 'imgMapPin'", ImageView.class);
        target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
    }

    @Override
    public void unbind() {
        PackageAddressActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvSearch = null;
        target.tvLocationAddress = null;
        target.imgMapPin = null;
        target.btnRequest = null;
    }
}

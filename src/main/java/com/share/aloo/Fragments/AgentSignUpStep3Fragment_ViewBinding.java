/*
 * Links the fragment's annotated view fields to the views of an inflated layout, and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching field of
 * target. A lookup that is missing or of the wrong type fails, with the quoted field name used in
 * the error message. unbind drops the held target and sets every bound field back to null; it may
 * be called only once per binding.
 */
package com.share.aloo.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;

public class AgentSignUpStep3Fragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind relies on the null value to detect a
     * repeated call.
     */
    private AgentSignUpStep3Fragment target;

    /**
     * Each lookup must succeed for construction to finish, so the layout must contain all nineteen
     * ids with views of the stated types. After this, the fragment's listeners can be attached to
     * the fields.
     */
    public AgentSignUpStep3Fragment_ViewBinding(AgentSignUpStep3Fragment target, View source) {
        this.target = target;

        target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", RoundedImageView.class);
        target.rvSelectImages = Utils.findRequiredViewAsType(source, R.id.rv_select_images, "field 'rvSelectImages'", RecyclerView.class);
        target.relativePersonal = Utils.findRequiredViewAsType(source, R.id.relative_personal, "field 'relativePersonal'", RelativeLayout.class);
        target.imgPersonal = Utils.findRequiredViewAsType(source, R.id.img_personal, "field 'imgPersonal'", RoundedImageView.class);
        target.imgPersonalDelete = Utils.findRequiredViewAsType(source, R.id.img_personal_delete, "field 'imgPersonalDelete'", ImageView.class);
        target.relativeNationalId = Utils.findRequiredViewAsType(source, R.id.relative_national_id, "field 'relativeNationalId'", RelativeLayout.class);
        target.imgNationalId = Utils.findRequiredViewAsType(source, R.id.img_national_id, "field 'imgNationalId'", RoundedImageView.class);
        target.imgNationalIdDelete = Utils.findRequiredViewAsType(source, R.id.img_national_id_delete, "field 'imgNationalIdDelete'", ImageView.class);
        target.relativeLicenceCard = Utils.findRequiredViewAsType(source, R.id.relative_licence_card, "field 'relativeLicenceCard'", RelativeLayout.class);
        target.imgLicenceCard = Utils.findRequiredViewAsType(source, R.id.img_licence_card, "field 'imgLicenceCard'", RoundedImageView.class);
        target.imgLicenceCardDelete = Utils.findRequiredViewAsType(source, R.id.img_licence_card_delete, "field 'imgLicenceCardDelete'", ImageView.class);
        target.relativeVehicleLicence = Utils.findRequiredViewAsType(source, R.id.relative_vehicle_licence, "field 'relativeVehicleLicence'", RelativeLayout.class);
        target.imgVehicleLicence = Utils.findRequiredViewAsType(source, R.id.img_vehicle_licence, "field 'imgVehicleLicence'", RoundedImageView.class);
        target.imgVehicleLicenceDelete = Utils.findRequiredViewAsType(source, R.id.img_vehicle_licence_delete, "field 'imgVehicleLicenceDelete'", ImageView.class);
        target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
        target.imgAddPersonal = Utils.findRequiredViewAsType(source, R.id.img_add_personal, "field 'imgAddPersonal'", ImageView.class);
        target.imgAddNationalId = Utils.findRequiredViewAsType(source, R.id.img_add_national_id, "field 'imgAddNationalId'", ImageView.class);
        target.imgAddLicenceCard = Utils.findRequiredViewAsType(source, R.id.img_add_licence_card, "field 'imgAddLicenceCard'", ImageView.class);
        target.imgAddVehicleLicence = Utils.findRequiredViewAsType(source, R.id.img_add_vehicle_licence, "field 'imgAddVehicleLicence'", ImageView.class);
    }

    @Override
    public void unbind() {
        AgentSignUpStep3Fragment target = this.target;
        // A second unbind finds null here and throws, instead of silently clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so a call that fails later in this
        // method still counts as unbound.
        this.target = null;

        // Any code in the fragment that touches these fields after this point gets null.
        target.addImage = null;
        target.rvSelectImages = null;
        target.relativePersonal = null;
        target.imgPersonal = null;
        target.imgPersonalDelete = null;
        target.relativeNationalId = null;
        target.imgNationalId = null;
        target.imgNationalIdDelete = null;
        target.relativeLicenceCard = null;
        target.imgLicenceCard = null;
        target.imgLicenceCardDelete = null;
        target.relativeVehicleLicence = null;
        target.imgVehicleLicence = null;
        target.imgVehicleLicenceDelete = null;
        target.btnRequest = null;
        target.imgAddPersonal = null;
        target.imgAddNationalId = null;
        target.imgAddLicenceCard = null;
        target.imgAddVehicleLicence = null;
    }
}

/*
 * ButterKnife binding for VerifyMobileActivity: it finds the activity's six views by id in a given
 * root and writes them into its fields, and unbind nulls them all. It has no base binding to
 * delegate to, so it implements Unbinder directly.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

import in.aabhasjindal.otptextview.OtpTextView;

public class VerifyMobileActivity_ViewBinding implements Unbinder {
    private VerifyMobileActivity target;

    public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target) {
        // The decor view is the search root, so this must follow setContentView, as the activity's
        // onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        // otp_view must be an OtpTextView; any other type makes the required lookup throw.
        target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpTextView.class);
        target.tvResend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tvResend'", TextView.class);
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", TextView.class);
    }

    @Override
    public void unbind() {
        VerifyMobileActivity target = this.target;
        // Guards against a repeated unbind, which would otherwise go unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvMobile = null;
        target.otpView = null;
        target.tvResend = null;
        target.tvPrivacy = null;
        target.txtTimer = null;
    }
}

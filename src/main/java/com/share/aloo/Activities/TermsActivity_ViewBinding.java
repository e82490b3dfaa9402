/*
 * ButterKnife view binding for TermsActivity: it runs the base activity binding first, then looks
 * up the three views by id and assigns them to the activity's fields; unbind clears them again.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.share.aloo.R;

public class TermsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TermsActivity target;

    public TermsActivity_ViewBinding(TermsActivity target) {
        // With no explicit root, the window's decor view is searched, so this must run after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public TermsActivity_ViewBinding(TermsActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type.
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        TermsActivity target = this.target;
        // A second unbind fails loudly rather than nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrivacy = null;
        target.progress = null;
        target.txtNoData = null;
        super.unbind();
    }
}

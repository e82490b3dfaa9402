/*
 * Binds AddNewLocationBSFragment's seven view fields by id and clears them on unbind. The
 * constructor looks up each id in source and throws if a view is absent or of the wrong type,
 * naming the field in the message. unbind clears its own target reference before nulling the same
 * seven fields, so the fragment keeps no view references afterwards, and a second call throws.
 */
package com.share.aloo.BottomSheetsClient;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class AddNewLocationBSFragment_ViewBinding implements Unbinder {
  private AddNewLocationBSFragment target;

  @UiThread
  public AddNewLocationBSFragment_ViewBinding(AddNewLocationBSFragment target, View source) {
    this.target = target;

    // Each lookup stands alone, so their order has no effect; the field-name text only serves the
    // error message.
    target.editLocationName = Utils.findRequiredViewAsType(source, R.id.edit_location_name, "field 'editLocationName'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewLocationBSFragment target = this.target;
    // target is cleared on the first unbind, so any repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLocationName = null;
    target.tvAddress = null;
    target.tvHome = null;
    target.tvWork = null;
    target.tvOther = null;
    target.tvName = null;
    target.btnRequest = null;
  }
}

/*
 * Connects SupportFragment's message list, progress bar, empty-state text, message box, send,
 * attach, delete and preview images, attachment container, and the imgCall and imgWhats icons to
 * its fields from a view tree. unbind nulls them all. It implements Unbinder directly, so there is
 * no base binding to call.
 */
package com.share.aloo.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;

/**
 * Binds the views SupportFragment needs; each must exist in the inflated layout with the type
 * shown, or construction throws.
 */
public class SupportFragment_ViewBinding implements Unbinder {
  private SupportFragment target;

  /**
   * Must run on the UI thread with the fragment's inflated view as source. Each of the eleven
   * lookups throws if its id is missing or the view has another type.
   */
  @UiThread
  public SupportFragment_ViewBinding(SupportFragment target, View source) {
    this.target = target;

    // The layout must use the androidx RecyclerView for this id, since that is the class checked.
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.img_send, "field 'imgSend'", ImageView.class);
    target.imgAttach = Utils.findRequiredViewAsType(source, R.id.img_attach, "field 'imgAttach'", ImageView.class);
    target.imgDeleteAttach = Utils.findRequiredViewAsType(source, R.id.img_delete_attach, "field 'imgDeleteAttach'", ImageView.class);
    // The preview must be a RoundedImageView, not a plain ImageView, to pass the type check.
    target.imgAttachView = Utils.findRequiredViewAsType(source, R.id.img_attach_view, "field 'imgAttachView'", RoundedImageView.class);
    target.relativeImgAttach = Utils.findRequiredViewAsType(source, R.id.relative_img_attach, "field 'relativeImgAttach'", RelativeLayout.class);
    target.imgCall = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'imgCall'", ImageView.class);
    target.imgWhats = Utils.findRequiredViewAsType(source, R.id.img_whats, "field 'imgWhats'", ImageView.class);
  }

  /**
   * A subclass that overrides unbind must call this one, or the fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SupportFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is released before the fields are cleared, so the binding stops holding the fragment.
    this.target = null;

    target.rvItems = null;
    target.progress = null;
    target.txtNoData = null;
    target.editMessage = null;
    target.imgSend = null;
    target.imgAttach = null;
    target.imgDeleteAttach = null;
    target.imgAttachView = null;
    target.relativeImgAttach = null;
    target.imgCall = null;
    target.imgWhats = null;
  }
}

/*
 * Connects a ChatActivity to its layout. Construction looks up each view by resource id under a
 * root view and stores it in the matching field of the activity. unbind later clears those same
 * fields and the stored activity reference. The two phases must run in that order: binding needs
 * the layout already inflated, and unbind works only once per binding, after which the activity's
 * view fields all hold null.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.R;
import com.willy.ratingbar.ScaleRatingBar;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private ChatActivity target;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity view tree. The
   * content view must already be set, or the ids are not there and the required lookups fail.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. Butter Knife's Utils.findRequiredViewAsType throws
   * IllegalStateException when the id is missing under source or the view found is not of the
   * given class, and the quoted "field '...'" text names the field in that error. Such a failure
   * stops the constructor partway, leaving the fields assigned before it already set.
   */
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // imgCenter and imgAgent are typed as RoundedImageView and rbarReview as ScaleRatingBar, so
    // the layout must declare those widget classes, or subclasses of them, at these ids for the
    // cast check to pass.
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rbarReview = Utils.findRequiredViewAsType(source, R.id.rbar_review, "field 'rbarReview'", ScaleRatingBar.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
    target.imgAgent = Utils.findRequiredViewAsType(source, R.id.img_agent, "field 'imgAgent'", RoundedImageView.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", TextView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
    target.imgCall = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'imgCall'", ImageView.class);
    // rvItems only receives the RecyclerView here; its adapter and layout manager are left to the
    // activity.
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.relativeReceived = Utils.findRequiredViewAsType(source, R.id.relative_received, "field 'relativeReceived'", RelativeLayout.class);
    target.tvReceived = Utils.findRequiredViewAsType(source, R.id.tv_received, "field 'tvReceived'", TextView.class);
    target.relativeImgAttach = Utils.findRequiredViewAsType(source, R.id.relative_img_attach, "field 'relativeImgAttach'", RelativeLayout.class);
    target.imgAttachView = Utils.findRequiredViewAsType(source, R.id.img_attach_view, "field 'imgAttachView'", RoundedImageView.class);
    target.imgDeleteAttach = Utils.findRequiredViewAsType(source, R.id.img_delete_attach, "field 'imgDeleteAttach'", ImageView.class);
    target.imgAttach = Utils.findRequiredViewAsType(source, R.id.img_attach, "field 'imgAttach'", ImageView.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.img_send, "field 'imgSend'", ImageView.class);
    target.tvOrderInvoice = Utils.findRequiredViewAsType(source, R.id.tv_order_invoice, "field 'tvOrderInvoice'", TextView.class);
    target.relativeCall = Utils.findRequiredViewAsType(source, R.id.relative_call, "field 'relativeCall'", RelativeLayout.class);
    target.relativeOrderInvoice = Utils.findRequiredViewAsType(source, R.id.relative_order_invoice, "field 'relativeOrderInvoice'", RelativeLayout.class);
    target.relativeExportInvoice = Utils.findRequiredViewAsType(source, R.id.relative_export_invoice, "field 'relativeExportInvoice'", RelativeLayout.class);
    target.tvExportInvoice = Utils.findRequiredViewAsType(source, R.id.tv_export_invoice, "field 'tvExportInvoice'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.relativeArrived = Utils.findRequiredViewAsType(source, R.id.relative_arrived, "field 'relativeArrived'", RelativeLayout.class);
    target.tvArrived = Utils.findRequiredViewAsType(source, R.id.tv_arrived, "field 'tvArrived'", TextView.class);
    target.relativeDelivered = Utils.findRequiredViewAsType(source, R.id.relative_delivered, "field 'relativeDelivered'", RelativeLayout.class);
    target.tvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'tvDelivered'", TextView.class);
    target.linearChat = Utils.findRequiredViewAsType(source, R.id.linear_chat, "field 'linearChat'", LinearLayout.class);
  }

  /**
   * Clears in two steps. The target reference is read and nulled first, then every field the
   * constructor filled is set to null, so the activity no longer holds views from the released
   * layout.
   */
  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second call finds target already null and throws, rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgCenter = null;
    target.tvName = null;
    target.rbarReview = null;
    target.imgMap = null;
    target.imgAgent = null;
    target.tvAgentName = null;
    target.imgCancel = null;
    target.imgCall = null;
    target.rvItems = null;
    target.relativeReceived = null;
    target.tvReceived = null;
    target.relativeImgAttach = null;
    target.imgAttachView = null;
    target.imgDeleteAttach = null;
    target.imgAttach = null;
    target.editMessage = null;
    target.imgSend = null;
    target.tvOrderInvoice = null;
    target.relativeCall = null;
    target.relativeOrderInvoice = null;
    target.relativeExportInvoice = null;
    target.tvExportInvoice = null;
    target.progress = null;
    target.txtNoData = null;
    target.relativeArrived = null;
    target.tvArrived = null;
    target.relativeDelivered = null;
    target.tvDelivered = null;
    target.linearChat = null;
  }
}

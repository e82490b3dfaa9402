/*
 * Connects the twelve views of the new-order bottom sheet layout to the fields of
 * NewOrderBSFragment, and later disconnects them. NewOrderBSFragment relies on these fields being
 * set before it adds listeners or reads input. unbind sets every field back to null, which ends
 * the connection to the layout, and it may run only once.
 */
package com.share.aloo.BottomSheetsClient;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.share.aloo.R;

public class NewOrderBSFragment_ViewBinding implements Unbinder {
  private NewOrderBSFragment target;

  /**
   * Each lookup is searched under source, and a missing id or a view of another type fails with a
   * message naming the field. The constructor therefore either fills all twelve fields or stops at
   * the first failure.
   */
  public NewOrderBSFragment_ViewBinding(NewOrderBSFragment target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.linearStep1 = Utils.findRequiredViewAsType(source, R.id.linear_step1, "field 'linearStep1'", LinearLayout.class);
    target.editDetails = Utils.findRequiredViewAsType(source, R.id.edit_details, "field 'editDetails'", EditText.class);
    target.imgAddImg = Utils.findRequiredViewAsType(source, R.id.img_add_img, "field 'imgAddImg'", ImageView.class);
    target.rvSelectImages = Utils.findRequiredViewAsType(source, R.id.rv_select_images, "field 'rvSelectImages'", RecyclerView.class);
    target.linearStep2 = Utils.findRequiredViewAsType(source, R.id.linear_step2, "field 'linearStep2'", LinearLayout.class);
    target.relativeImmediate = Utils.findRequiredViewAsType(source, R.id.relative_immediate, "field 'relativeImmediate'", RelativeLayout.class);
    target.imgCheckIm = Utils.findRequiredViewAsType(source, R.id.img_check_im, "field 'imgCheckIm'", ImageView.class);
    target.relativeScheduleRide = Utils.findRequiredViewAsType(source, R.id.relative_schedule_ride, "field 'relativeScheduleRide'", RelativeLayout.class);
    target.imgCheckCh = Utils.findRequiredViewAsType(source, R.id.img_check_ch, "field 'imgCheckCh'", ImageView.class);
    // The field name timePicker differs from the id single_day_picker, so a rename on either side
    // must be kept in step here.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.single_day_picker, "field 'timePicker'", SingleDateAndTimePicker.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", Button.class);
  }

  @Override
  public void unbind() {
    NewOrderBSFragment target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws rather than nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.linearStep1 = null;
    target.editDetails = null;
    target.imgAddImg = null;
    target.rvSelectImages = null;
    target.linearStep2 = null;
    target.relativeImmediate = null;
    target.imgCheckIm = null;
    target.relativeScheduleRide = null;
    target.imgCheckCh = null;
    target.timePicker = null;
    target.btnRequest = null;
  }
}

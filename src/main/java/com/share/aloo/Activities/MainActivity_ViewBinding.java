/*
 * ButterKnife view binding for MainActivity: the constructor looks up the nineteen annotated views
 * in the given root and stores them in the activity's package-visible fields, and unbind releases
 * them. The adapter and the other private fields are not touched, since only @BindView fields
 * appear here.
 */
package com.share.aloo.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.aloo.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that holds the layout, so the views can be found under a view other than
   * the decor view.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or its view has another type, so activity_main
    // must contain all nineteen ids, including relative_my_delivery for users who never see that
    // item.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.relativeHome = Utils.findRequiredViewAsType(source, R.id.relative_home, "field 'relativeHome'", RelativeLayout.class);
    target.imgHomeAfter = Utils.findRequiredViewAsType(source, R.id.img_home_after, "field 'imgHomeAfter'", ImageView.class);
    target.imgHomeBefore = Utils.findRequiredViewAsType(source, R.id.img_home_before, "field 'imgHomeBefore'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.relativeOrders = Utils.findRequiredViewAsType(source, R.id.relative_orders, "field 'relativeOrders'", RelativeLayout.class);
    target.imgOrderAfter = Utils.findRequiredViewAsType(source, R.id.img_order_after, "field 'imgOrderAfter'", ImageView.class);
    target.imgOrderBefore = Utils.findRequiredViewAsType(source, R.id.img_order_before, "field 'imgOrderBefore'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.relativeAccount = Utils.findRequiredViewAsType(source, R.id.relative_account, "field 'relativeAccount'", RelativeLayout.class);
    target.imgAccountAfter = Utils.findRequiredViewAsType(source, R.id.img_account_after, "field 'imgAccountAfter'", ImageView.class);
    target.imgAccountBefore = Utils.findRequiredViewAsType(source, R.id.img_account_before, "field 'imgAccountBefore'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // Bound for every user; MainActivity.ini only hides it afterwards for users who are not AGENT.
    target.relativeMyDelivery = Utils.findRequiredViewAsType(source, R.id.relative_my_delivery, "field 'relativeMyDelivery'", RelativeLayout.class);
    target.imgDeliveryAfter = Utils.findRequiredViewAsType(source, R.id.img_delivery_after, "field 'imgDeliveryAfter'", ImageView.class);
    target.imgDeliveryBefore = Utils.findRequiredViewAsType(source, R.id.img_delivery_before, "field 'imgDeliveryBefore'", ImageView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.linearBottomMenu = Utils.findRequiredViewAsType(source, R.id.linear_bottom_menu, "field 'linearBottomMenu'", LinearLayout.class);
    target.imgCurrentDelivery = Utils.findRequiredViewAsType(source, R.id.img_current_delivery, "field 'imgCurrentDelivery'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target first makes a second unbind throw instead of
    // clearing the fields twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so MainActivity code that touches them, such
    // as controlMenu or showCurrentDelivery, must not run after unbind.
    target.viewPager = null;
    target.relativeHome = null;
    target.imgHomeAfter = null;
    target.imgHomeBefore = null;
    target.tvHome = null;
    target.relativeOrders = null;
    target.imgOrderAfter = null;
    target.imgOrderBefore = null;
    target.tvOrder = null;
    target.relativeAccount = null;
    target.imgAccountAfter = null;
    target.imgAccountBefore = null;
    target.tvAccount = null;
    target.relativeMyDelivery = null;
    target.imgDeliveryAfter = null;
    target.imgDeliveryBefore = null;
    target.tvDelivery = null;
    target.linearBottomMenu = null;
    target.imgCurrentDelivery = null;
  }
}

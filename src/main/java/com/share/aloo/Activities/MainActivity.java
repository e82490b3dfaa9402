/*
 * Main screen holding four fragments in a ViewPager with a custom bottom menu. ini binds the views
 * and builds the pager with Home, MyDelivery, Orders and Account at indices 0 to 3. It wires each
 * menu item to controlMenu with its index and hides the delivery item unless the saved user's type
 * is AGENT. controlMenu restyles the menu and moves the pager, whose page-change listener calls
 * controlMenu again. Location results, from the first request or the settings screen, refresh the
 * HomeFragment at index 0.
 */
package com.share.aloo.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.Adapters.ViewPagerAdapter;
import com.share.aloo.Fragments.AccountFragment;
import com.share.aloo.Fragments.HomeFragment;
import com.share.aloo.Fragments.MyDeliveryFragment;
import com.share.aloo.Fragments.OrdersFragment;
import com.share.aloo.LocationService.LocationManagement;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;

public class MainActivity extends LangBaseActivity {
    private Activity mActivity;
    /**
     * Created in ini; onCreate and onActivityResult both rely on it being set.
     */
    private LocationManagement locationManagement;
    private PreferenceClass preferenceClass;




    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Kept as a field so the location callbacks can reach page 0; null until ini runs.
     */
    private ViewPagerAdapter adapter;
    @BindView(R.id.relative_home)
    RelativeLayout relativeHome;
    @BindView(R.id.img_home_after)
    ImageView imgHomeAfter;
    @BindView(R.id.img_home_before)
    ImageView imgHomeBefore;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.relative_orders)
    RelativeLayout relativeOrders;
    @BindView(R.id.img_order_after)
    ImageView imgOrderAfter;
    @BindView(R.id.img_order_before)
    ImageView imgOrderBefore;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.relative_account)
    RelativeLayout relativeAccount;
    @BindView(R.id.img_account_after)
    ImageView imgAccountAfter;
    @BindView(R.id.img_account_before)
    ImageView imgAccountBefore;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.relative_my_delivery)
    RelativeLayout relativeMyDelivery;
    @BindView(R.id.img_delivery_after)
    ImageView imgDeliveryAfter;
    @BindView(R.id.img_delivery_before)
    ImageView imgDeliveryBefore;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.linear_bottom_menu)
    LinearLayout linearBottomMenu;
    @BindView(R.id.img_current_delivery)
    ImageView imgCurrentDelivery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ini();
        // ini must run first so locationManagement and adapter exist; the callback refreshes page
        // 0, and the cast holds only while HomeFragment is the first page added.
        locationManagement.applyGetLocation(() -> {
            if (adapter != null) {
                ((HomeFragment) adapter.getItem(0)).refreshData(true);
            }
        });
    }

    /**
     * INVISIBLE keeps the icon's layout space, so hiding it does not shift the views around it.
     */
    public void showCurrentDelivery(boolean toShow) {
        Log.v("toShow", "" + toShow);
        imgCurrentDelivery.setVisibility(toShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(mActivity);
        preferenceClass = new PreferenceClass(mActivity);
        locationManagement = new LocationManagement(mActivity);
        // Pages go in the order controlMenu's indices assume: 0 Home, 1 MyDelivery, 2 Orders, 3
        // Account. All four use the same title string.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new HomeFragment(), getString(R.string.home));
        adapter.addFrag(new MyDeliveryFragment(), getString(R.string.home));

        adapter.addFrag(new OrdersFragment(), getString(R.string.home));
        adapter.addFrag(new AccountFragment(), getString(R.string.home));
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page attached from any current position.
        viewPager.setOffscreenPageLimit(3);
        iniTabs();
        // getUser must return a stored user with a type here, as LoginActivity saves one. The
        // MyDelivery page stays at index 1 in the pager even when its menu item is hidden.
        if (preferenceClass.getUser().getType().equals("AGENT")) {
            relativeMyDelivery.setVisibility(View.VISIBLE);
            // The weight sum follows the number of visible menu items: four for AGENT, three once
            // the delivery item is GONE.
            linearBottomMenu.setWeightSum(4f);
        } else {
            relativeMyDelivery.setVisibility(View.GONE);
            linearBottomMenu.setWeightSum(3f);

        }
    }

    private void iniTabs() {
        // Each tab responds both on its unselected icon and on its container, with the index of
        // its page.
        imgHomeBefore.setOnClickListener(v -> controlMenu(0));
        relativeHome.setOnClickListener(v -> controlMenu(0));
        imgDeliveryBefore.setOnClickListener(v -> controlMenu(1));
        relativeMyDelivery.setOnClickListener(v -> controlMenu(1));
        imgOrderBefore.setOnClickListener(v -> controlMenu(2));
        relativeOrders.setOnClickListener(v -> controlMenu(2));
        imgAccountBefore.setOnClickListener(v -> controlMenu(3));
        relativeAccount.setOnClickListener(v -> controlMenu(3));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager takes no swipes, so this follows controlMenu's own setCurrentItem; the
                // second controlMenu call selects the page already selected, with no further effect.
                controlMenu(position);
                Log.v("mViewPager", "" + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Marks one tab as selected: its before icon is hidden and its after icon shown, every other
     * tab gets the reverse, and its label takes the selected colour while the rest take the
     * unselected one. The pager then scrolls to that page. Any index other than 0, 1 or 2 takes
     * the Account branch; for example 7 styles Account and asks for page 7, which ViewPager clamps
     * to the last page, 3.
     */
    private void controlMenu(int position) {
        if (position == 0) {
            imgHomeBefore.setVisibility(View.INVISIBLE);
            imgHomeAfter.setVisibility(View.VISIBLE);
            imgDeliveryBefore.setVisibility(View.VISIBLE);
            imgDeliveryAfter.setVisibility(View.INVISIBLE);
            imgOrderBefore.setVisibility(View.VISIBLE);
            imgOrderAfter.setVisibility(View.INVISIBLE);
            imgAccountBefore.setVisibility(View.VISIBLE);
            imgAccountAfter.setVisibility(View.INVISIBLE);
            tvHome.setTextColor(Color.parseColor("#110028"));
            tvDelivery.setTextColor(Color.parseColor("#ACB1C0"));
            tvOrder.setTextColor(Color.parseColor("#ACB1C0"));
            tvAccount.setTextColor(Color.parseColor("#ACB1C0"));
            viewPager.setCurrentItem(position, true);

        } else if (position == 1) {
            imgDeliveryBefore.setVisibility(View.INVISIBLE);
            imgDeliveryAfter.setVisibility(View.VISIBLE);

            imgOrderBefore.setVisibility(View.VISIBLE);
            imgOrderAfter.setVisibility(View.INVISIBLE);
            imgHomeBefore.setVisibility(View.VISIBLE);
            imgHomeAfter.setVisibility(View.INVISIBLE);
            imgAccountBefore.setVisibility(View.VISIBLE);
            imgAccountAfter.setVisibility(View.INVISIBLE);
            tvDelivery.setTextColor(Color.parseColor("#110028"));
            tvOrder.setTextColor(Color.parseColor("#ACB1C0"));
            tvHome.setTextColor(Color.parseColor("#ACB1C0"));
            tvAccount.setTextColor(Color.parseColor("#ACB1C0"));
            viewPager.setCurrentItem(position, true);
        } else if (position == 2) {
            imgOrderBefore.setVisibility(View.INVISIBLE);
            imgOrderAfter.setVisibility(View.VISIBLE);
            imgDeliveryBefore.setVisibility(View.VISIBLE);
            imgDeliveryAfter.setVisibility(View.INVISIBLE);
            imgHomeBefore.setVisibility(View.VISIBLE);
            imgHomeAfter.setVisibility(View.INVISIBLE);
            imgAccountBefore.setVisibility(View.VISIBLE);
            imgAccountAfter.setVisibility(View.INVISIBLE);
            tvOrder.setTextColor(Color.parseColor("#110028"));
            tvDelivery.setTextColor(Color.parseColor("#ACB1C0"));
            tvHome.setTextColor(Color.parseColor("#ACB1C0"));
            tvAccount.setTextColor(Color.parseColor("#ACB1C0"));
            viewPager.setCurrentItem(position, true);

        } else {
            imgAccountBefore.setVisibility(View.INVISIBLE);
            imgAccountAfter.setVisibility(View.VISIBLE);
            imgDeliveryBefore.setVisibility(View.VISIBLE);
            imgDeliveryAfter.setVisibility(View.INVISIBLE);
            imgOrderBefore.setVisibility(View.VISIBLE);
            imgOrderAfter.setVisibility(View.INVISIBLE);
            imgHomeBefore.setVisibility(View.VISIBLE);
            imgHomeAfter.setVisibility(View.INVISIBLE);
            tvAccount.setTextColor(Color.parseColor("#110028"));
            tvDelivery.setTextColor(Color.parseColor("#ACB1C0"));
            tvOrder.setTextColor(Color.parseColor("#ACB1C0"));
            tvHome.setTextColor(Color.parseColor("#ACB1C0"));
            viewPager.setCurrentItem(position, true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location settings result is handled; other codes are ignored.
        if (requestCode == LocationManagement.SETTINGS_REQUEST_CODE) {
            // Fetches a new location after the user returns from the settings screen, then
            // refreshes the home page with the same true flag used in onCreate.
            locationManagement.getNewLocation();
            if (adapter != null) {
                ((HomeFragment) adapter.getItem(0)).refreshData(true);


            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case LocationManagement.PERMISSION_REQUEST_CODE:
                // The checks ask the system for the current permission state instead of reading
                // grantResults, and only the location request code is examined.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {

                    }

                }
        }

    }


}

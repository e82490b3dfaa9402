/*
 * Loads one order from the server and shows where its customer and its merchant or package point
 * are, as address text, direction links and map pins. onCreate runs ini, which binds the views and
 * reads the order id from the launching intent, and then getOrderDetails. On a successful response
 * fillData fills the text and tap handlers, then waits for the map fragment, and fillMapData adds
 * the markers. An order whose isPackage is 1 uses its own coordinates and address in place of
 * those of its place. An agent pin, and the camera move to it, appear only when the agent has a
 * latitude.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.util.Objects;

/**
 * Relies on BaseActivity to set the layout from getLayoutResource and to give the back button
 * through OnImgBackItemClickListener.
 */
public class OrderLocationActivity extends BaseActivity {
    private Activity mActivity;
    @BindView(R.id.tv_merchant_address)
    TextView tvMerchantAddress;
    @BindView(R.id.tv_on_map_merchant)
    TextView tvOnMapMerchant;
    @BindView(R.id.tv_customer_address)
    TextView tvCustomerAddress;
    @BindView(R.id.tv_on_map_customer)
    TextView tvOnMapCustomer;

    /**
     * Stays 0 when the intent has no "bundle_extra" bundle, and Bundle.getInt also gives 0 when
     * "order_id" is missing, so the request is then made for id 0.
     */
    private int orderId;
    /**
     * Assigned only inside the getMapAsync callback, so fillMapData may run only from there.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ini must run first, because the request needs orderId and the callback needs the bound
        // views and mActivity.
        ini();
        getOrderDetails();
    }

    private void getOrderDetails() {
        new ApiMethods(mActivity,false).jsonGetOrderDetails(orderId, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()){
                    // The cast assumes the payload of a successful response is an Order; fillData
                    // then reads its user location, place and agent.
                    fillData((Order) result.getData());
                    Log.v("getOrderDetails",new Gson().toJson(result.getData()));
                }else {
                    // A response with a false status shows the server's message and leaves the
                    // screen empty.
                    StaticMethods.showToastError(result.getMessage(),mActivity);
                }
            }
            @Override
            public void onFailure(Object result,String msg) {
                // Network or parsing failure: only the message is shown and nothing is filled.
                StaticMethods.showToastError(msg,mActivity);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);


        if (getIntent() != null) {
            // The caller must put the id as an int under "order_id" inside a bundle stored under
            // "bundle_extra".
            Bundle mBundle = getIntent().getBundleExtra("bundle_extra");
            if (mBundle != null) {
                orderId = mBundle.getInt("order_id");
            }
        }

    }

    private void fillData(Order mOrder) {

        // fill data in ui
        tvCustomerAddress.setText(mOrder.getUser_location().getAddress());
        // The customer link always uses the user location, whatever the order type.
        tvOnMapCustomer.setOnClickListener(view -> StaticMethods.openDirection(mActivity, mOrder.getUser_location().getLatitude(), mOrder.getUser_location().getLongitude()));

        // For example, a package order (isPackage 1) shows its own address, while any other value
        // shows the address of the order's place.
        tvMerchantAddress.setText(mOrder.getIsPackage() == 1 ? mOrder.getAddress() : mOrder.getPlace().getAddress());
        // The same isPackage rule picks the directions target, so the text and the link always
        // point to the same spot.
        tvOnMapMerchant.setOnClickListener(view -> {
            if (mOrder.getIsPackage() == 1) {
                StaticMethods.openDirection(mActivity, mOrder.getLatitude(), mOrder.getLongitude());
            } else {
                StaticMethods.openDirection(mActivity, mOrder.getPlace().getLatitude(),
                        mOrder.getPlace().getLongitude());
            }
        });

        // Loaded now so the callback can apply the style as soon as the map exists.
        MapStyleOptions mapStyle = MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.map_style);
        // requireNonNull throws if the layout has no fragment with id map; the map is handed over
        // later on the main thread.
        Objects.requireNonNull(((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))).getMapAsync(mMap -> {
            OrderLocationActivity.this.mMap = mMap;
            mMap.setMapStyle(mapStyle);

            // Runs only after mMap is assigned, since fillMapData draws on it.
            fillMapData(mOrder);
        });





    }

    private void fillMapData(Order mOrder) {
        // fill map data
        LatLng latLng = new LatLng(mOrder.getUser_location().getLatitude(), mOrder.getUser_location().getLongitude());
        mMap.addMarker(
                new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_orange))
        );

        // Same isPackage choice as the address text, so the merchant pin matches the merchant
        // link.
        LatLng merchantLatLng = mOrder.getIsPackage()==1?
                new LatLng(mOrder.getLatitude(), mOrder.getLongitude()):
                new LatLng(mOrder.getPlace().getLatitude(), mOrder.getPlace().getLongitude());
        mMap.addMarker(
                new MarkerOptions()
                        .position(merchantLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.merchant_pin_map))
        );
        // Agent coordinates arrive as strings; an empty or null latitude means no agent pin and no
        // camera move, so the camera keeps its default view. Only the latitude is checked before
        // both strings are parsed.
        if (!Strings.isNullOrEmpty(mOrder.getAgent().getLat())){
            LatLng agent = new LatLng(Double.parseDouble(mOrder.getAgent().getLat()),Double.parseDouble(mOrder.getAgent().getLng()));
            mMap.addMarker(
                    new MarkerOptions()
                            .position(agent)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_agent_pin))
            );

            // Zoom 13 centres on the agent, leaving the customer and merchant pins as placed.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(agent, 13));
        }
    }


    /**
     * Base-class hooks: toolbar title, layout, a visible back button and a non-transparent status
     * bar.
     */
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.order_location);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_location;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }
}

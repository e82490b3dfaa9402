/*
 * Shows one merchant, chosen by an id from the launching intent, as a blue pin on a styled map,
 * along with its name, address, icon and an order button. The map loads asynchronously, and only
 * once it is ready is the merchant fetched from the server. The response places the pin, centres
 * the camera on it and sets up the button. Failed calls and responses with a false status show
 * their message in a dialog instead.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.BottomSheetsClient.NewOrderBSFragment;
import com.share.aloo.Models.Merchant;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;

import java.util.Objects;

public class MapMerchantActivity extends LangBaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_center)
    RoundedImageView imgCenter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_city_or_address)
    TextView tvCityOrAddress;
    @BindView(R.id.btn_request)
    Button btnRequest;

    private GoogleMap mMap;
    /**
     * Read from the "PLACE_ID" int inside the "bundle_extra" bundle; it stays 0 when that bundle
     * is missing.
     */
    private int merchantId;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_merchant);
        ini();
    }

    /**
     * A response whose status is false shows its message instead of the details; onFinish does
     * nothing.
     */
    private void getMerchantDetails() {
        new ApiMethods(mActivity, true).jsonGetMerchantById(merchantId, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    setResultDetails((Merchant) responseObject.getData());
                } else {
                    LoadingAndDialog.responseDialog(mActivity, responseObject.getMessage());
                }
            }

            @Override
            public void onFailure(Object responseObject, String message) {
                LoadingAndDialog.responseDialog(mActivity, message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Does nothing for null. Depends on mMap, which is set because the request only starts inside
     * the map callback.
     */
    private void setResultDetails(Merchant res) {
        if (res != null) {
            tvName.setText(res.getName());
            tvCityOrAddress.setText(res.getAddress());
            StaticMethods.LoadImage(res.getIcon(), imgCenter, false);

            LatLng base = new LatLng(res.getLatitude(), res.getLongitude());
            mMap.addMarker(new MarkerOptions()
                    .position(base)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_blue)));
            // Zoom 14 around the merchant's pin.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(base, 14));

            // The button uses merchantId from the intent, not an id from the response. It opens
            // the order sheet only when getIsOrderDisabled is 0; any other value shows an error
            // toast.
            btnRequest.setOnClickListener(v -> {
                if (res.getIsOrderDisabled() == 0) {
                    NewOrderBSFragment newOrderBSFragment = new NewOrderBSFragment().newInstanceFragment(merchantId);
                    newOrderBSFragment.showNow(getSupportFragmentManager(), "");
                } else {
                    StaticMethods.showToastError(getString(R.string.merchant_dont_accept_order), mActivity);
                }
            });

        }
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        imgBack.setOnClickListener(v -> finish());

        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle_extra");
            if (bundle != null) {
                merchantId = bundle.getInt("PLACE_ID");
            }
        }

        // The style is loaded here but applied only when the map becomes available.
        MapStyleOptions mapStyle = MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.map_style);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        Objects.requireNonNull(mapFragment).getMapAsync(googleMap -> {
            mMap = googleMap;
            mMap.setMapStyle(mapStyle);
            // setResultDetails places the pin on mMap, so the details are asked for only now.
            getMerchantDetails();
        });

        // Prepares the Maps classes, such as BitmapDescriptorFactory, which supplies the pin icon.
        MapsInitializer.initialize(getApplicationContext());
    }

}

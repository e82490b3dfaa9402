/*
 * Lists the merchants of one category and shows a location label. ini reads the Category from JSON
 * in the intent, sets the title from it, starts the location lookup and fills the label from the
 * saved location; onCreate then loads the category's merchants. applyGetLocation either asks for
 * permission or calls getMyLocation, which reads the fused provider's last location and passes it
 * to setMyLocation on a worker thread. setMyLocation reverse-geocodes it into mMyAddress and
 * updates the label on the UI thread. Tapping a merchant opens a map screen or a details screen
 * and passes the merchant id as "PLACE_ID".
 */
package com.share.aloo.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.share.aloo.Adapters.MerchantAdapter;
import com.share.aloo.Models.Category;
import com.share.aloo.Models.Merchant;
import com.share.aloo.Models.MyAddress;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CategoryMerchantActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.progress)
    ProgressBar progress;
    private Category mCategory;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.tv_use_location)
    TextView tvUseLocation;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    private ArrayList<Merchant> merchantList;
    private MerchantAdapter merchantAdapter;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Filled only by setMyLocation, from the geocoded or raw coordinates.
     */
    private MyAddress mMyAddress;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_category_merchant;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.category);
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
        jsonGetCategoryMerchant();
    }

    private void jsonGetCategoryMerchant() {
        // A missing category sends id 0.
        new ApiMethods(mActivity, false).jsonGetCategoryMerchant(mCategory != null ? mCategory.getId() : 0, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                // The status flag is not checked here; a null or empty list ends in setResultData
                // showing the no-data text.
                setResultData((ArrayList<Merchant>) responseObject.getData());
            }

            @Override
            public void onFailure(Object responseObject, String error) {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText(error);
            }

            @Override
            public void onFinish() {
                // Hides the spinner once the request has finished, whatever the result.
                progress.setVisibility(View.GONE);
                txtNoData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Refills merchantList in place because the adapter was built over that same list in ini.
     */
    private void setResultData(ArrayList<Merchant> buffer) {
        if (buffer != null && buffer.size() > 0) {
            merchantList.clear();
            merchantList.addAll(buffer);
            merchantAdapter.notifyDataSetChanged();
            merchantAdapter.setOnItemClickListener((view, type, position, item) -> {
                Bundle mBundle = new Bundle();
                mBundle.putInt("PLACE_ID", item.getId());
                // For example, is_from_map 1 opens MapMerchantActivity, and any other value, such
                // as 0, opens MerchantDetailsActivity.
                if (item.getIs_from_map() == 1) {
                    StaticMethods.openActivityWithData(mActivity, MapMerchantActivity.class, mBundle, false);
                } else {
                    StaticMethods.openActivityWithData(mActivity, MerchantDetailsActivity.class, mBundle, false);
                }
            });
        } else {
            txtNoData.setVisibility(View.VISIBLE);
        }
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        merchantList = new ArrayList<>();
        merchantAdapter = new MerchantAdapter(mActivity, merchantList);
        // Tells RecyclerView that changes in its contents don't change its own size.
        rvItems.setHasFixedSize(true);
        rvItems.setAdapter(merchantAdapter);
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getBundleExtra("bundle_extra");
            if (mBundle != null) {
                // The category arrives as JSON under "item_object"; without it the title stays the
                // default and the fetch uses id 0.
                mCategory = new Gson().fromJson(mBundle.getString("item_object"), Category.class);
                if (mCategory != null) txtTitle.setText(mCategory.getName());
            }
        }
        // The lookup finishes later on another thread, so a geocoded address replaces the saved
        // label set by iniItems.
        applyGetLocation();
        iniItems();
    }

    private void iniItems() {
        // This local variable shadows the field; it only supplies the stored address for the first
        // label text.
        MyAddress mMyAddress = StaticMethods.getMyLocation(mActivity);
        tvLocationAddress.setText(mMyAddress.getAddress());
    }

    private void applyGetLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Below API 23, location permission is granted at install, so the location is read
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d("mylog", "Not granted");
                // Request code 66 is matched again in onRequestPermissionsResult.
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 66);
            } else {
                getMyLocation();
            }
        } else {
            getMyLocation();
        }
    }

    private void getMyLocation() {
        // Returns only when both permissions are missing; either one is enough to go on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
            // A failed task or a null location (none cached) leaves the label unchanged.
            Location location = task.isSuccessful() ? task.getResult() : null;
            if (location != null) {
                // The geocoder blocks, so it runs off the main thread.
                new Thread(() -> setMyLocation(new LatLng(location.getLatitude(), location.getLongitude()))).start();
            }
        });
    }

    private void setMyLocation(LatLng latLng) {
        try {
            Log.v("myDateAddress", "location " + latLng.latitude + " | " + latLng.longitude);
            Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
            // Geocoder runs on the calling thread, a background one, and throws IOException when the
            // service is not available.
            List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            // The address object is built only after geocoding returns, so an IOException leaves
            // the field as it was.
            mMyAddress = new MyAddress();
            // At most one result was requested, so only the first is used.
            if (addressList.size() > 0) {
                Address address = addressList.get(0);
                Log.v("myDateAddress", "address " + address.getLatitude() + " | " + address.getLongitude());
                mMyAddress.setLatitude(address.getLatitude());
                mMyAddress.setLongitude(address.getLongitude());
                mMyAddress.setAddress(address.getAddressLine(0));
                // TextView changes must happen on the UI thread, and this method runs on a worker
                // thread.
                runOnUiThread(() -> tvLocationAddress.setText(address.getAddressLine(0)));
            } else {
                // With no address found, the raw coordinates are kept without address text and the
                // label is left as it was.
                mMyAddress.setLatitude(latLng.latitude);
                mMyAddress.setLongitude(latLng.longitude);
                Log.v("myDateAddress", "size 0");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.v("myDateAddress", Objects.requireNonNull(e.getMessage()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Once both are granted, the location is fetched and the label follows it.
        if (requestCode == 66) {
            // The grant state is read again here instead of from grantResults, and coarse location
            // must also be granted before the fetch runs.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    getMyLocation();
                }
            }
        }
    }
}

/*
 * Shows a styled Google map that looks up merchants around a chosen point and lets the user start
 * an order with one of them. Once the map is ready, location permission is checked, the last
 * device location gets an orange marker and the camera moves there; after that, each time the
 * camera stops, a new marker is placed at the map centre. Each chosen point goes to a single
 * background executor to be turned into an address in the shared mMyAddress. Control then returns
 * to the main thread, where getDataFromServer waits half a second before the merchant search.
 * Results become blue markers tagged with their Merchant, and tapping one fills the bottom sheet
 * through setMerchantData.
 */
package com.share.aloo.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.BottomSheetsClient.NewOrderBSFragment;
import com.share.aloo.Models.Merchant;
import com.share.aloo.Models.MyAddress;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MapActivity extends LangBaseActivity {

    /**
     * ButterKnife.bind in ini fills all the view fields below, so none of them may be used before
     * ini runs.
     */
    @BindView(R.id.img_map_pin)
    ImageView imgMapPin;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_use_location)
    TextView tvUseLocation;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.rbar_review)
    ScaleRatingBar rbarReview;
    @BindView(R.id.tv_review_count)
    TextView tvReviewCount;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.relative_center)
    RelativeLayout relativeCenter;
    @BindView(R.id.img_center)
    RoundedImageView imgCenter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_km)
    TextView tvKm;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.btn_request)
    Button btnRequest;
    @BindView(R.id.tv_search)
    TextView tvSearch;


    /**
     * Null until the getMapAsync callback in ini; every method that adds markers or moves the
     * camera assumes it is set.
     */
    private GoogleMap mMap;
    private Activity mActivity;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Created once in ini and then changed in place, both by reverse geocoding and by the
     * autocomplete result. jsonSearchMerchant reads its latitude and longitude, so whichever of
     * them wrote last decides where the search runs.
     */
    private MyAddress mMyAddress;
    /**
     * Controls the merchant bottom sheet; a marker tap expands it only when it is collapsed.
     */
    private BottomSheetBehavior sheetBehavior;
    /**
     * The autocomplete screen is started with this code, and onActivityResult matches its result
     * against it.
     */
    private int AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Loaded in ini before the map exists and applied as soon as getMapAsync hands the map over.
     */
    private MapStyleOptions mapStyle;
    /** Geocodes off the main thread, one point at a time, in the order asked. */
    private static final Executor GEOCODER = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ini();
    }

    /**
     * Searches for merchants near the coordinates in mMyAddress, passing an empty string as the
     * first argument. onFinish hides the progress bar that getDataFromServer showed.
     */
    private void jsonSearchMerchant() {
        new ApiMethods(mActivity, false).jsonSearch("", mMyAddress.getLatitude(), mMyAddress.getLongitude(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                // The response data is cast to a merchant list without a check; setSearchData
                // ignores a null or empty list.
                setSearchData((ArrayList<Merchant>) responseObject.getData());
            }

            @Override
            public void onFailure(Object responseObject, String message) {
                StaticMethods.showToastError(message, mActivity);
            }

            @Override
            public void onFinish() {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds one blue pin per merchant at its coordinates and stores the Merchant as the marker's
     * tag, so a tap gets the merchant without any lookup. Pins from earlier searches are not
     * removed here; the camera-move listener in setMapMarker clears the map.
     */
    private void setSearchData(ArrayList<Merchant> merchants) {
        if (merchants != null && merchants.size() > 0) {
            Log.v("SearchData", "" + merchants.size());
            for (int i = 0; i < merchants.size(); i++) {
                Merchant merchant = merchants.get(i);
                LatLng base = new LatLng(merchant.getLatitude(), merchant.getLongitude());
                Marker markerBase = mMap.addMarker(new MarkerOptions()
                        .position(base)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_blue)));
                markerBase.setTag(merchant);

                // Each pass installs the listener again and replaces the previous one, but every
                // copy reads the tag of the tapped marker. A marker with no tag, such as the
                // orange location pin, passes null; setMerchantData ignores it, but the sheet
                // still expands.
                mMap.setOnMarkerClickListener(marker -> {
                    setMerchantData((Merchant) marker.getTag());
                    if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    // Returning false keeps the map's default tap handling for the marker.
                    return false;
                });
            }
        }
    }

    /**
     * Fills the bottom sheet from one merchant and does nothing for null. Merchants with
     * is_from_map 0 show their image, average rating and city or region. Any other value uses the
     * icon, the Google rate and the plain address text. The discount label is shown only when
     * has_discount is 1.
     */
    private void setMerchantData(Merchant merchant) {
        if (merchant != null) {
            tvName.setText(merchant.getName());
            tvDistance.setText(merchant.getDistance());
            tvOrderCount.setText(merchant.getOrders_count() + " " + mActivity.getString(R.string.orders_2));
            if (merchant.getHas_discount() == 1) {
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(StaticMethods.getOfferString(mActivity, merchant.getDiscount_percent()));
            } else {
                tvDiscount.setVisibility(View.GONE);
            }

            if (merchant.getIs_from_map() == 0) {
                StaticMethods.LoadImage(merchant.getImage(), imgCenter, false);
                rbarReview.setRating(merchant.getRating_average());
                tvReviewCount.setText(StaticMethods.getReviewString(mActivity, merchant.getRatings_count()));
                tvAddress.setText(StaticMethods.getAddressString(mActivity, merchant.getCity(), merchant.getRegion()));

            } else {
                StaticMethods.LoadImage(merchant.getIcon(), imgCenter, false);
                // The Google rate arrives as a string: "4.5" becomes 4.5 stars, and only null
                // falls back to 0.
                rbarReview.setRating(merchant.getGoogle_rate() != null ? (float) Double.parseDouble(merchant.getGoogle_rate()) : 0);
                tvReviewCount.setText(StaticMethods.getReviewString(mActivity, merchant.getRatings_count()));
                tvAddress.setText(merchant.getAddress());
            }

            // The listener captures this merchant, so each call moves the button to the merchant
            // tapped last. An order sheet opens only when getIsOrderDisabled is 0; any other value
            // shows an error toast.
            btnRequest.setOnClickListener(v -> {
                if (merchant.getIsOrderDisabled() == 0) {
                    NewOrderBSFragment newOrderBSFragment = new NewOrderBSFragment().newInstanceFragment(merchant.getId());
                    newOrderBSFragment.showNow(getSupportFragmentManager(), "");
                } else {
                    StaticMethods.showToastError(getString(R.string.merchant_dont_accept_order), mActivity);
                }
            });

        }
    }

    /**
     * The result of the request with code 66 turns on the my-location layer and calls
     * getMyLocation, so a fresh grant centres the map on the device.
     */
    private void applyGetLocation() {
        // getMyLocation uses this client, so it may run only after this assignment.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Before API 23, location permission is granted at install time, so the runtime check is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d("mylog", "Not granted");
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 66);
            } else {
                getMyLocation();
            }
        } else {
            getMyLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        // Reads the current permission state rather than the result array, and requires both fine
        // and coarse location. If either is missing, nothing happens and the map stays without the
        // location layer.
        switch (requestCode) {
            case 66: {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                    getMyLocation();

                }
            }
        }

    }

    private void getMyLocation() {
        // Returns early only when neither permission is held, so either fine or coarse location is
        // enough.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last known location can be null when the device has no recent fix; in that case
        // nothing is marked and no search starts from here.
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(task -> {
                    // This listener runs on completion rather than only on success, so a failed
                    // task counts as no location.
                    Location location = task.isSuccessful() ? task.getResult() : null;
                    if (location != null) {
                        LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
                        mMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_orange))
                                .position(me)
                                .title("It's Me!")
                                .draggable(false));
                        // Zoom 14 around the device position.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(me, 14));
                        // The completion listener runs on the main thread, and the geocoder
                        // blocks, so geocoding goes to GEOCODER.
                        GEOCODER.execute(() -> setMyLocation(me));
                    }
                });
    }

    /**
     * Resolves the point to one address and stores it in mMyAddress, then starts the merchant
     * search. The geocoder blocks, so every caller runs this on GEOCODER; the label and the search
     * go back to the main thread.
     */
    private void setMyLocation(LatLng latLng) {
        try {
            Log.v("myDateAddress", "location " + latLng.latitude + " | " + latLng.longitude);
            Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
            // Asks for at most one address for the point.
            List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            // On a match, mMyAddress takes the geocoded coordinates, which can differ slightly
            // from the point passed in, together with the first address line.
            if (addressList.size() > 0) {
                Address myAddress = addressList.get(0);
                Log.v("myDateAddress", "address " + myAddress.getLatitude() + " | " + myAddress.getLongitude());
                mMyAddress.setLatitude(myAddress.getLatitude());
                mMyAddress.setLongitude(myAddress.getLongitude());
                mMyAddress.setAddress(myAddress.getAddressLine(0));
                runOnUiThread(() -> tvLocationAddress.setText(mMyAddress.getAddress()));
            } else {
                // With no match, the raw coordinates are kept and the previous address text stays
                // in place.
                mMyAddress.setLatitude(latLng.latitude);
                mMyAddress.setLongitude(latLng.longitude);
                Log.v("myDateAddress", "size 0");
            }
            // Both branches end in a search. It is posted to the main thread because
            // getDataFromServer touches views and creates a Handler, which binds to the calling
            // thread's looper.
            runOnUiThread(this::getDataFromServer);

        } catch (IOException e) {
            e.printStackTrace();
            // Without an address the search still runs at the raw point.
            mMyAddress.setLatitude(latLng.latitude);
            mMyAddress.setLongitude(latLng.longitude);
            runOnUiThread(this::getDataFromServer);
            Log.v("myDateAddress", Objects.requireNonNull(e.getMessage()));
        }

    }

    /**
     * Shows the progress bar and runs jsonSearchMerchant 500 ms later on the main thread. Each
     * call schedules its own separate search.
     */
    private void getDataFromServer() {
        progress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(this::jsonSearchMerchant, 500);
    }

    /**
     * Turns on the blue location dot and the location button only when both permissions are held.
     * Otherwise it shows a toast and asks for both with code 66, whose result handler then turns
     * the layer on.
     */
    private void setMyLocationEnabled() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);

        } else {
            Toast.makeText(this, R.string.error_permission_map, Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                    , 66);
        }
    }

    /**
     * When the camera starts moving, every marker is cleared, merchant pins included, and the
     * fixed centre pin image is shown. When the camera stops, that image is replaced by a real
     * orange marker at the camera target, and the point is geocoded, which leads to a new search
     * there. Panning the map therefore picks the search point.
     */
    private void setMapMarker() {
        mMap.setOnCameraMoveListener(() -> {
            mMap.clear();
            imgMapPin.setVisibility(View.VISIBLE);
        });
        mMap.setOnCameraIdleListener(() -> {
            imgMapPin.setVisibility(View.GONE);
            LatLng me = mMap.getCameraPosition().target;
            mMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_orange))
                    .position(me)
                    .title("It's Me!")
                    .draggable(false));
            GEOCODER.execute(() -> setMyLocation(me));
        });
    }

    /**
     * Binds views first because everything after this uses them. Creates mMyAddress before any
     * callback can write to it and sets up the bottom sheet, whose callback only logs. Then it
     * asks for the map. iniItem runs straight away while the map is still loading.
     */
    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);

        imgBack.setOnClickListener(v -> finish());

        mMyAddress = new MyAddress();

        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                Log.v("sheetBehavior", "" + newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.v("sheetBehavior", "" + slideOffset);
            }
        });

        mapStyle = MapStyleOptions.loadRawResourceStyle(getApplicationContext(), R.raw.map_style);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The location callbacks use mMap without a null check, so the location is asked for only
        // once the map is there.
        Objects.requireNonNull(mapFragment).getMapAsync(googleMap -> {
            mMap = googleMap;
            mMap.setMapStyle(mapStyle);
            setMyLocationEnabled();
            setMapMarker();
            applyGetLocation();
        });

        iniItem();
    }

    /**
     * Initializes Places once per process with the key from the string resources. The search label
     * opens full-screen autocomplete and asks for id, name, address and coordinates. The label
     * first shows the address returned by StaticMethods.getMyLocation, not the one held in
     * mMyAddress.
     */
    private void iniItem() {
        // Initialize the SDK
        String apiKey = getString(R.string.api_key);
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), apiKey);
        }
        Places.createClient(this);

        tvSearch.setOnClickListener(v -> {
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .build(this);
            startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
        });

        MyAddress myAddress = StaticMethods.getMyLocation(mActivity);
        tvLocationAddress.setText(myAddress.getAddress());

    }

    /**
     * Handles only autocomplete results that carry data, and a cancel is ignored. A chosen place
     * replaces the address and coordinates in mMyAddress, moves the camera and searches at once,
     * without geocoding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE && data != null) {
            if (resultCode == RESULT_OK) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);
                mMyAddress.setAddress(place.getAddress());
                // getLatLng is filled because LAT_LNG was among the requested fields.
                mMyAddress.setLatitude(place.getLatLng().latitude);
                mMyAddress.setLongitude(place.getLatLng().longitude);
                tvLocationAddress.setText(mMyAddress.getAddress());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 14));
                getDataFromServer();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On RESULT_ERROR, the status carried in the intent supplies the toast text.
                Status status = Autocomplete.getStatusFromIntent(data);
                Toast.makeText(this, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

}

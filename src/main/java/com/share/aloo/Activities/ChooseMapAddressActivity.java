/*
 * Lets the user choose a location for an order, in three ways: from a map whose camera-centre
 * point is reverse-geocoded, from a Places autocomplete search, or from a list of saved addresses
 * fetched from the server. The map, geocoder and search all write into one shared MyAddress, which
 * the save and request buttons pass to a bottom sheet. Picking a saved address records its id on
 * the shared order data and moves on to PaymentTypeActivity. Setup runs in order: views are bound
 * first, and the location steps run only inside the asynchronous map callback, so they always have
 * a map to draw on.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.share.aloo.Adapters.AddressAdapter;
import com.share.aloo.BottomSheetsClient.AddNewLocationBSFragment;
import com.share.aloo.General.OnBottomSheetSelect;
import com.share.aloo.General.ShowDialogListener;
import com.share.aloo.Models.MyAddress;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;
import com.share.aloo.Utilities.UserOrderData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ChooseMapAddressActivity extends LangBaseActivity implements OnBottomSheetSelect {

    /**
     * Assigned only in the getMapAsync callback in ini. Code that draws markers or moves the
     * camera expects that callback to have run.
     */
    private GoogleMap mMap;
    private AddressAdapter addressAdapter;
    private MapStyleOptions mapStyle;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_use_location)
    TextView tvUseLocation;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.btn_request)
    Button btnRequest;
    @BindView(R.id.relative_locations)
    RelativeLayout relativeLocations;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.img_map_pin)
    ImageView imgMapPin;

    /**
     * The point currently chosen. Camera-idle geocoding, the last known location and an
     * autocomplete result each overwrite its fields, and the bottom sheet receives it as it stands
     * at the moment of the tap.
     */
    private MyAddress mMyAddress;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Backing list shared with addressAdapter. Every change here is followed by
     * notifyDataSetChanged so the rows match the list.
     */
    private ArrayList<MyAddress> myAddressList;
    private Activity mActivity;
    /**
     * Matched in onActivityResult to recognise the autocomplete screen's result.
     */
    private int AUTOCOMPLETE_REQUEST_CODE = 1;
    /** Geocodes off the main thread, one point at a time, in the order asked. */
    private static final Executor GEOCODER = Executors.newSingleThreadExecutor();

    /**
     * setContentView must precede ini, because ini binds views from this layout. ini also builds
     * the list and adapter before getUserAddressList's callback writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_map_address);
        ini();
        getUserAddressList();
        // Both the save text and the request button open the same bottom sheet. It is built at tap
        // time, so it receives the latest geocoded or searched point.
        tvSave.setOnClickListener(view -> {
            AddNewLocationBSFragment addNewLocationBS = new AddNewLocationBSFragment().newInstanceFragment(mMyAddress);
            addNewLocationBS.showNow(getSupportFragmentManager(), "");
        });
        btnRequest.setOnClickListener(view -> {
            AddNewLocationBSFragment addNewLocationBS = new AddNewLocationBSFragment().newInstanceFragment(mMyAddress);
            addNewLocationBS.showNow(getSupportFragmentManager(), "");
        });
    }

    /**
     * Fetches the user's saved addresses. The response data is cast to ArrayList<MyAddress>; a
     * failure shows the message in txtNoData, and onFinish hides the progress bar.
     */
    private void getUserAddressList() {
        new ApiMethods(mActivity, false).jsonGetUserLocation(new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                setResultData((ArrayList<MyAddress>) result.getData());
            }

            @Override
            public void onFailure(Object result, String msg) {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText(msg);
            }

            @Override
            public void onFinish() {
                progress.setVisibility(View.GONE);
                txtNoData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null or empty list shows the empty-state text and the request button instead of the list.
     * A non-empty one replaces the list contents entirely: for example, three addresses make the
     * list visible, hide the button and show three rows.
     */
    private void setResultData(ArrayList<MyAddress> listData) {
        if (listData != null && listData.size() > 0) {
            relativeLocations.setVisibility(View.VISIBLE);
            btnRequest.setVisibility(View.GONE);
            myAddressList.clear();
            myAddressList.addAll(listData);
            addressAdapter.notifyDataSetChanged();
        } else {
            txtNoData.setVisibility(View.VISIBLE);
            relativeLocations.setVisibility(View.GONE);
            btnRequest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for confirmation first. Only the positive answer triggers the delete request; the
     * negative answer does nothing.
     */
    private void showConfirmDelete(int id, int position) {
        StaticMethods.showCustomDialog(mActivity, R.drawable.ic_alert_triangle,
                mActivity.getString(R.string.delete_item),
                mActivity.getString(R.string.are_you_sure),
                mActivity.getString(R.string.yes), mActivity.getString(R.string.cancel)
                , new ShowDialogListener() {
            @Override
            public void onPositive() {
                jsonDeleteItem(id, position);
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * The local row is removed only when the server reports status true, so a refused delete
     * leaves the list unchanged. For example, deleting position 0 from a one-item list leaves size
     * 0, which hides the list and brings back the request button.
     */
    private void jsonDeleteItem(int id, int position) {
        new ApiMethods(mActivity, true).jsonDeleteUserLocation(id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    myAddressList.remove(position);
                    addressAdapter.notifyDataSetChanged();
                    if (myAddressList.size() == 0) {
                        relativeLocations.setVisibility(View.GONE);
                        btnRequest.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                StaticMethods.showToastError(msg, mActivity);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * ButterKnife.bind must come first, because every following line uses bound views.
     */
    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        imgBack.setOnClickListener(view -> finish());

        mMyAddress = new MyAddress();
        myAddressList = new ArrayList<>();
        addressAdapter = new AddressAdapter(mActivity, myAddressList);
        rvItems.setHasFixedSize(true);
        rvItems.setAdapter(addressAdapter);
        // ITEM_DELETE rows go to the confirm dialog. Any other click type selects the address: its
        // id is stored on the shared order object and the payment screen opens.
        addressAdapter.setOnItemClickListener((view, type, position, address) -> {
            if (type == Constants.ITEM_DELETE) {
                showConfirmDelete(address.getId(), position);
            } else {
                UserOrderData.getParseObjectOrder().setLocation_id(address.getId());
                StaticMethods.openActivityWithoutData(mActivity,
                        PaymentTypeActivity.class, false);
            }
        });

        //create map style
        mapStyle = MapStyleOptions.loadRawResourceStyle(getApplicationContext(), R.raw.map_style);
        ((SupportMapFragment) Objects.requireNonNull(getSupportFragmentManager()
                .findFragmentById(R.id.map)))
                .getMapAsync(googleMap -> {
                    mMap = googleMap;
                    // Customise the styling of the base map using a JSON object defined in a raw resource file.
                    mMap.setMapStyle(mapStyle);
                    // Inside the map callback, the order is: enable the my-location layer, then
                    // install the camera listeners, then fetch the location that moves the camera.
                    setMyLocationEnabled();
                    setMapMarker();
                    // The location callback uses mMap, so the location is asked for only now.
                    applyGetLocation();
                });

        iniItem();
    }

    /**
     * Places is initialised only when it is not already, using the api_key string resource.
     */
    private void iniItem() {
        String apiKey = getString(R.string.api_key);
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), apiKey);
        }
        Places.createClient(this);
        // Tapping the search field opens the full-screen autocomplete, asking for id, name,
        // address and coordinates. The chosen place comes back through onActivityResult with
        // AUTOCOMPLETE_REQUEST_CODE.
        tvSearch.setOnClickListener(view -> {
            // Set the fields to specify which types of place data to
            // return after the user has made a selection.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,
                    Place.Field.LAT_LNG);
            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, fields).build(ChooseMapAddressActivity.this);
            startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
        });

        // Shows the address from StaticMethods.getMyLocation until a geocode or search result
        // replaces the text.
        MyAddress myLocation = StaticMethods.getMyLocation(mActivity);
        tvLocationAddress.setText(myLocation.getAddress());
    }


    /**
     * Enables the blue dot and its button only when both fine and coarse location are granted.
     * Otherwise it shows a toast and requests both under request code 66, which
     * onRequestPermissionsResult checks.
     */
    private void setMyLocationEnabled() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            Toast.makeText(this, R.string.error_permission_map, Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, 66);
        }
    }

    /**
     * On API 23 and later only fine location is checked; lower levels go straight to
     * getMyLocation.
     */
    private void applyGetLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d("mylog", "Not granted");
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 66);
                // Stops here; onRequestPermissionsResult fetches the location once it is granted.
                return;
            }
        }
        getMyLocation();
    }

    /**
     * While the camera moves, all markers are cleared and a fixed pin image is shown over the map.
     * When the camera stops, the image is hidden and a real marker is placed at the camera centre,
     * so the marker always marks the point that gets geocoded.
     */
    private void setMapMarker() {
        mMap.setOnCameraMoveListener(() -> {
            mMap.clear();
            imgMapPin.setVisibility(View.VISIBLE);
        });

        mMap.setOnCameraIdleListener(() -> {
            imgMapPin.setVisibility(View.GONE);
            LatLng target = mMap.getCameraPosition().target;
            mMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_orange))
                    .position(target).title("It's Me!").draggable(false));

            // Reverse geocoding runs on GEOCODER each time the camera stops.
            GEOCODER.execute(() -> setMyLocation(target));
        });


    }

    /**
     * grantResults is ignored; both permissions are rechecked directly. If only one of them was
     * granted, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 66 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            getMyLocation();
        }
    }

    /**
     * Returns early only when both permissions are denied, so either one is enough to read the
     * last location. A found location is marked and zoomed to level 18, closer than the level 14
     * used for search results.
     */
    private void getMyLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
            Location location = task.isSuccessful() ? task.getResult() : null;
            // The last location can be null, for example when no fix is known yet or the task
            // failed; then nothing changes.
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_orange))
                        .position(latLng).title("It's Me!").draggable(false));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                GEOCODER.execute(() -> setMyLocation(latLng));
            }
        });
    }

    /**
     * When the geocoder returns an address, the stored coordinates come from that address, not
     * from the input point. With no result, the raw point is stored but the address text and label
     * stay as before. An IOException is logged and leaves mMyAddress unchanged.
     */
    private void setMyLocation(LatLng latLng) {
        try {
            Log.v("myDateAddress", "location " + latLng.latitude + " | " + latLng.longitude);
            // Asks for at most one result and blocks, so callers run this on GEOCODER; the first
            // address line becomes the displayed address.
            List<Address> addressList = new Geocoder(mActivity, Locale.getDefault())
                    .getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addressList.size() > 0) {
                Address address = addressList.get(0);
                Log.v("myDateAddress", "address " + address.getLatitude() + " | " + address.getLongitude());
                mMyAddress.setLatitude(address.getLatitude());
                mMyAddress.setLongitude(address.getLongitude());
                mMyAddress.setAddress(address.getAddressLine(0));
                // This method runs on the GEOCODER thread, so the label is updated through
                // runOnUiThread.
                runOnUiThread(() -> tvLocationAddress.setText(mMyAddress.getAddress()));
            } else {
                mMyAddress.setLatitude(latLng.latitude);
                mMyAddress.setLongitude(latLng.longitude);
                Log.v("myDateAddress", "size 0");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.v("myDateAddress", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Only the autocomplete request code is handled, and null data is ignored. A cancelled search
     * changes nothing, while an error result shows a toast with its status message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    mMyAddress.setAddress(place.getAddress());
                    // requireNonNull throws if the place lacks coordinates, although LAT_LNG was
                    // among the requested fields.
                    mMyAddress.setLatitude(Objects.requireNonNull(place.getLatLng()).latitude);
                    mMyAddress.setLongitude(place.getLatLng().longitude);
                    tvLocationAddress.setText(mMyAddress.getAddress());
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 14));
                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    Status status = Autocomplete.getStatusFromIntent(data);
                    Toast.makeText(this, "Error: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The list is cleared and fetched again each time the activity resumes. The null check skips
     * this only if ini has not yet created the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (addressAdapter != null) {
            myAddressList.clear();
            addressAdapter.notifyDataSetChanged();
            getUserAddressList();
        }
    }

    /**
     * Non-null data is cast to MyAddress and inserted at the top of the list, which makes the list
     * visible. Any other type would throw ClassCastException, and null is only logged.
     */
    @Override
    public void onSelect(Object data) {
        if (data != null) {
            relativeLocations.setVisibility(View.VISIBLE);
            btnRequest.setVisibility(View.GONE);
            myAddressList.add(0, (MyAddress) data);
            addressAdapter.notifyDataSetChanged();
        } else {
            Log.v("result", "data address null");
        }
    }
}

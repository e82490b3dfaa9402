/*
 * Lets the user choose an address by moving a map and returns it as JSON under "item_object" with
 * RESULT_OK. When the map is ready it turns on the my-location layer, installs camera listeners,
 * then asks for the device's last location. Each time the camera stops, a pin is dropped at the
 * map centre and the point is reverse-geocoded on a single background thread, which writes into
 * the shared mMyAddress and posts the address line to the label. The request button serialises
 * mMyAddress in whatever state the last lookup left it.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.share.aloo.Models.MyAddress;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class PackageAddressActivity extends LangBaseActivity {
    private Activity mActivity;
    private FusedLocationProviderClient mFusedLocationClient;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.img_map_pin)
    ImageView imgMapPin;
    @BindView(R.id.btn_request)
    Button btnRequest;

    private GoogleMap mMap;
    private MapStyleOptions mapStyle;
    /**
     * Written from the GEOCODER thread and read on the main thread when the button is pressed.
     * Pressing before any lookup has written to it returns the freshly created object.
     */
    private MyAddress mMyAddress;
    /** Geocodes off the main thread, one point at a time, in the order asked. */
    private static final Executor GEOCODER = Executors.newSingleThreadExecutor();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ini, because ButterKnife.bind looks the views up in it.
        setContentView(R.layout.activity_package_address);

        ini();


        btnRequest.setOnClickListener(v -> {
            Intent resultIntent = new Intent();
            // PackageOrderActivity reads this extra for request code 33.
            resultIntent.putExtra("item_object", new Gson().toJson(mMyAddress));
            setResult(RESULT_OK, resultIntent);
            finish();
        });
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);


        imgBack.setOnClickListener(v -> finish());

        
        mMyAddress = new MyAddress();
        // ini map
        mapStyle = MapStyleOptions.loadRawResourceStyle(getApplicationContext(), R.raw.map_style);
        // mMap stays null until this callback runs, so the location is asked for only here.
        Objects.requireNonNull(((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))).getMapAsync(googleMap -> {
            mMap = googleMap;
            mMap.setMapStyle(mapStyle);

            // The camera listeners are installed before applyGetLocation, so the camera animation
            // to the device location also ends in an idle event and a lookup.
            setMyLocationEnabled();
            setMapMarker();
            applyGetLocation();
        });

        // Shows the stored location's text at once, before the map or any lookup is ready.
        iniItem();
    }

    private void iniItem() {
        // This local shadows the field, so the stored location only fills the label; mMyAddress
        // stays unchanged until a lookup writes to it.
        MyAddress mMyAddress = StaticMethods.getMyLocation(mActivity);
        tvLocationAddress.setText(mMyAddress.getAddress());
    }


    private void applyGetLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Below Android M permissions are granted at install, so the location is asked for
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d("mylog", "Not granted");
                // Request code 66 is handled in onRequestPermissionsResult, which fetches the
                // location once both permissions are held.
                requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 66);
            } else {
                getMyLocation();
            }
        }else {
            getMyLocation();
        }
    }
    private void setMyLocationEnabled() {
        // Enables the location layer only when both fine and coarse are granted; if either is
        // missing it shows a toast and asks for both.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.error_permission_map, Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    66);

        } else {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);

        }
    }
    private void setMapMarker() {


        // Any camera motion removes every marker, including the device-location pin, and shows the
        // fixed centre pin image while the map moves.
        mMap.setOnCameraMoveListener(() -> {
            // remove previous marker
            mMap.clear();
            // show center pin image
            imgMapPin.setVisibility(View.VISIBLE);
        });
        // On stop, the centre image is swapped for a real marker at the camera target, which is
        // then geocoded.
        mMap.setOnCameraIdleListener(() -> {
            // hide center pin image
            imgMapPin.setVisibility(View.GONE);
            // get currant position
            LatLng currentLatLng = mMap.getCameraPosition().target;
            mMap.addMarker(
                    new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_orange))
                            .position(currentLatLng)
                            .title("It's Me!")
                            .draggable(false)
            );
            // The single-thread executor runs lookups in the order the camera stopped, so the last
            // stop's result is written last.
            GEOCODER.execute(() -> setMyLocation(currentLatLng));
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the live permission state, not grantResults, and needs both permissions before
        // enabling the layer and fetching the location.
        if (requestCode == 66) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                getMyLocation();
            }
        }
    }
    private void getMyLocation() {
        // Returns only when both permissions are missing; either one is enough to go on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
            // The result is null when the device has no last known location or the task failed. In
            // that case nothing is placed.
            Location location = task.isSuccessful() ? task.getResult() : null;
            if (location != null) {
                LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                mMap.addMarker(
                        new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_orange))
                                .position(myLatLng)
                                .title("It's Me!")
                                .draggable(false)
                );
                // Animating to zoom 18 fires the move listener, which clears this marker, and then
                // the idle listener, which re-adds one at the target and geocodes it again.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 18));
                GEOCODER.execute(() -> setMyLocation(myLatLng));
            }
        });
    }

    /**
     * Runs on the GEOCODER thread; it writes mMyAddress there and touches views only through
     * runOnUiThread.
     */
    private void setMyLocation(LatLng latLng) {
        try {
            Log.v("myDateAddress","location "+latLng.latitude+" | "+latLng.longitude);

            // The device locale sets the language of the returned address line.
            Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
            // Asks for at most one address, and the call returns only after the lookup completes, so
            // callers run this on GEOCODER.
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude,
                    latLng.longitude, 1);
            // Use the first address if any was returned
            if (addresses.size() > 0) {

                Address address = addresses.get(0);

                Log.v("myDateAddress","address "+address.getLatitude()+" | "+address.getLongitude());

                // The coordinates stored are those of the address found, which can differ from the
                // point that was asked for.
                mMyAddress.setLatitude(address.getLatitude());
                mMyAddress.setLongitude(address.getLongitude());
                mMyAddress.setAddress(address.getAddressLine(0));

                // Views may only change on the UI thread, so the label update is posted there.
                runOnUiThread(() -> tvLocationAddress.setText(mMyAddress.getAddress()));
            }else {
                // With no address found, only the coordinates change; the address text and the
                // label keep the previous lookup's value.
                mMyAddress.setLatitude(latLng.latitude);
                mMyAddress.setLongitude(latLng.longitude);
                Log.v("myDateAddress","size 0");
            }

        } catch (IOException ex) {
            // An IOException from the lookup leaves mMyAddress exactly as it was.
            ex.printStackTrace();
            Log.v("myDateAddress", Objects.requireNonNull(ex.getMessage()));
        }
    }
}

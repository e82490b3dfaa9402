/*
 * Shows one order's progress and tracks its delivery agent live on a map. onCreate reads the order
 * id from the intent bundle, starts the async map load, then fetches the order. Once the order
 * arrives, fillData shows the agent photo, colors the three-step progress bar from the status and
 * attaches a realtime database listener on the agent's location node. Every location change
 * redraws the merchant pin and the agent pin, but only if the map is ready by then. onDestroy
 * detaches that listener.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Models.AgentLocation;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.util.Objects;

public class AgentTrackingActivity extends BaseActivity {

    private Activity mActivity;
    /**
     * Null until getMapAsync delivers the map; marker updates that arrive earlier are skipped.
     */
    private GoogleMap mMap;
    /**
     * Stays 0 when the intent carries no bundle_extra bundle or that bundle has no order_id key.
     */
    private int orderId;
    /**
     * Set only by a successful order request; the location listener and the marker code read it.
     */
    private Order mOrder;
    /**
     * Kept together with locationListener so onDestroy can detach the same listener from the same
     * node.
     */
    private DatabaseReference locationRef;
    private ValueEventListener locationListener;
    @BindView(R.id.img_step1)
    ImageView imgStep1;
    @BindView(R.id.img_step_path_1)
    ImageView imgStepPath1;
    @BindView(R.id.img_step2)
    ImageView imgStep2;
    @BindView(R.id.img_step_path_2)
    ImageView imgStepPath2;
    @BindView(R.id.img_step3)
    ImageView imgStep3;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.img_agent)
    RoundedImageView imgAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
        // The order fetch runs after ini, so orderId and the bound views are already set.
        getOrderDetails();
    }

    private void getOrderDetails() {
        new ApiMethods(mActivity, true).jsonGetOrderDetails(orderId, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                // A false status carries the server's message, which is shown as an error toast;
                // onFailure shows its own message the same way.
                if (result.isStatus()) {
                    // The result data is cast to Order, so this call expects getData to hold an
                    // Order.
                    mOrder = (Order) result.getData();
                    fillData();
                    Log.v("getOrderDetails", new Gson().toJson(mOrder));
                } else {
                    StaticMethods.showToastError(result.getMessage(), mActivity);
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

    private void fillData() {
        if (mOrder != null) {
            //setup agent info
            StaticMethods.LoadImage(mOrder.getAgent().getImage(), imgAgent, false);
            //setup order states
            setOrderStatus(mOrder.getStatus());
            // Location tracking starts only here, because the node path needs the agent id from
            // the loaded order.
            getLocations();

        }
    }

    /**
     * Maps the order status to the progress bar. ACCEPTED marks only step 1 as reached.
     * INVOICE_EXPORTED or PACKAGE_ORDER_RECEIV also mark step 2 and its connecting line. DELIVERED
     * or COMPLETED mark all three. The first color marks reached steps and the grey one marks
     * pending steps. Any other status leaves the views as the layout drew them, and step 1's image
     * is never changed.
     */
    private void setOrderStatus(String orderStatus) {
        Log.v("orderStatus", orderStatus);
        switch (orderStatus) {
            case "ACCEPTED": {
                imgStep2.setImageResource(R.drawable.ic_order_uncheck);
                imgStep3.setImageResource(R.drawable.ic_order_uncheck);
                imgStepPath1.setImageResource(R.drawable.ic_inactive_line);
                imgStepPath2.setImageResource(R.drawable.ic_inactive_line);
                tvStep1.setTextColor(Color.parseColor("#110028"));
                tvStep2.setTextColor(Color.parseColor("#ACB1C0"));
                tvStep3.setTextColor(Color.parseColor("#ACB1C0"));
            }
            break;
            case "INVOICE_EXPORTED":
            case "PACKAGE_ORDER_RECEIV": {
                imgStep2.setImageResource(R.drawable.ic_order_check);
                imgStep3.setImageResource(R.drawable.ic_order_uncheck);
                imgStepPath1.setImageResource(R.drawable.ic_active_line);
                imgStepPath2.setImageResource(R.drawable.ic_inactive_line);
                tvStep1.setTextColor(Color.parseColor("#110028"));
                tvStep2.setTextColor(Color.parseColor("#110028"));
                tvStep3.setTextColor(Color.parseColor("#ACB1C0"));
            }
            break;
            case "DELIVERED":
            case "COMPLETED": {
                imgStep2.setImageResource(R.drawable.ic_order_check);
                imgStep3.setImageResource(R.drawable.ic_order_check);
                imgStepPath1.setImageResource(R.drawable.ic_active_line);
                imgStepPath2.setImageResource(R.drawable.ic_active_line);
                tvStep1.setTextColor(Color.parseColor("#110028"));
                tvStep2.setTextColor(Color.parseColor("#110028"));
                tvStep3.setTextColor(Color.parseColor("#110028"));
            }
            break;
        }
    }

    private void getLocations() {
        // The listener is attached under locations/<agent id> and stays active until onDestroy. It
        // fires on every change at that node, not just once.
        locationRef = FirebaseDatabase.getInstance().getReference().child("locations").child(mOrder.getAgent().getId() + "");
        // addValueEventListener returns the listener it was given; it is stored so it can be
        // removed later.
        locationListener = locationRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.v("dataError", dataSnapshot.toString());

                // A missing node is only logged, and the map keeps whatever it showed before.
                if (dataSnapshot.exists()) {
                    AgentLocation agentLocation = new AgentLocation();
                    int nodeCount = 0;
                    // first child is the latitude, the following one the longitude
                    for (DataSnapshot dn : dataSnapshot.getChildren()) {
                        dn.child("latitude").getValue();
                        // Example: children 31.95 then 35.91 give latitude 31.95 on the first pass
                        // and longitude 35.91 on the second; a third child would overwrite the
                        // longitude.
                        double value = dn.getValue(Double.class);
                        nodeCount++;
                        // Position decides the meaning: the first child is the latitude and any
                        // later child the longitude. The marker is drawn once both are read.
                        if (nodeCount == 1) {
                            agentLocation.setLatitude(value);
                        } else {
                            agentLocation.setLongitude(value);
                        }

                    }
                    setNewMapMarker(agentLocation);
                } else {
                    Log.v("dataError", "data error");
                }
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is shown as a toast and logged with its message and details.
                Toast.makeText(mActivity, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                Log.v("dataError", databaseError.getMessage());
                Log.v("dataError", databaseError.getDetails());
            }
        });
    }

    private void setNewMapMarker(AgentLocation agentLocation) {
        if (agentLocation != null && mMap != null) {
            // Clearing first means each update leaves one merchant pin and at most one agent pin.
            mMap.clear();
            LatLng merchantLatLng;
            // Package orders (getIsPackage() == 1) carry their own coordinates; other orders take
            // the merchant point from their place.
            if (mOrder.getIsPackage() == 1)
                merchantLatLng = new LatLng(mOrder.getLatitude(), mOrder.getLongitude());
            else
                merchantLatLng = new LatLng(mOrder.getPlace().getLatitude(), mOrder.getPlace().getLongitude());
            mMap.addMarker(new MarkerOptions().position(merchantLatLng).
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.merchant_pin_map)));
            // The agent pin and the camera move depend on the order's agent record having a
            // non-empty lat string, not on the snapshot values.
            if (!Strings.isNullOrEmpty(mOrder.getAgent().getLat())) {
                LatLng latLng = new LatLng(agentLocation.getLatitude(), agentLocation.getLongitude());
                mMap.addMarker(new MarkerOptions().position(latLng).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_agent_pin)));
                // Zoom level 13 centers the camera on the agent.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
        }
    }


    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        // The order id arrives as order_id inside a bundle stored under bundle_extra.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle_extra");
            if (bundle != null) {
                orderId = bundle.getInt("order_id");
            }
        }

        // The style is loaded before the async callback so it can be applied as soon as the map
        // arrives; requireNonNull fails at once if the layout has no map fragment.
        MapStyleOptions mapStyle = MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.map_style);
        ((SupportMapFragment) Objects.requireNonNull(getSupportFragmentManager().findFragmentById(R.id.map))).getMapAsync(googleMap -> {
            mMap = googleMap;
            mMap.setMapStyle(mapStyle);
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getLocations always sets locationRef together with locationListener, so this one check
        // covers both; without the removal the listener would keep running after the activity is
        // gone.
        if (locationListener != null) locationRef.removeEventListener(locationListener);
    }

    /**
     * The remaining overrides give BaseActivity the title, the layout, a visible back button and
     * an opaque status bar.
     */
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.agent_tracking);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_agent_tracking;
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

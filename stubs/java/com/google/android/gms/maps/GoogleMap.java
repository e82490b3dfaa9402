// Stand-in for the Google Maps SDK: a map with no tiles. It keeps the camera and the markers, and
// draws each marker as an ImageView (its icon) at the marker's place on a Web Mercator
// projection around the camera. The view's tag is the Marker; clicking the view is a tap on the
// marker and goes through the marker click listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleMap {

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapSurface surface;
    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    /** The whole world, as when the map first opens. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(Context context) {
        surface = new MapSurface(context);
    }

    View getView() {
        return surface;
    }

    /**
     * The stand-in map has no base map to style, so any style is taken as it comes.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        // The library returns false when the style cannot be parsed; this stub always returns
        // true.
        return true;
    }

    /**
     * The stand-in map draws no my-location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        ImageView view = new ImageView(surface.getContext());
        if (options.getIcon() != null) {
            view.setImageResource(options.getIcon().getResourceId());
        }
        view.setContentDescription(options.getTitle());
        view.setTag(marker);
        view.setOnClickListener(v -> onMarkerTapped(marker));
        markers.put(marker, view);
        surface.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void clear() {
        for (ImageView view : markers.values()) {
            surface.removeView(view);
        }
        markers.clear();
    }

    /**
     * The camera moves after the caller returns, as an animation would: on the main looper the
     * position changes, then the camera move listener and the camera idle listener run.
     */
    public void animateCamera(CameraUpdate update) {
        new Handler(Looper.getMainLooper()).post(() -> {
            cameraPosition = new CameraPosition(update.target, update.zoom);
            surface.requestLayout();
            // Runs once per move; the library calls it repeatedly while the camera animates.
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /**
     * When the listener returns false (or there is none), the default happens: the camera
     * centres on the marker.
     */
    private void onMarkerTapped(Marker marker) {
        // The library's default also opens the marker's info window, which this stub does not
        // have.
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            animateCamera(new CameraUpdate(marker.getPosition(), cameraPosition.zoom));
        }
    }

    private final class MapSurface extends FrameLayout {

        MapSurface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(232, 228, 220));
        }

        /**
         * Each marker's icon stands with its bottom centre on the marker's position.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            double worldSize = 256 * Math.pow(2, cameraPosition.zoom) * getResources().getDisplayMetrics().density;
            double[] centre = project(cameraPosition.target, worldSize);
            for (Map.Entry<Marker, ImageView> entry : markers.entrySet()) {
                double[] point = project(entry.getKey().getPosition(), worldSize);
                int x = (int) Math.round(point[0] - centre[0] + getWidth() / 2.0);
                int y = (int) Math.round(point[1] - centre[1] + getHeight() / 2.0);
                View view = entry.getValue();
                int width = view.getMeasuredWidth();
                view.layout(x - width / 2, y - view.getMeasuredHeight(), x - width / 2 + width, y);
            }
        }
    }

    private static double[] project(LatLng point, double worldSize) {
        double x = (point.longitude + 180.0) / 360.0 * worldSize;
        double sin = Math.min(Math.max(Math.sin(Math.toRadians(point.latitude)), -0.9999), 0.9999);
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }
}

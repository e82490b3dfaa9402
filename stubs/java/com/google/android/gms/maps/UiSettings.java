// Stand-in for the Google Maps SDK: the map's on-screen controls. The stand-in map draws no
// controls.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}

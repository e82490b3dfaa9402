// Stand-in for the Google Maps SDK: nothing to load for the stand-in map, so it always succeeds.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * Returns 0, the success code of the real call.
     */
    public static int initialize(Context context) {
        return 0;
    }
}

// Stand-in for Google Play services: the result of a failed GoogleApiClient connection. The
// stand-in client always connects, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}

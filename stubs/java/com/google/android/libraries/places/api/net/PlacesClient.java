// Stand-in for the Google Places SDK: the client object; the app calls nothing on it.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}

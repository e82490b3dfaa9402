package com.share.aloo.order;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder for tests: a point has a street address in Riyadh, and a searched name is found at the city centre. */
@Implements(Geocoder.class)
public class RiyadhGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Locale.UK keeps a dot as the decimal mark, so 24.7, 46.7 give "Street 24.7000 46.7000,
        // Riyadh" whatever the default locale. There is always exactly one result, whatever
        // maxResults is.
        return Collections.singletonList(address(String.format(Locale.UK, "Street %.4f %.4f, Riyadh", latitude, longitude), latitude, longitude));
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        // The listener is answered at once, on the calling thread, with one fixed point.
        // maxResults is ignored.
        listener.onGeocode(Collections.singletonList(address(name + ", Riyadh", 24.6877, 46.6857)));
    }

    private static Address address(String line, double latitude, double longitude) {
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }
}

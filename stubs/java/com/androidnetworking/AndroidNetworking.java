// Stand-in for the Fast Android Networking library: real HTTP through HttpURLConnection, with only
// the calls the app makes.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

/**
 * Empty in this stub; the library sets up its shared HTTP client here.
 */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /**
     * Nothing to set up: each request opens its own HttpURLConnection.
     */
    public static void initialize(Context context) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    /**
     * A form-urlencoded POST (addBodyParameter).
     */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /**
     * A multipart/form-data POST (addMultipartParameter, addMultipartFile).
     */
    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}

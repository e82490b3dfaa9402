/*
 * Callback for a request's parsed response, its failure, and its completion.
 */
package com.share.aloo.NetworkUtility;

public interface UniversalCallBack {

    void onResponse(ResponseObject response);
    void onFailure(Object statusCode, String errorBody);
    void onFinish();
}

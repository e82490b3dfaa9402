// Stand-in for the Fast Android Networking library: the error handed to onError.
package com.androidnetworking.error;

/**
 * For an answer of 400 or more: the status code, the body and the detail "responseFromServerError".
 * For no answer at all: code 0, a null body and the detail "connectionError".
 * For a 2xx answer that is not a JSON object: code 0, a null body and the detail "parseError".
 */
public class ANError extends Exception {

    private String errorBody;
    private int errorCode = 0;
    private String errorDetail;

    public ANError() {
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}

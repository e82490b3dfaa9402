package com.share.aloo.NetworkUtility;

/**
 * The server's reply envelope: status, message and data. ExtractJSON fills it by hand, and Gson
 * also builds it from JSON, so the field names match the JSON keys.
 */
public class ResponseObject {
    /**
     * Defaults to false, so an envelope with no status key reads as a failure.
     */
    private boolean status;
    private String message;
    /**
     * First the raw JSON text of the data member, then the parsed model, list or User when the
     * status is true; callers cast it.
     */
    private Object data;

    /**
     * A no-argument constructor lets Gson build the object and lets ExtractJSON fill it one setter
     * at a time.
     */
    public ResponseObject() {
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

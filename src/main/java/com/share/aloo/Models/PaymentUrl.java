package com.share.aloo.Models;

/**
 * The payment page to open; field name matches the JSON key.
 */
public class PaymentUrl {
    /**
     * Null when the reply omits it; check before opening.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

package com.share.aloo.Models;

/**
 * One home advertisement; field name matches the JSON key.
 */
public class MainAds {
    /**
     * Image reference as sent; null when the key is missing.
     */
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

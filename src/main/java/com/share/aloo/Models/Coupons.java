/*
 * Holds one coupon's id, text, percent and expiry date as a plain bean with no logic.
 */
package com.share.aloo.Models;

/**
 * A coupon offered to the user; field names match the JSON keys.
 */
public class Coupons {
    /**
     * Defaults to 0 when the key is absent.
     */
    private int id;
    private String description;
    /**
     * Percent and expiry date stay as text, so a caller must parse them before any arithmetic or
     * date comparison.
     */
    private String percent;
    private String valid_to_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getValid_to_date() {
        return valid_to_date;
    }

    public void setValid_to_date(String valid_to_date) {
        this.valid_to_date = valid_to_date;
    }
}

/*
 * Holds one rating value, its time and its comment as a plain bean.
 */
package com.share.aloo.Models;

/**
 * One rating with its comment; field names match the JSON keys.
 */
public class Reviews {
    /**
     * rate is a float that is 0 when absent, and nothing here limits its range.
     */
    private float rate;
    /**
     * The time is text as received and is not parsed.
     */
    private String created_at;
    private String comment;

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

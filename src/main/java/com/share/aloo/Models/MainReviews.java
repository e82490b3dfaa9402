package com.share.aloo.Models;

import java.util.ArrayList;

/**
 * A list of ratings; field name matches the JSON key.
 */
public class MainReviews {
    /**
     * Null, not an empty list, when the key is missing.
     */
    private ArrayList<Reviews> ratings;

    public ArrayList<Reviews> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<Reviews> ratings) {
        this.ratings = ratings;
    }
}

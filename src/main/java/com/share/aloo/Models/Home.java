/*
 * Groups a MainAds list, two Category lists, a Merchant list and an int has_current_order. Each
 * setter stores the reference it is given and each getter returns that same reference, so callers
 * share, and can change, the lists. Every list stays null until its setter runs.
 */
package com.share.aloo.Models;

import java.util.ArrayList;

public class Home {
    private ArrayList<MainAds> advertisements;
    private ArrayList<Category> main_categories;
    private ArrayList<Category> all_categories;
    private ArrayList<Merchant> all_places;
    /**
     * An int, not a boolean; the class puts no range on it, so callers decide what a nonzero value
     * means.
     */
    private int has_current_order;

    public int getHas_current_order() {
        return has_current_order;
    }

    public void setHas_current_order(int has_current_order) {
        this.has_current_order = has_current_order;
    }

    public ArrayList<Merchant> getAll_places() {
        return all_places;
    }

    public void setAll_places(ArrayList<Merchant> all_places) {
        this.all_places = all_places;
    }

    public ArrayList<MainAds> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(ArrayList<MainAds> advertisements) {
        this.advertisements = advertisements;
    }

    public ArrayList<Category> getMain_categories() {
        return main_categories;
    }

    public void setMain_categories(ArrayList<Category> main_categories) {
        this.main_categories = main_categories;
    }

    public ArrayList<Category> getAll_categories() {
        return all_categories;
    }

    public void setAll_categories(ArrayList<Category> all_categories) {
        this.all_categories = all_categories;
    }
}

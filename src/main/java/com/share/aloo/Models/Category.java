/*
 * Describes one category with its text, its image and the places listed under it, as a bean whose
 * fields are filled from the reply.
 */
package com.share.aloo.Models;

import java.util.ArrayList;

/**
 * A place category on the home screen; field names match the JSON keys.
 */
public class Category {
    private int id;
    private String name;
    private String description;
    private String image;
    /**
     * Null when the reply has no places key, and the getter returns this same list object, so
     * changes made through it alter this category.
     */
    private ArrayList<Merchant> places;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<Merchant> getPlaces() {
        return places;
    }

    public void setPlaces(ArrayList<Merchant> places) {
        this.places = places;
    }
}

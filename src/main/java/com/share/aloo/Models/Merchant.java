/*
 * Describes one place with its position, ratings, discount and delivery terms, plus nested City,
 * Region and Reviews objects. Every member is a field with a plain getter and setter, so the
 * object holds data only and keeps no rule between its fields. Flags such as has_discount,
 * is_from_map, isOrderDisabled and has_fix_delivery_price are ints rather than booleans. Each of
 * them is 0 when the reply leaves it out, and nested objects and lists are null.
 */
package com.share.aloo.Models;

import java.util.ArrayList;

/**
 * A place; field names match the JSON keys. is_from_map 1 marks a place found on the map rather
 * than one registered in the app.
 */
public class Merchant {
    /**
     * Defaults to 0 if the key is missing, and callers cannot tell that apart from a real id of 0.
     */
    private int id;
    private String name;
    private String address;
    private String image;
    private String icon;
    private int is_from_map;
    /**
     * Both coordinates default to 0 when absent, which reads as the point 0,0 rather than as no
     * position.
     */
    private double latitude;
    private double longitude;
    /**
     * Distance is text as received, and nothing here works it out from latitude and longitude.
     */
    private String distance;
    /**
     * The discount percent is stored apart from the has_discount flag, and nothing here keeps the
     * two consistent.
     */
    private String discount_percent;
    private int has_discount;
    /**
     * google_rate is text while rating_average is a float, so only the latter can be used as a
     * number without parsing.
     */
    private String google_rate;
    private float rating_average;
    private int ratings_count;
    private int orders_count;
    /**
     * City and Region are nested objects that stay null when the reply omits them, so reading
     * their name needs a null check.
     */
    private City city;
    private Region region;
    /**
     * Unlike the snake_case fields around it this name is camel case, so the JSON key must be
     * exactly isOrderDisabled for it to be filled.
     */
    private int isOrderDisabled;
    /**
     * has_fix_delivery_price is an int flag and delivery_price its amount as text, and nothing
     * here ties the price to the flag.
     */
    private int has_fix_delivery_price;
    private String delivery_price;
    /**
     * The place's reviews, sent with a single place.
     */
    private ArrayList<Reviews> ratings;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIs_from_map() {
        return is_from_map;
    }

    public void setIs_from_map(int is_from_map) {
        this.is_from_map = is_from_map;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDiscount_percent() {
        return discount_percent;
    }

    public void setDiscount_percent(String discount_percent) {
        this.discount_percent = discount_percent;
    }

    public int getHas_discount() {
        return has_discount;
    }

    public void setHas_discount(int has_discount) {
        this.has_discount = has_discount;
    }

    public String getGoogle_rate() {
        return google_rate;
    }

    public void setGoogle_rate(String google_rate) {
        this.google_rate = google_rate;
    }

    public float getRating_average() {
        return rating_average;
    }

    public void setRating_average(float rating_average) {
        this.rating_average = rating_average;
    }

    public int getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(int ratings_count) {
        this.ratings_count = ratings_count;
    }

    public int getOrders_count() {
        return orders_count;
    }

    public void setOrders_count(int orders_count) {
        this.orders_count = orders_count;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public int getIsOrderDisabled() {
        return isOrderDisabled;
    }

    public void setIsOrderDisabled(int isOrderDisabled) {
        this.isOrderDisabled = isOrderDisabled;
    }

    public int getHas_fix_delivery_price() {
        return has_fix_delivery_price;
    }

    public void setHas_fix_delivery_price(int has_fix_delivery_price) {
        this.has_fix_delivery_price = has_fix_delivery_price;
    }

    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    /**
     * Returns the held list itself, so edits through it change this place. It is null when the
     * reply had no ratings key.
     */
    public ArrayList<Reviews> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<Reviews> ratings) {
        this.ratings = ratings;
    }
}

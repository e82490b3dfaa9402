/*
 * Holds one address with its coordinates, a display name and a type as a plain bean with no logic.
 */
package com.share.aloo.Models;

/**
 * A saved or picked address; field names match the JSON keys. location_type is home, work or other.
 */
public class MyAddress {
    /**
     * Defaults to 0 when not filled.
     */
    private int id;
    private String address;
    /**
     * Both coordinates are doubles and default to 0, which reads as the point 0,0.
     */
    private double latitude;
    private double longitude;
    private String location_name;
    /**
     * Kept as free text, and nothing here limits it to the values the class comment lists, so any
     * string is stored as given.
     */
    private String location_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }
}

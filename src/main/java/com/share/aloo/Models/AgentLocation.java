/*
 * Holds one latitude and longitude pair as a mutable bean, created empty by the no-argument
 * constructor and filled through the setters.
 */
package com.share.aloo.Models;

/**
 * An agent's last known position on the tracking map.
 */
public class AgentLocation {
    /**
     * Both coordinates are doubles and stay 0 until set, so an unset location reads as the point
     * 0,0.
     */
    private double latitude;
    private double longitude;

    public AgentLocation() {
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
}

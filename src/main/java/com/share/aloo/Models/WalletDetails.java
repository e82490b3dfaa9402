/*
 * Holds a user's Packages plus three String figures for delivery balance, deliveries remaining and
 * package cost, stored and returned as given.
 */
package com.share.aloo.Models;

public class WalletDetails {
    /**
     * Kept as a String, like the other two figures, so any arithmetic needs the caller to parse
     * it, and a null or non-numeric value is not caught here.
     */
    private String deliveries_balance;
    private String deliveries_remaining;
    private String package_cost;
    private Packages user_package;

    public String getDeliveries_balance() {
        return deliveries_balance;
    }

    public void setDeliveries_balance(String deliveries_balance) {
        this.deliveries_balance = deliveries_balance;
    }

    public String getPackage_cost() {
        return package_cost;
    }

    public void setPackage_cost(String package_cost) {
        this.package_cost = package_cost;
    }

    public Packages getUser_package() {
        return user_package;
    }

    public void setUser_package(Packages user_package) {
        this.user_package = user_package;
    }

    public String getDeliveries_remaining() {
        return deliveries_remaining;
    }

    public void setDeliveries_remaining(String deliveries_remaining) {
        this.deliveries_remaining = deliveries_remaining;
    }
}

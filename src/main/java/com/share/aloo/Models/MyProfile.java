/*
 * Holds a User together with rating, wallet and order figures, each stored and returned as given.
 * ratings_average is kept apart from ratings_count and never computed from it. The numeric fields
 * read 0 until they are set, and user reads null.
 */
package com.share.aloo.Models;

public class MyProfile {
    private double ratings_average;
    private int ratings_count;
    private User user;
    private double wallet_balance;
    private int orders_count;

    public double getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(double ratings_average) {
        this.ratings_average = ratings_average;
    }

    public int getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(int ratings_count) {
        this.ratings_count = ratings_count;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public double getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(double wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public int getOrders_count() {
        return orders_count;
    }

    public void setOrders_count(int orders_count) {
        this.orders_count = orders_count;
    }
}

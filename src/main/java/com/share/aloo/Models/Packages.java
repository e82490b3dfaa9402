package com.share.aloo.Models;

/**
 * A delivery package of the wallet; field names match the JSON keys. user_package is only in the
 * reply to buying one: the id of the bought package.
 */
public class Packages {
    private int id;
    private String name;
    private String image;
    /**
     * Price and delivery count are text; parse them before any arithmetic or comparison.
     */
    private String price;
    private String delivery_number;
    /**
     * Read it only from the buy reply; everywhere else it stays 0.
     */
    private int user_package;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDelivery_number() {
        return delivery_number;
    }

    public void setDelivery_number(String delivery_number) {
        this.delivery_number = delivery_number;
    }

    public int getUser_package() {
        return user_package;
    }

    public void setUser_package(int user_package) {
        this.user_package = user_package;
    }
}

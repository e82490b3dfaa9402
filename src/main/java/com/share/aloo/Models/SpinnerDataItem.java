package com.share.aloo.Models;

/**
 * One option of a spinner list; field names match the JSON keys.
 */
public class SpinnerDataItem {
    /**
     * A missing id reads as 0.
     */
    private int id;
    private String name;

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
}

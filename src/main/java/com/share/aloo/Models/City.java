package com.share.aloo.Models;

/**
 * A city nested in a place; field name matches the JSON key.
 */
public class City {
    /**
     * Stays null when the reply leaves out the key.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

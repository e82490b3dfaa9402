package com.share.aloo.Models;

/**
 * A bank in the bank list; field name matches the JSON key.
 */
public class Bank {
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

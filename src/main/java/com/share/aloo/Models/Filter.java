package com.share.aloo.Models;

/**
 * A time filter for the order lists; value is sent as the time interval.
 */
public class Filter {
    private int id;
    private String name;
    /**
     * Plain text, sent unchanged and never parsed here.
     */
    private String value;
    /**
     * Starts false and stays false unless it is set.
     */
    private boolean select;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

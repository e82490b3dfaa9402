/*
 * Holds one notification's message, icon, seen flag, time, type and linked order id as a plain
 * bean.
 */
package com.share.aloo.Models;

/**
 * One entry of the user's notification list; field names match the JSON keys.
 */
public class Notification {
    private String message;
    private String icon;
    /**
     * is_seen is an int flag that reads as 0 when the entry lacks the key.
     */
    private int is_seen;
    /**
     * The time is text as received and is not parsed here.
     */
    private String created_at;
    /**
     * notification_type is free text, and order_id defaults to 0 when the entry carries no order.
     */
    private String notification_type;
    private int order_id;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIs_seen() {
        return is_seen;
    }

    public void setIs_seen(int is_seen) {
        this.is_seen = is_seen;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}

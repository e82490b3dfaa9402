/*
 * Holds one offer: its id, the order it belongs to, the offering agent as a nested User, a price
 * as text and a review count.
 */
package com.share.aloo.Models;

/**
 * An agent's delivery offer on an order; field names match the JSON keys.
 */
public class Offers {
    private int id;
    private int order_id;
    /**
     * A nested User that is null when the reply omits the agent, so any read of its fields needs a
     * check.
     */
    private User agent;
    /**
     * The price is text here while Order.delivery_price is a double, so values moved between the
     * two must be parsed or formatted.
     */
    private String delivery_price;
    private int reviews_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public User getAgent() {
        return agent;
    }

    public void setAgent(User agent) {
        this.agent = agent;
    }

    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    public int getReviews_count() {
        return reviews_count;
    }

    public void setReviews_count(int reviews_count) {
        this.reviews_count = reviews_count;
    }
}

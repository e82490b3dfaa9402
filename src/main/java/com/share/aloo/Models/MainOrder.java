/*
 * Holds three Order lists, for pending, current and past orders, each behind a getter and setter
 * that pass the list reference through unchanged. A list stays null until it is set, and nothing
 * here stops the same order from appearing in more than one list.
 */
package com.share.aloo.Models;

import java.util.ArrayList;

public class MainOrder {

    private ArrayList<Order> pending_orders;
    private ArrayList<Order> current_orders;
    private ArrayList<Order> past_orders;

    public ArrayList<Order> getPending_orders() {
        return pending_orders;
    }

    public void setPending_orders(ArrayList<Order> pending_orders) {
        this.pending_orders = pending_orders;
    }

    public ArrayList<Order> getCurrent_orders() {
        return current_orders;
    }

    public void setCurrent_orders(ArrayList<Order> current_orders) {
        this.current_orders = current_orders;
    }

    public ArrayList<Order> getPast_orders() {
        return past_orders;
    }

    public void setPast_orders(ArrayList<Order> past_orders) {
        this.past_orders = past_orders;
    }
}

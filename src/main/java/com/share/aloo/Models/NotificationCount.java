/*
 * Holds two unseen counters, for support messages and for notifications; each reads 0 until set,
 * and the setters accept any int, negatives included.
 */
package com.share.aloo.Models;

public class NotificationCount {
    private int unseen_support_messages_count;
    private int unseen_notifications_count;

    public int getUnseen_support_messages_count() {
        return unseen_support_messages_count;
    }

    public void setUnseen_support_messages_count(int unseen_support_messages_count) {
        this.unseen_support_messages_count = unseen_support_messages_count;
    }

    public int getUnseen_notifications_count() {
        return unseen_notifications_count;
    }

    public void setUnseen_notifications_count(int unseen_notifications_count) {
        this.unseen_notifications_count = unseen_notifications_count;
    }
}

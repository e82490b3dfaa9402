package com.share.aloo.General;

/**
 * Tells the host screen that the order changed, with the server's data for the change.
 */
public interface OnOrderChangeStatus {
    /**
     * The receiver casts o to the type the server data has.
     */
    void onChange(Object o);
}

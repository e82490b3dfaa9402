/*
 * Holds a single int, isPaymentConfirmed, through a plain getter and setter that check nothing.
 */
package com.share.aloo.Models;

public class CheckPaid {
    private int isPaymentConfirmed;

    public int getIsPaymentConfirmed() {
        return isPaymentConfirmed;
    }

    public void setIsPaymentConfirmed(int isPaymentConfirmed) {
        this.isPaymentConfirmed = isPaymentConfirmed;
    }
}

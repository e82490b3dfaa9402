/*
 * Holds one wallet transaction as three strings; each getter returns what its setter last stored,
 * or null if it was never set.
 */
package com.share.aloo.Models;

/**
 * One wallet transaction; field names match the JSON keys.
 */
public class Wallet {
    /**
     * Kept as text, so no number parsing or rounding happens in this class.
     */
    private String amount;
    private String created_at;
    private String operation_description;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getOperation_description() {
        return operation_description;
    }

    public void setOperation_description(String operation_description) {
        this.operation_description = operation_description;
    }
}

/*
 * Carries the values of one bank transfer receipt as a plain mutable bean, where each setter only
 * stores its value and no field is checked against another.
 */
package com.share.aloo.Models;

/**
 * A bank transfer receipt to send; image is a local file path.
 */
public class BankTransfer {
    /**
     * Both ids default to 0 when never set, so an unset id reads the same as an id of 0.
     */
    private int package_id;
    private int bank_id;
    private String owner_name;
    private String date;
    /**
     * Date and amount are kept as text exactly as given, and nothing here parses or validates
     * them.
     */
    private String amount;
    private String image;

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public int getBank_id() {
        return bank_id;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

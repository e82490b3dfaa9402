/*
 * Holds one saved card's id and its card values and member as strings, with plain getters and
 * setters and no logic.
 */
package com.share.aloo.Models;

/**
 * A saved payment card; field names match the JSON keys and the request fields. The card values
 * are kept encrypted.
 */
public class PaymentCard {
    /**
     * Defaults to 0 when not set.
     */
    private int id;
    /**
     * Values are stored exactly as set. This class neither encrypts nor decrypts, so callers must
     * pass in the already encrypted text that the class comment expects.
     */
    private String cardNo;
    private String cvv2;
    /**
     * Expiry month and year are separate strings, and nothing here checks their range or format.
     */
    private String expMonth;
    private String expYear;
    private String member;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}

/*
 * Groups a WalletDetails object, a Packages list, a Wallet transaction list and a double total,
 * each stored and returned as given by plain accessors.
 */
package com.share.aloo.Models;

import java.util.ArrayList;

public class MainWallet {
    private WalletDetails wallet_details ;
    private ArrayList<Packages> packages;
    private ArrayList<Wallet> wallet_transactions;
    /**
     * Stored as given and never derived here: the class does not sum wallet_transactions.
     */
    private double wallet_total;

    public WalletDetails getWallet_details() {
        return wallet_details;
    }

    public void setWallet_details(WalletDetails wallet_details) {
        this.wallet_details = wallet_details;
    }

    public ArrayList<Packages> getPackages() {
        return packages;
    }

    public void setPackages(ArrayList<Packages> packages) {
        this.packages = packages;
    }

    public double getWallet_total() {
        return wallet_total;
    }

    public void setWallet_total(double wallet_total) {
        this.wallet_total = wallet_total;
    }

    public ArrayList<Wallet> getWallet_transactions() {
        return wallet_transactions;
    }

    public void setWallet_transactions(ArrayList<Wallet> wallet_transactions) {
        this.wallet_transactions = wallet_transactions;
    }
}

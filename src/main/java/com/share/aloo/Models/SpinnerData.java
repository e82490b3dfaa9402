/*
 * Holds seven lists of SpinnerDataItem, for cities, banks, citizenships, advertisements, types,
 * regions and models. All seven share one element type, so only the getter used tells a caller
 * which list it has. Each setter stores the reference it is given and each getter returns it
 * unchanged. Any list reads null until it is set.
 */
package com.share.aloo.Models;

import java.util.ArrayList;

public class SpinnerData {
    private ArrayList<SpinnerDataItem> cities;
    private ArrayList<SpinnerDataItem> banks;
    private ArrayList<SpinnerDataItem> citizenships;
    /**
     * Shares its name with Home's advertisements list but holds SpinnerDataItem entries, not
     * MainAds.
     */
    private ArrayList<SpinnerDataItem> advertisements;
    private ArrayList<SpinnerDataItem> types;
    private ArrayList<SpinnerDataItem> regions;
    private ArrayList<SpinnerDataItem> models;

    public ArrayList<SpinnerDataItem> getCities() {
        return cities;
    }

    public void setCities(ArrayList<SpinnerDataItem> cities) {
        this.cities = cities;
    }

    public ArrayList<SpinnerDataItem> getBanks() {
        return banks;
    }

    public void setBanks(ArrayList<SpinnerDataItem> banks) {
        this.banks = banks;
    }

    public ArrayList<SpinnerDataItem> getCitizenships() {
        return citizenships;
    }

    public void setCitizenships(ArrayList<SpinnerDataItem> citizenships) {
        this.citizenships = citizenships;
    }

    public ArrayList<SpinnerDataItem> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(ArrayList<SpinnerDataItem> advertisements) {
        this.advertisements = advertisements;
    }

    public ArrayList<SpinnerDataItem> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<SpinnerDataItem> types) {
        this.types = types;
    }

    public ArrayList<SpinnerDataItem> getRegions() {
        return regions;
    }

    public void setRegions(ArrayList<SpinnerDataItem> regions) {
        this.regions = regions;
    }

    public ArrayList<SpinnerDataItem> getModels() {
        return models;
    }

    public void setModels(ArrayList<SpinnerDataItem> models) {
        this.models = models;
    }
}

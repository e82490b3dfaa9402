/*
 * Holds an account's profile, location, ratings, bank and vehicle details, and its access token,
 * as a plain bean with one getter and setter per field. The same object serves login replies,
 * agent registration requests and the copy kept in the preferences. Fields that one role does not
 * use stay at their defaults: null for text, 0 for numbers and false for fromProfile. Because the
 * image fields change meaning with the role, code must know where an instance came from before it
 * loads them.
 */
package com.share.aloo.Models;

/**
 * A client or agent account; field names match the JSON keys. Also stored as Gson JSON in the
 * preferences, so every field, the access token included, must keep its name.
 * For agent registration the image fields hold local file paths; from the server they are URLs.
 */
public class User {
    /**
     * Defaults to 0 when not filled.
     */
    private int id;
    private String name;
    private String email;
    private String mobile;
    private String gender;
    private String image;
    /**
     * Account type as text, and nothing here restricts it to client or agent.
     */
    private String type;
    /**
     * isRegistered is an int flag that reads 0 when absent. Its camel-case name must match the key
     * exactly.
     */
    private int isRegistered;
    /**
     * Arrives beside the user in the login reply and is copied in; sent as the Authorization header.
     */
    private String access_token;
    /**
     * verify_code is text and stays null unless the reply carries it.
     */
    private String verify_code;
    /**
     * Latitude and longitude are text here, unlike the double coordinates of AgentLocation and
     * MyAddress, so they must be parsed before any numeric use.
     */
    private String lat;
    private String lng;
    /**
     * ratings_average is a float and ratings_count an int, and both are 0 when absent.
     */
    private float ratings_average;
    private int ratings_count;
    /**
     * The city, region, citizenship and bank ids are ints that stay 0 when unset, so an unset id
     * and an id of 0 read alike.
     */
    private int city_id;
    private int region_id;
    private int citizenship_id;
    private int bank_id;
    /**
     * The IBAN and national id are kept as text, so leading zeros and letters are preserved.
     */
    private String iban_number;
    private String national_id;
    /**
     * There are seven separate image strings, and each stays null until it is set, so a sender
     * must check each one before use.
     */
    private String national_id_image;
    private String license_image;
    private String vehicle_license_image;
    /**
     * The four vehicle photos are separate numbered fields rather than a list, so adding a fifth
     * needs a new field, getter and setter.
     */
    private String vehicle_image1;
    private String vehicle_image2;
    private String vehicle_image3;
    private String vehicle_image4;
    private String vehicle_type;
    private String vehicle_model;
    /**
     * Plate letters and plate numbers are stored apart, both as text, and nothing here joins them.
     */
    private String vehicle_plate_letters;
    private String vehicle_plate_numbers;
    /**
     * True sends agent registration to the profile variant of the endpoint.
     */
    private boolean fromProfile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(int isRegistered) {
        this.isRegistered = isRegistered;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        // Overwrites the token in this object only. The copy kept in the preferences changes only
        // when this object is saved there again.
        this.access_token = access_token;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public float getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(float ratings_average) {
        this.ratings_average = ratings_average;
    }

    public int getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(int ratings_count) {
        this.ratings_count = ratings_count;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getCitizenship_id() {
        return citizenship_id;
    }

    public void setCitizenship_id(int citizenship_id) {
        this.citizenship_id = citizenship_id;
    }

    public int getBank_id() {
        return bank_id;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
    }

    public String getIban_number() {
        return iban_number;
    }

    public void setIban_number(String iban_number) {
        this.iban_number = iban_number;
    }

    public String getNational_id() {
        return national_id;
    }

    public void setNational_id(String national_id) {
        this.national_id = national_id;
    }

    public String getNational_id_image() {
        return national_id_image;
    }

    public void setNational_id_image(String national_id_image) {
        this.national_id_image = national_id_image;
    }

    public String getLicense_image() {
        return license_image;
    }

    public void setLicense_image(String license_image) {
        this.license_image = license_image;
    }

    public String getVehicle_license_image() {
        return vehicle_license_image;
    }

    public void setVehicle_license_image(String vehicle_license_image) {
        this.vehicle_license_image = vehicle_license_image;
    }

    public String getVehicle_image1() {
        return vehicle_image1;
    }

    public void setVehicle_image1(String vehicle_image1) {
        this.vehicle_image1 = vehicle_image1;
    }

    public String getVehicle_image2() {
        return vehicle_image2;
    }

    public void setVehicle_image2(String vehicle_image2) {
        this.vehicle_image2 = vehicle_image2;
    }

    public String getVehicle_image3() {
        return vehicle_image3;
    }

    public void setVehicle_image3(String vehicle_image3) {
        this.vehicle_image3 = vehicle_image3;
    }

    public String getVehicle_image4() {
        return vehicle_image4;
    }

    public void setVehicle_image4(String vehicle_image4) {
        this.vehicle_image4 = vehicle_image4;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getVehicle_model() {
        return vehicle_model;
    }

    public void setVehicle_model(String vehicle_model) {
        this.vehicle_model = vehicle_model;
    }

    public String getVehicle_plate_letters() {
        return vehicle_plate_letters;
    }

    public void setVehicle_plate_letters(String vehicle_plate_letters) {
        this.vehicle_plate_letters = vehicle_plate_letters;
    }

    public String getVehicle_plate_numbers() {
        return vehicle_plate_numbers;
    }

    public void setVehicle_plate_numbers(String vehicle_plate_numbers) {
        this.vehicle_plate_numbers = vehicle_plate_numbers;
    }

    public boolean isFromProfile() {
        return fromProfile;
    }

    /**
     * Defaults to false, so registration goes to the non-profile endpoint unless this is set to
     * true first.
     */
    public void setFromProfile(boolean fromProfile) {
        this.fromProfile = fromProfile;
    }
}

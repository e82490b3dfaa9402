/*
 * Carries one order in both directions: the client fills the request fields, and the server reply
 * fills the rest, all through plain getters and setters. Nested objects (Merchant, MyAddress, User
 * and Offers) are null whenever the reply leaves them out, while int and double fields fall back
 * to 0. The only accessors that do more than name their own field are getDeliveryTime and
 * setDeliveryTime, which read and write delivery_date_time, so both pairs share one value. Prices
 * mix types: order_price and total_amount are text, while delivery_price and the two tax values
 * are doubles.
 */
package com.share.aloo.Models;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

/**
 * An order as the server sends it, and the order being built before it is sent; field names
 * match the JSON keys. place_id, location_id, coupon_id and imageParse are only sent; place,
 * user_location, agent, user and the prices are only read.
 */
public class Order {
    /**
     * Defaults to 0 when unset.
     */
    private int id;
    /**
     * Status as text, and nothing here limits it to known values.
     */
    private String status;
    /**
     * 1 for a package order, 0 for an order from a place.
     */
    private int isPackage;
    private String details;
    private String address;
    private double latitude;
    private double longitude;
    private String package_type;
    private String payment_method;
    private String delivery_status;
    private String delivery_date_time;
    /**
     * place_id, location_id and coupon_id default to 0 when never set, so an id that was never
     * chosen reads the same as an id of 0.
     */
    private int place_id;
    private int location_id;
    private int coupon_id;
    /**
     * Picked photos; each path is uploaded as its own part.
     */
    private ArrayList<Image> imageParse;
    /**
     * Nested reply objects, each of which stays null when its key is missing.
     */
    private Merchant place;
    private MyAddress user_location;
    /**
     * Null until an agent has taken the order.
     */
    private User agent;
    private User user;
    /**
     * Null when the reply has no accepted_offer. Its delivery_price is text, while this order's
     * delivery_price is a double.
     */
    private Offers accepted_offer;
    private String order_number;
    /**
     * order_price and total_amount are text, so parse them before adding them to delivery_price or
     * the tax values.
     */
    private String order_price;
    private String total_amount;
    /**
     * delivery_price, vat_value and added_value_tax are doubles that default to 0.0 when absent,
     * so a missing value adds in as zero.
     */
    private double delivery_price;
    private double vat_value;
    private double added_value_tax;
    private String time_consumed;
    /**
     * pay_url is text and stays null when the reply has none.
     */
    private String pay_url;
    /**
     * is_agent_rated and is_customer_rated are int flags that read 0 when absent.
     */
    private int is_agent_rated;
    private int is_customer_rated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(int isPackage) {
        this.isPackage = isPackage;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
    }

    public String getDelivery_date_time() {
        return delivery_date_time;
    }

    public void setDelivery_date_time(String delivery_date_time) {
        this.delivery_date_time = delivery_date_time;
    }

    public int getPlace_id() {
        return place_id;
    }

    public void setPlace_id(int place_id) {
        this.place_id = place_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public ArrayList<Image> getImageParse() {
        return imageParse;
    }

    /**
     * Stores the caller's list itself, so later changes to that list also change which photos are
     * uploaded.
     */
    public void setImageParse(ArrayList<Image> imageParse) {
        this.imageParse = imageParse;
    }

    public Merchant getPlace() {
        return place;
    }

    public void setPlace(Merchant place) {
        this.place = place;
    }

    public MyAddress getUser_location() {
        return user_location;
    }

    public void setUser_location(MyAddress user_location) {
        this.user_location = user_location;
    }

    public User getAgent() {
        return agent;
    }

    public void setAgent(User agent) {
        this.agent = agent;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Offers getAccepted_offer() {
        return accepted_offer;
    }

    public void setAccepted_offer(Offers accepted_offer) {
        this.accepted_offer = accepted_offer;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public double getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(double delivery_price) {
        this.delivery_price = delivery_price;
    }

    public double getVat_value() {
        return vat_value;
    }

    public void setVat_value(double vat_value) {
        this.vat_value = vat_value;
    }

    public double getAdded_value_tax() {
        return added_value_tax;
    }

    public void setAdded_value_tax(double added_value_tax) {
        this.added_value_tax = added_value_tax;
    }

    public String getTime_consumed() {
        return time_consumed;
    }

    public void setTime_consumed(String time_consumed) {
        this.time_consumed = time_consumed;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public int getIs_agent_rated() {
        return is_agent_rated;
    }

    public void setIs_agent_rated(int is_agent_rated) {
        this.is_agent_rated = is_agent_rated;
    }

    public int getIs_customer_rated() {
        return is_customer_rated;
    }

    public void setIs_customer_rated(int is_customer_rated) {
        this.is_customer_rated = is_customer_rated;
    }

    /**
     * The delivery time the order form writes; it is the same value as delivery_date_time, the key
     * under which it is sent and read back.
     */
    public String getDeliveryTime() {
        // Reads the same field as getDelivery_date_time. For example, after
        // setDelivery_date_time(x) this returns x, and after setDeliveryTime(y),
        // getDelivery_date_time returns y.
        return delivery_date_time;
    }

    /**
     * Overwrites delivery_date_time, so whichever of the two setters runs last wins. There is no
     * separate field to keep in step.
     */
    public void setDeliveryTime(String deliveryTime) {
        this.delivery_date_time = deliveryTime;
    }
}

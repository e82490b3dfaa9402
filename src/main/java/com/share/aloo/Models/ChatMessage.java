package com.share.aloo.Models;

/**
 * One order chat message, read from the realtime database by its bean properties, so the getter
 * and setter names give the keys. send is a local flag: false for a copy not yet echoed back.
 */
public class ChatMessage {
    private String message;
    private String type;
    private String image;
    private String created_at;
    /**
     * Stays 0 when absent, so a message with no sender reads as user 0.
     */
    private int from_user_id;
    private double latitude;
    private double longitude;
    private String map_type;
    /**
     * Also a bean property through isSend and setSend, so it maps to a key named send when the
     * message is read or written.
     */
    private boolean send;

    /**
     * The database reader creates instances through this constructor and then calls the setters,
     * so it must stay public and take no parameters.
     */
    public ChatMessage() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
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

    public String getMap_type() {
        return map_type;
    }

    public void setMap_type(String map_type) {
        this.map_type = map_type;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }
}

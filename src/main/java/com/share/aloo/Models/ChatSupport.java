package com.share.aloo.Models;

/**
 * One support chat message, read from the realtime database by its bean properties, so the
 * getter and setter names give the keys. is_from_support is 0 for the user's own messages.
 */
public class ChatSupport {
    private String message;
    private String image;
    private String created_at;
    /**
     * An int, not a boolean, so the stored value must be a number; renaming its getter renames the
     * key.
     */
    private int is_from_support;
    private String type;

    /**
     * The database reader needs this public no-argument constructor to build each message.
     */
    public ChatSupport() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public int getIs_from_support() {
        return is_from_support;
    }

    public void setIs_from_support(int is_from_support) {
        this.is_from_support = is_from_support;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.share.aloo.Models;

/**
 * Login-family payload: the user and, beside it, the access token; field names match the JSON keys.
 */
public class UserResult {
    /**
     * Both fields stay null when the reply lacks their key; there is no default.
     */
    private User user;
    private String access_token;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}

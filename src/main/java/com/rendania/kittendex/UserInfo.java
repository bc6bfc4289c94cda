/*
 * Holds a user's id, username, email and notification flag as read by Gson; notificationsEnabled
 * is filled from the JSON key "notifications_enabled".
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

class UserInfo {
    private int id;
    private String username;
    private String email;
    @SerializedName(value = "notifications_enabled")
    private boolean notificationsEnabled;

    public UserInfo() {}

    public final int getId()          { return id; }
    public final String getUsername() { return username; }
    public final String getEmail()    { return email; }
    public final boolean isNotificationsEnabled() { return notificationsEnabled; }
}

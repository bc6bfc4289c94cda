/*
 * Maps one feed entry from JSON with Gson, linking snake_case keys to fields through
 * SerializedName. The empty constructor lets Gson create the object.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

class FeedCat {
    private int id;
    private String name;
    private String notes;

    @SerializedName("photo_url")
    private String photoUrl;

    @SerializedName("has_collected")
    private boolean hasCollected;

    @SerializedName("shared_by")
    private String sharedBy;

    public FeedCat() {}

    public final int getId() { return id; }
    public final String getName() { return name; }
    public final String getNotes() { return notes; }
    public final String getPhotoUrl() { return photoUrl; }
    public final boolean isHasCollected() { return hasCollected; }
    public final String getSharedBy() { return sharedBy; }
    /**
     * Changes only the local flag and only from false to true; nothing here sets it back.
     */
    public final void markCollected() { this.hasCollected = true; }
}

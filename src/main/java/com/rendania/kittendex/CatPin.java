package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

/**
 * A cat on the Dex map. Collected cats (shared badge) are placed approximately.
 */
class CatPin {
    private int id;
    private String name;
    private double latitude;
    private double longitude;
    @SerializedName("shared_badge")
    private boolean sharedBadge;

    public final int getId() { return id; }
    public final String getName() { return name; }
    public final double getLatitude() { return latitude; }
    public final double getLongitude() { return longitude; }
    public final boolean isSharedBadge() { return sharedBadge; }
}

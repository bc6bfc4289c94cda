/*
 * Request body for logging a sighting, with every field mapped to its JSON key explicitly.
 * Latitude and longitude are boxed Doubles, so a sighting without a location passes null. Gson's
 * default settings leave null fields out of the output.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

public class SightingCreate {
    @SerializedName("cat_id")
    private int catId;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("notes")
    private String notes;

    @SerializedName("is_cat_of_day")
    private boolean isCatOfDay;

    public SightingCreate(int catId, Double latitude, Double longitude, String notes, boolean isCatOfDay) {
        this.catId = catId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.notes = notes;
        this.isCatOfDay = isCatOfDay;
    }
}

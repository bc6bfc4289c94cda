package com.rendania.kittendex;

import unnamed.JsonFieldName;

/**
 * Request body for logging a sighting. The Double coordinates may be null when no location is
 * known, and the flag maps to is_cat_of_day.
 */
class SightingCreate {
    @JsonFieldName("cat_id")
    private int catId;

    @JsonFieldName("latitude")
    private Double latitude;

    @JsonFieldName("longitude")
    private Double longitude;

    @JsonFieldName("notes")
    private String notes;

    @JsonFieldName("is_cat_of_day")
    private boolean isCatOfDay;

    public SightingCreate(int catId, Double latitude, Double longitude, String notes, boolean isCatOfDay) {
        this.catId = catId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.notes = notes;
        this.isCatOfDay = isCatOfDay;
    }
}

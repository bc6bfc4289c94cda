package com.rendania.kittendex;

import unnamed.JsonFieldName;

class FeedCat {
    private int id;
    private String name;
    private String notes;

    /**
     * The annotations map these fields to snake_case JSON keys.
     */
    @JsonFieldName("photo_url")
    private String photoUrl;

    @JsonFieldName("has_collected")
    private boolean hasCollected;

    @JsonFieldName("shared_by")
    private String sharedBy;

    /**
     * A no-argument constructor leaves every field at its default.
     */
    public FeedCat() {}

    public final int getId() { return id; }
    public final String getName() { return name; }
    public final String getNotes() { return notes; }
    public final String getPhotoUrl() { return photoUrl; }
    public final boolean isHasCollected() { return hasCollected; }
    public final String getSharedBy() { return sharedBy; }
    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    public final void markCollected() { this.hasCollected = true; }
}

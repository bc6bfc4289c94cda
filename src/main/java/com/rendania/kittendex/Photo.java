/*
 * Gson-mapped model of one cat photo. The annotations map the snake_case keys is_primary,
 * uploaded_at and cat_id onto camelCase fields, while id and url map by name. catId can be set but
 * has no getter here.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

class Photo {
    private int id;
    private String url;

    @SerializedName("is_primary")
    private boolean isPrimary;

    @SerializedName("uploaded_at")
    private String uploadedAt;

    @SerializedName("cat_id")
    private int catId;

    public Photo() {}

    public Photo(int i) {}

    // Getters
    public final int getId() { return id; }
    public final String getUploadedAt() { return uploadedAt; }
    public final String getUrl() { return url; }
    public final boolean isPrimary() { return isPrimary; }

    // Setters
    public final void setCatId(int catId) { this.catId = catId; }
    public final void setId(int id) { this.id = id; }
    public final void setPrimary(boolean primary) { isPrimary = primary; }
    public final void setUploadedAt(String uploadedAt) { this.uploadedAt = uploadedAt; }
    public final void setUrl(String url) { this.url = url; }
}

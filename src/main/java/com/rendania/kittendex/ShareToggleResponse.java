/*
 * Gson target for a share toggle reply, carrying the cat's id and its is_shared flag.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

class ShareToggleResponse {
    @SerializedName("cat_id")
    public int catId;

    @SerializedName("is_shared")
    public boolean isShared;

    public ShareToggleResponse() {}
}

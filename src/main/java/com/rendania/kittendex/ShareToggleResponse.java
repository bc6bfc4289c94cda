package com.rendania.kittendex;

import unnamed.JsonFieldName;

/**
 * Share-toggle reply that maps cat_id and is_shared.
 */
class ShareToggleResponse {
    @JsonFieldName("cat_id")
    public int catId;

    @JsonFieldName("is_shared")
    public boolean isShared;

    public ShareToggleResponse() {}
}

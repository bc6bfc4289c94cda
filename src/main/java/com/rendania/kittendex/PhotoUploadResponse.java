/*
 * Gson target for a photo upload reply, with message, url and cat_id mapped by field name.
 */
package com.rendania.kittendex;

class PhotoUploadResponse {
    private String message;
    private String url;
    private int cat_id;
}

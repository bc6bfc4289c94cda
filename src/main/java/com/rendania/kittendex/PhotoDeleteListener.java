/*
 * Runs when the delete confirmation's positive button is pressed. It asks the server to delete the
 * photo by id and passes a GalleryCallback in mode 1 the adapter position captured when the dialog
 * was built.
 */
package com.rendania.kittendex;

import android.content.DialogInterface;

import unnamed.GalleryCallback;

public final class PhotoDeleteListener implements DialogInterface.OnClickListener {
    public final PhotoGalleryActivity activity;
    public final Photo photo;
    public final int position;

    public PhotoDeleteListener(PhotoGalleryActivity activity, Photo photo, int position) {
        this.activity = activity;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        PhotoGalleryActivity activity = this.activity;
        activity.catApi.deletePhoto(this.photo.getId()).enqueue(new GalleryCallback(activity, activity, this.position, 1));
    }
}

/*
 * Handles the reply to a gallery upload or delete, with kind choosing the branch: any kind other
 * than 0 is treated as a delete. On success it shows a toast and then either reloads the list or
 * removes one row locally, handing a copy of the remaining photos to the repository's executor. An
 * HTTP error shows a message chosen by kind and status code.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.rendania.kittendex.PhotoGalleryActivity;
import com.rendania.kittendex.PhotoSyncTask;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Replies to the gallery's changes: 0 the photo upload (success reloads the list), 1 the delete of
 * the photo at position (success takes it out of the grid and the cache).
 */
public final class GalleryCallback extends ApiCallback {
    public final PhotoGalleryActivity activity;
    /**
     * The adapter position of the photo when delete was tapped; only the delete branch reads it,
     * and it checks it against the current list size first.
     */
    public final int position;
    public final int kind;

    public GalleryCallback(PhotoGalleryActivity activity, Context context, int position, int kind) {
        super(context);
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Response response) {
        PhotoGalleryActivity activity = this.activity;
        // Skips the UI work once the screen is closing, since the reply can arrive after the user
        // has left.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        switch (kind) {
            case 0:
                Toast.makeText(activity, "Photo added!", Toast.LENGTH_SHORT).show();
                PhotoGalleryCallback.reload(activity);
                return;
            default:
                Toast.makeText(activity, "Photo deleted", Toast.LENGTH_SHORT).show();
                // A row that had left the grid when tapped has no position: the list is reloaded.
                if (position < 0 || position >= activity.photos.size()) {
                    PhotoGalleryCallback.reload(activity);
                    return;
                }
                // Removing and notifying with the same index lets the adapter animate that single
                // row out instead of rebinding the whole grid.
                activity.photos.remove(position);
                activity.photoAdapter.notifyItemRemoved(position);
                activity.updatePhotoCount();
                activity.updateEmptyState();
                // The copy is taken here on the main thread, so later edits to photos cannot
                // change what the worker saves.
                activity.photoRepository.executor.execute(new PhotoSyncTask(activity.photoRepository, new ArrayList(activity.photos), activity.catId));
        }
    }

    @Override
    public void onHttpError(int code) {
        PhotoGalleryActivity activity = this.activity;
        switch (kind) {
            case 0:
                // For example, 413 shows the size message, while 500 falls through to "Upload
                // failed (500)".
                if (code == 400) Toast.makeText(activity, "Max 5 photos per cat.", Toast.LENGTH_LONG).show();
                else if (code == 413) Toast.makeText(activity, "That photo is too large.", Toast.LENGTH_LONG).show();
                else if (code == 415) Toast.makeText(activity, "That file isn't a supported image type.", Toast.LENGTH_LONG).show();
                else Toast.makeText(activity, "Upload failed (" + code + ")", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(activity, "Couldn't delete photo", Toast.LENGTH_SHORT).show();
        }
    }
}

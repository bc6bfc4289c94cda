package unnamed;

import com.rendania.kittendex.PhotoGalleryActivity;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Takes the cached photos PhotoSyncTask read for the gallery (kind 1) on the main thread. They
 * are shown only while the server's list has not filled the grid yet.
 */
public final class PhotoLoadListener implements Consumer<ArrayList> {
    public final PhotoGalleryActivity activity;
    public final int kind;

    public PhotoLoadListener(PhotoGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(ArrayList cached) {
        PhotoGalleryActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed() || !activity.photos.isEmpty()) return;
        activity.photos.addAll(cached);
        activity.photoAdapter.notifyDataSetChanged();
        activity.updatePhotoCount();
        activity.updateEmptyState();
    }
}

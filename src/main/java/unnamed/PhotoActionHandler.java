package unnamed;

import com.rendania.kittendex.PhotoGalleryActivity;

/**
 * A gallery screen as PhotoGalleryAdapter sees it: the row listeners reach the screen through
 * activity.
 */
public abstract class PhotoActionHandler {
    public final PhotoGalleryActivity activity;

    public PhotoActionHandler(PhotoGalleryActivity activity) {
        this.activity = activity;
    }
}

package unnamed;

import android.view.View;

import com.rendania.kittendex.PhotoFullscreenActivity;

/**
 * The full-screen photo's buttons: 0 back to the gallery, 1 make this photo the cat's primary
 * photo (PATCH photos/{id}/set-primary, answered by CallbackTask 4).
 */
public final class FullscreenClickListener implements View.OnClickListener {
    public final PhotoFullscreenActivity activity;
    public final int kind;

    public FullscreenClickListener(PhotoFullscreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PhotoFullscreenActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            default:
                AppContainer.from(activity).api().setPrimaryPhoto(activity.photoId)
                        .enqueue(new CallbackTask(4, activity, activity));
        }
    }
}

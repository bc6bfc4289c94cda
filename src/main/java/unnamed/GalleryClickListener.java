package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rendania.kittendex.PhotoGalleryActivity;

/**
 * The gallery's two add buttons: 0 takes a photo with the camera (asking for the camera
 * permission first when it is missing), 1 picks an image from the device.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final PhotoGalleryActivity activity;
    public final int kind;

    public GalleryClickListener(PhotoGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PhotoGalleryActivity activity = this.activity;
        switch (kind) {
            case 0:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    activity.launchCamera();
                } else {
                    activity.requestPermissionLauncher.launch(Manifest.permission.CAMERA);
                }
                return;
            default:
                activity.pickImageLauncher.launch("image/*");
        }
    }
}

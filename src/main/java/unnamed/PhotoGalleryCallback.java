package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.rendania.kittendex.PhotoGalleryActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The gallery's launcher results and adapter hosts. 6: camera permission answer (granted opens
 * the camera); 0: the camera's answer (a taken photo is uploaded); 1: the picked image (copied to
 * a cache file and uploaded); 2: the full-screen photo closed (RESULT_OK, a new primary photo,
 * reloads the list); 3 and 4: the hosts the adapter's photo and delete taps reach the screen by.
 */
public final class PhotoGalleryCallback extends PhotoActionHandler implements ActivityResultCallback {
    public final int kind;

    public PhotoGalleryCallback(PhotoGalleryActivity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        PhotoGalleryActivity activity = this.activity;
        switch (kind) {
            case 6:
                if (Boolean.TRUE.equals(result)) activity.launchCamera();
                else Toast.makeText(activity, "Camera permission is needed to take photos", Toast.LENGTH_SHORT).show();
                return;
            case 0:
                if (Boolean.TRUE.equals(result) && activity.photoFile != null) upload(activity, activity.photoFile, "image/jpeg");
                else Toast.makeText(activity, "Photo cancelled", Toast.LENGTH_SHORT).show();
                return;
            case 1: {
                Uri uri = (Uri) result;
                if (uri == null) return;
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    File file = PhotoFiles.createImageFile(activity);
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    String type = activity.getContentResolver().getType(uri);
                    upload(activity, file, type != null ? type : "image/jpeg");
                } catch (IOException | RuntimeException e) {
                    Toast.makeText(activity, "Couldn't read that image", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2:
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) reload(activity);
                return;
            default:
        }
    }

    /** POST photos/upload for the gallery's cat; GalleryCallback 0 reloads the list on success. */
    static void upload(PhotoGalleryActivity activity, File file, String type) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(file, MediaType.parse(type)));
        activity.catApi.uploadPhoto(activity.catId, null, part).enqueue(new GalleryCallback(activity, activity, -1, 0));
    }

    /** GET cats/{id}/photos again; CatLoadCallback shows the list and refreshes the cache. */
    static void reload(PhotoGalleryActivity activity) {
        activity.catApi.getCatPhotos(activity.catId).enqueue(new CatLoadCallback(activity, activity, 0));
    }
}

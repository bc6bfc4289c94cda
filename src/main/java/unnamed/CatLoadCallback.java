package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.rendania.kittendex.AvatarCustomizeActivity;
import com.rendania.kittendex.CatDetail;
import com.rendania.kittendex.PhotoGalleryActivity;
import com.rendania.kittendex.PhotoSyncTask;
import com.rendania.kittendex.RequestCallback2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Replies for the avatar customiser and the photo gallery. Kind 0 is a load: on the avatar screen
 * the cat (its avatar fills the selection and is cached, then the unlocked accessories load),
 * in the gallery the cat's photos. Kind 1 is the avatar save: cached, then the screen closes with
 * RESULT_OK. When the avatar screen can't load, it falls back to its cache and shows it is offline.
 */
public final class CatLoadCallback extends ApiCallback {
    public final Object target;
    public final int kind;

    public CatLoadCallback(Context context, Object target, int kind) {
        super(context);
        this.target = target;
        this.kind = kind;
    }

    /** Stores the avatar now selected on the screen in its cat's avatar_cache row. */
    public static void cacheSelection(AvatarCustomizeActivity a) {
        AvatarCacheRecord record = new AvatarCacheRecord();
        record.catId = a.catId;
        record.avatarColor = a.selectedColor;
        record.avatarExpression = a.selectedExpression;
        record.accessoryHead = a.selectedHead;
        record.accessoryEyes = a.selectedEyes;
        record.accessoryNeck = a.selectedNeck;
        a.avatarManager.executor.execute(new LoadCustomizeTask(a.avatarManager, record));
    }

    /** The cached selection and unlocked set stay, and the offline badge shows. */
    public static void showOffline(AvatarCustomizeActivity a) {
        a.avatarManager.executor.execute(new TaskRunnable(a.avatarManager, 3, new ActivityCallback(a, 2)));
    }

    /**
     * The gallery's photos from the server replace the grid (and whatever the cache showed), then
     * replace the cat's cached photos (PhotoSyncTask mode 1).
     */
    public static void showPhotos(PhotoGalleryActivity g, List photos) {
        if (g.isFinishing() || g.isDestroyed()) return;
        if (photos == null) photos = new ArrayList();
        g.photos.clear();
        g.photos.addAll(photos);
        g.photoAdapter.notifyDataSetChanged();
        g.offlineBadge.setVisibility(View.GONE);
        g.updatePhotoCount();
        g.updateEmptyState();
        g.photoRepository.executor.execute(new PhotoSyncTask(g.photoRepository, new ArrayList(photos), g.catId));
    }

    /** The gallery keeps what the cache showed; with no connection it says it is offline. */
    public static void showPhotosFailed(PhotoGalleryActivity g, boolean offline) {
        if (g.isFinishing() || g.isDestroyed()) return;
        if (offline) g.offlineBadge.setVisibility(View.VISIBLE);
        else Toast.makeText(g, "Couldn't load photos", Toast.LENGTH_SHORT).show();
        g.updatePhotoCount();
        g.updateEmptyState();
    }

    @Override
    public void onSuccess(Response response) {
        if (kind == 0 && !(target instanceof AvatarCustomizeActivity)) {
            // the gallery: the cat's photos
            showPhotos((PhotoGalleryActivity) target, (List) response.body());
            return;
        }
        AvatarCustomizeActivity a = (AvatarCustomizeActivity) target;
        if (a.isFinishing() || a.isDestroyed()) return;
        if (kind == 1) {
            cacheSelection(a);
            Toast.makeText(a, "Avatar saved!", Toast.LENGTH_SHORT).show();
            a.setResult(Activity.RESULT_OK);
            a.finish();
            return;
        }
        CatDetail cat = (CatDetail) response.body();
        if (cat == null) return;
        a.catDetail = cat;
        a.selectedColor = cat.getAvatarColor();
        a.selectedExpression = cat.getAvatarExpression();
        a.selectedHead = cat.getAccessoryHead();
        a.selectedEyes = cat.getAccessoryEyes();
        a.selectedNeck = cat.getAccessoryNeck();
        cacheSelection(a);
        a.refreshViews();
        AppContainer.from(a).api().getUnlockedAccessories().enqueue(new RequestCallback2(0, a, a));
    }

    @Override
    public void onHttpError(int code) {
        failed(false, "Couldn't save the avatar (" + code + ")");
    }

    @Override
    public void onFailure() {
        failed(true, null);
    }

    /** No reply (offline) or an error status: the gallery or avatar screen falls back; a failed save says so. */
    private void failed(boolean offline, String saveError) {
        if (kind == 0 && !(target instanceof AvatarCustomizeActivity)) {
            showPhotosFailed((PhotoGalleryActivity) target, offline);
            return;
        }
        AvatarCustomizeActivity a = (AvatarCustomizeActivity) target;
        if (a.isFinishing() || a.isDestroyed()) return;
        if (kind == 0) {
            showOffline(a);
            return;
        }
        a.saveButton.setEnabled(true);
        if (saveError != null) Toast.makeText(a, saveError, Toast.LENGTH_SHORT).show();
        else super.onFailure();
    }
}

/*
 * Tests one cat's photo gallery against a local server, with an account signed in and a cat
 * created before each test. uploaded posts PNG bytes through TestEnv and takes the highest photo
 * id after each post as the new photo. cache and cachedIds write and read the local photo cache by
 * running PhotoSyncTask on an AppExecutor's executor. The tests cover server photos replacing the
 * cache, offline display from the cache, camera and picker uploads, the server's five-photo limit,
 * setting the primary photo in the full-screen view, and deleting a photo after a confirm dialog.
 */
package com.rendania.kittendex;

import static com.rendania.kittendex.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.rendania.kittendex.server.KittenDexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppExecutor;
import unnamed.PhotoHolder;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryActivityTest {
    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private KittenDexServer server;
    private TestEnv.Account me;
    /**
     * Set in setUp; one test reassigns it so that open shows a second cat.
     */
    private int catId;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestEnv.start();
        me = TestEnv.signIn("alice");
        catId = TestEnv.createCat(me, "Mittens");
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private PhotoGalleryActivity open() {
        // The gallery takes the cat's id and the name it displays from these two extras.
        Intent intent = new Intent(app, PhotoGalleryActivity.class).putExtra("cat_id", catId).putExtra("cat_name", "Mittens");
        return Robolectric.buildActivity(PhotoGalleryActivity.class, intent).setup().get();
    }

    private int[] uploaded(int n) {
        int[] ids = new int[n];
        for (int i = 0; i < n; i++) {
            TestEnv.uploadPhoto(me, catId, PNG);
            // The highest id in the server's map after each upload is taken as the id of the photo
            // just added.
            ids[i] = server.photos.keySet().stream().mapToInt(Integer::intValue).max().getAsInt();
        }
        return ids;
    }

    private static int[] shownIds(PhotoGalleryActivity a) {
        // photos holds untyped objects, so each entry is cast to Photo before its id is read.
        return a.photos.stream().mapToInt(p -> ((Photo) p).getId()).toArray();
    }

    private static PhotoHolder row(PhotoGalleryActivity a, int position) {
        // Idling runs the pending layout so that a holder exists at the requested position.
        shadowOf(Looper.getMainLooper()).idle();
        return (PhotoHolder) a.galleryRecycler.findViewHolderForAdapterPosition(position);
    }

    /** The photos the local cache holds for the cat, read through PhotoSyncTask mode 0. */
    private List<Integer> cachedIds() {
        AtomicReference<ArrayList> got = new AtomicReference<>();
        AppExecutor repo = new AppExecutor(app);
        // The callback does not run on the test thread, so the list is passed back through an
        // AtomicReference and polled.
        repo.executor.execute(new PhotoSyncTask(repo, catId, list -> got.set((ArrayList) list)));
        TestEnv.waitFor(() -> got.get() != null);
        List<Integer> ids = new ArrayList<>();
        for (Object p : got.get()) ids.add(((Photo) p).getId());
        return ids;
    }

    private void cache(int... ids) throws Exception {
        List<Photo> list = new ArrayList<>();
        for (int id : ids) {
            Photo p = new Photo();
            p.setId(id);
            p.setUrl("http://127.0.0.1:9/media/" + id);
            list.add(p);
        }
        AppExecutor repo = new AppExecutor(app);
        // Waiting on the future makes sure the cache write is complete before the test continues.
        repo.executor.submit(new PhotoSyncTask(repo, list, catId)).get();
    }

    @Test
    public void seesTheCatsPhotosFromTheServerWhichReplaceTheCache() throws Exception {
        // Id 900 exists only in the cache, so seeing only the two uploaded photos proves that the
        // server list replaced it.
        cache(900);
        int[] ids = uploaded(2);

        PhotoGalleryActivity a = open();
        TestEnv.waitFor(() -> a.photos.size() == 2 && shownIds(a)[0] == ids[0]);

        assertEquals("Mittens", text(a, R.id.galleryCatName));
        // The label shows the number of photos against the limit of five.
        assertEquals("2 / 5 photos", text(a, R.id.galleryPhotoCount));
        assertEquals(View.GONE, a.offlineBadge.getVisibility());
        assertEquals(View.GONE, a.emptyView.getVisibility());
        // Of the two uploads, only the first is shown as primary.
        assertEquals(View.VISIBLE, row(a, 0).primaryBadge.getVisibility());
        assertEquals(View.GONE, row(a, 1).primaryBadge.getVisibility());
        // The cache is rewritten after the list shows, so it is polled until it holds exactly the
        // server's ids, in order.
        TestEnv.waitFor(() -> cachedIds().equals(List.of(ids[0], ids[1])));
    }

    @Test
    public void withoutConnectionTheCacheShowsAsOfflineOrTheEmptyState() throws Exception {
        cache(900, 901);
        // This cat is created before the server stops and has nothing in the cache.
        int uncached = TestEnv.createCat(me, "Shadow");
        TestEnv.stop();

        PhotoGalleryActivity a = open();
        TestEnv.waitFor(() -> a.offlineBadge.getVisibility() == View.VISIBLE && a.photos.size() == 2);
        assertEquals("2 / 5 photos", text(a, R.id.galleryPhotoCount));
        assertEquals(View.VISIBLE, a.galleryRecycler.getVisibility());

        catId = uncached;
        PhotoGalleryActivity empty = open();
        TestEnv.waitFor(() -> empty.offlineBadge.getVisibility() == View.VISIBLE);
        // The extra idling lets any late list update arrive before the empty state is checked.
        TestEnv.idleFor(200);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.galleryRecycler.getVisibility());
        assertEquals("0 / 5 photos", text(empty, R.id.galleryPhotoCount));
    }

    @Test
    public void takesAPhotoWithTheCameraAndUploadsIt() throws Exception {
        // With camera permission already granted, the click goes straight to the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PhotoGalleryActivity a = open();
        TestEnv.waitFor(() -> a.emptyView.getVisibility() == View.VISIBLE);

        a.findViewById(R.id.btnTakePhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture is told to write to photoUri, and photoFile sits in the images folder of the
        // app's cache directory.
        assertEquals(a.photoUri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(new File(app.getCacheDir(), "images"), a.photoFile.getParentFile());
        // The file is filled with PNG bytes before the result arrives, as the capture app would
        // fill it.
        Files.write(a.photoFile.toPath(), PNG);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);

        TestEnv.waitFor(() -> a.photos.size() == 1);
        assertEquals("Photo added!", ShadowToast.getTextOfLatestToast());
        KittenDexServer.Photo stored = server.photos.values().iterator().next();
        assertEquals(catId, stored.catId);
        // The upload carries the image's content type, which the server records as PNG.
        assertEquals("image/png", stored.contentType);
        assertEquals("1 / 5 photos", text(a, R.id.galleryPhotoCount));
        assertEquals(View.VISIBLE, a.galleryRecycler.getVisibility());
    }

    @Test
    public void picksAnImageAndHandlesCameraRefusalAndTheServersLimit() throws Exception {
        PhotoGalleryActivity a = open();
        TestEnv.waitFor(() -> a.emptyView.getVisibility() == View.VISIBLE);

        // No camera permission: it is asked for; a refusal only explains.
        a.findViewById(R.id.btnTakePhoto).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with PERMISSION_DENIED.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission is needed to take photos", ShadowToast.getTextOfLatestToast());

        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), PNG);
        a.findViewById(R.id.btnPickPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The picker result is a file URI pointing at the same PNG.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestEnv.waitFor(() -> a.photos.size() == 1);
        assertEquals("image/png", server.photos.values().iterator().next().contentType);

        // Four more uploads bring the cat to five photos, so the next pick is refused with the
        // limit message and the server still holds five.
        uploaded(4);
        a.findViewById(R.id.btnPickPhoto).performClick();
        pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestEnv.waitFor(() -> "Max 5 photos per cat.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, server.photos.size());
    }

    @Test
    public void opensAPhotoFullScreenAndMakesItThePrimaryOne() {
        int[] ids = uploaded(2);
        PhotoGalleryActivity a = open();
        TestEnv.waitFor(() -> a.photos.size() == 2);

        // Tapping the second image opens the full-screen view for a result, passing that photo's
        // id.
        row(a, 1).image.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoFullscreenActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ids[1], started.intent.getIntExtra("photo_id", -1));

        // The full-screen activity is built from the very intent the gallery sent.
        PhotoFullscreenActivity full = Robolectric.buildActivity(PhotoFullscreenActivity.class, started.intent).setup().get();
        assertEquals(View.GONE, full.primaryBadge.getVisibility());
        full.setPrimaryButton.performClick();
        TestEnv.waitFor(() -> full.primaryBadge.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, full.setPrimaryButton.getVisibility());
        assertEquals("Main photo updated!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.photos.get(ids[1]).primary);
        // Setting the primary photo records RESULT_OK, which the gallery needs in order to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        full.findViewById(R.id.btnFullscreenBack).performClick();
        assertTrue(full.isFinishing());

        // Delivering that result to the gallery triggers the reload that moves the primary badge
        // to the second photo.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestEnv.waitFor(() -> ((Photo) a.photos.get(1)).isPrimary());
        assertEquals(View.GONE, row(a, 0).primaryBadge.getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).primaryBadge.getVisibility());
    }

    @Test
    public void deletesAPhotoAfterConfirming() {
        int[] ids = uploaded(2);
        PhotoGalleryActivity a = open();
        TestEnv.waitFor(() -> a.photos.size() == 2);

        // deleteTarget only opens a confirm dialog; nothing is deleted until its positive button
        // is pressed.
        row(a, 0).deleteTarget.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestEnv.waitFor(() -> a.photos.size() == 1);
        assertEquals("Photo deleted", ShadowToast.getTextOfLatestToast());
        // Only the second photo remains on the server.
        assertEquals(List.of(ids[1]), new ArrayList<>(server.photos.keySet()));
        assertEquals(ids[1], shownIds(a)[0]);
        assertEquals("1 / 5 photos", text(a, R.id.galleryPhotoCount));
        // The cache is updated after the delete as well, so it is polled until only the remaining
        // id is left.
        TestEnv.waitFor(() -> cachedIds().equals(List.of(ids[1])));
    }
}

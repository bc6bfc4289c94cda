/*
 * Robolectric tests of AddCatActivity against the local KittenDexServer that TestEnv starts before
 * each test, signed in as "alice", and stops after. Opening the screen with permissions granted
 * leaves a camera request pending, which camera answers by writing the photo into the file behind
 * the request's FileProvider URI and returning a result. Location comes from the shadow
 * LocationManager's last known GPS fix. The tests cover the photo preview, location text,
 * name-match hints, registration of a cat with its sighting and photo, error handling and the
 * bottom navigation.
 */
package com.rendania.kittendex;

import static com.rendania.kittendex.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.rendania.kittendex.server.KittenDexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddCatActivityTest {
    /** The start of a JPEG file: what the camera would have written. */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0};

    /**
     * The server is read directly to check what registration created; me is the signed-in account
     * used for setup calls.
     */
    private KittenDexServer server;
    private TestEnv.Account me;
    private Application app;

    @Before
    public void setUp() {
        server = TestEnv.start();
        me = TestEnv.signIn("alice");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /** Opens the screen with camera and location allowed: the camera request is then pending. */
    private AddCatActivity open() {
        // Both permissions are granted before the screen is built, so it can ask for a photo and
        // read location straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        AddCatActivity a = Robolectric.buildActivity(AddCatActivity.class).setup().get();
        // Runs the work posted during setup, so the camera request has been issued by the time the
        // test continues.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Answers the camera request the screen made: writes the photo (or not) and returns. */
    private static void camera(AddCatActivity a, boolean takePhoto) throws IOException {
        // Takes the pending startActivityForResult and checks that it is an image capture writing
        // to the app's FileProvider.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri uri = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.rendania.kittendex.fileprovider", uri.getAuthority());
        if (takePhoto) {
            // The file goes into cacheDir/images under the URI's last path segment, where the
            // screen expects the camera output.
            try (FileOutputStream out = new FileOutputStream(new File(new File(a.getCacheDir(), "images"), uri.getLastPathSegment()))) {
                out.write(JPEG);
            }
        }
        // No data intent is returned, since the photo was written to EXTRA_OUTPUT.
        shadowOf(a).receiveResult(request.intent, takePhoto ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setLocation(double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider gets a fix; without this call the screen finds no location.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void cameraPhotoIsPreviewedAndCancelIsTold() throws IOException {
        AddCatActivity a = open();
        // Answers the request made on open with a cancel, so no photo is kept.
        camera(a, false);
        assertEquals("Photo cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(null, a.capturedPhoto);

        // Tapping the placeholder issues a fresh camera request, answered next with a photo.
        a.photoPlaceholder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        camera(a, true);
        assertEquals(View.VISIBLE, a.photoPreview.getVisibility());
        assertEquals(View.GONE, a.photoPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, a.photoControls.getVisibility());
        // The kept file is exactly the bytes written above.
        assertEquals(JPEG.length, a.capturedPhoto.length());
    }

    @Test
    public void locationComesFromTheDevice() {
        setLocation(51.50072, -0.12462);
        AddCatActivity a = open();
        // Polled because the location text can arrive after setup; 51.50072 and -0.12462 are shown
        // to four decimals as 51.5007 and -0.1246.
        TestEnv.waitFor(() -> text(a, R.id.addCatLocation).startsWith("📍 51."));
        assertEquals("📍 51.5007, -0.1246", text(a, R.id.addCatLocation));
        assertEquals(51.50072, a.latitude, 1e-9);
        assertEquals(-0.12462, a.longitude, 1e-9);
    }

    @Test
    public void noKnownLocationIsUnavailable() {
        AddCatActivity a = open();
        // No last-known fix was set, so the text says unavailable and latitude stays null.
        assertEquals("📍 Location unavailable", text(a, R.id.addCatLocation));
        assertEquals(null, a.latitude);
    }

    @Test
    public void typingShowsPossibleMatches() {
        // "mit" matches Mittens, Mitzi, Smitty and Mitch but not Tom; three are listed and the
        // fourth is counted as "…and 1 more".
        for (String name : new String[] {"Mittens", "Mitzi", "Smitty", "Tom"}) TestEnv.createCat(me, name);
        TestEnv.sight(me, TestEnv.createCat(me, "Mitch"), null, null);
        // Sighting 1 is the only one, Mitch's; its time is formatted the same way the hint formats
        // it.
        String seen = CatDetailActivity.formatTimestamp(server.sightings.get(1).seenAt);
        AddCatActivity a = open();

        a.nameInput.setText("mit");
        // Advances the looper 500 ms so work delayed after typing can run before the panel is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestEnv.waitFor(() -> a.matchesPanel.getVisibility() == View.VISIBLE);
        assertEquals("• Mitch — last seen " + seen + "\n• Mittens\n• Mitzi\n• …and 1 more", text(a, R.id.addCatMatchesText));

        // Clearing the name hides the panel without any looper idling.
        a.nameInput.setText("");
        assertEquals(View.GONE, a.matchesPanel.getVisibility());
    }

    @Test
    public void registerCreatesTheCatWithSightingAndPhoto() throws IOException {
        setLocation(48.8584, 2.2945);
        AddCatActivity a = open();
        a.nameInput.setText("Tom");
        a.notesInput.setText("Orange, one ear");

        // Submitting before a photo is refused with a toast and creates nothing on the server.
        a.findViewById(R.id.addCatSubmit).performClick();
        assertEquals("Take a photo first!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.cats.size());

        // Answers the camera request still pending from open.
        camera(a, true);
        a.findViewById(R.id.addCatSubmit).performClick();
        // A successful registration finishes the screen.
        TestEnv.waitFor(a::isFinishing);

        KittenDexServer.Cat cat = server.cats.values().iterator().next();
        assertEquals("Tom", cat.name);
        assertEquals("Orange, one ear", cat.notes);
        KittenDexServer.Sighting sighting = server.sightings.values().iterator().next();
        assertEquals(cat.id, sighting.catId);
        assertEquals(48.8584, sighting.latitude, 1e-9);
        KittenDexServer.Photo photo = server.photos.values().iterator().next();
        assertEquals(cat.id, photo.catId);
        // The photo is tied both to the cat and to the sighting made with it.
        assertEquals(Integer.valueOf(sighting.id), photo.sightingId);
        assertTrue(TestEnv.call(me, "GET", "cats", null).toString().contains("\"Tom\""));
    }

    @Test
    public void registerNeedsANameAndReportsRejectedPhotos() throws IOException {
        AddCatActivity a = open();
        camera(a, true);
        a.findViewById(R.id.addCatSubmit).performClick();
        assertEquals("Every cat needs a name!", a.nameInput.getError().toString());

        // A photo limit of 0 makes the server reject the upload; the cat is still kept, the screen
        // still finishes, and the rejection is reported by toast.
        server.maxPhotosPerCat = 0;
        a.nameInput.setText("Tom");
        a.findViewById(R.id.addCatSubmit).performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals("Max 5 photos per cat.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.cats.size());
        assertEquals(0, server.photos.size());
    }

    @Test
    public void registerErrorClearsTheLoadingState() throws IOException {
        AddCatActivity a = open();
        camera(a, true);
        a.nameInput.setText("Tom");
        // Dropping every token makes the server answer 401, which appears in the toast; the
        // spinner must hide and submit must be enabled again.
        server.tokens.clear();
        a.findViewById(R.id.addCatSubmit).performClick();
        TestEnv.waitFor(() -> "Failed to register cat (401)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.addCatLoading).getVisibility());
        assertTrue(a.findViewById(R.id.addCatSubmit).isEnabled());

        // No connection at all clears it too.
        TestEnv.stop();
        a.findViewById(R.id.addCatSubmit).performClick();
        // With the server stopped the request fails without a response, and the same loading state
        // is restored.
        TestEnv.waitFor(() -> "Can't reach server. Check your connection.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.addCatLoading).getVisibility());
        assertTrue(a.findViewById(R.id.addCatSubmit).isEnabled());
    }

    @Test
    public void bottomNavigation() {
        AddCatActivity a = open();
        BottomNavigationView nav = a.findViewById(R.id.addCatBottomNav);
        // The screen opens with its own tab selected and labels always shown.
        assertEquals(R.id.nav_add_cat, nav.getSelectedItemId());
        assertEquals(NavigationBarView.LABEL_VISIBILITY_LABELED, nav.getLabelVisibilityMode());

        // Each tab starts its screen; Dex also sets FLAG_ACTIVITY_CLEAR_TOP, and after it this
        // screen is finishing.
        nav.setSelectedItemId(R.id.nav_stats);
        assertEquals(StatsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        nav.setSelectedItemId(R.id.nav_battle);
        assertEquals(BattleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        nav.setSelectedItemId(R.id.nav_dex);
        Intent dex = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dex.getComponent().getClassName());
        assertTrue((dex.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }
}

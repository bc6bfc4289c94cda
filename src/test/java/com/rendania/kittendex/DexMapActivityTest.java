/*
 * Robolectric tests of the Dex map screen, run against a TestEnv that is started and signed in as
 * "alice" before each test and stopped after it. The helpers own and collected seed cats and
 * sightings through TestEnv calls. open builds the activity with the map's data connection
 * switched off, waits for the pin count label to be filled, and lets the main looper run the
 * posted fit. overlays reads the map's overlays, and tap turns a map position into the single tap
 * that the overlay manager receives. The tests cover own cats shown as markers, collected cats
 * shown as circles, the fitted view, opening a cat by tapping, and the empty and one-cat views.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DexMapActivityTest {
    /**
     * The signed-in account that every test works as; cats made through own belong to it.
     */
    private TestEnv.Account me;

    @Before
    public void setUp() {
        // Runs before every test, and stop in tearDown runs after it, so each test begins on a
        // newly started environment with alice signed in.
        TestEnv.start();
        me = TestEnv.signIn("alice");
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /**
     * Creates a cat for me and records one sighting at lat/lon, which is the position the map
     * uses; the returned id is compared with the cat_id extra on the intent.
     */
    private int own(String name, double lat, double lon) {
        int id = TestEnv.createCat(me, name);
        TestEnv.sight(me, id, lat, lon);
        return id;
    }

    /** bob's cat seen at lat/lon, shared, and collected by me. */
    private void collected(String name, double lat, double lon) {
        // A second account owns the cat, so to me it is a collected cat and not one of my own.
        TestEnv.Account bob = TestEnv.register("bob");
        int id = TestEnv.createCat(bob, name);
        TestEnv.sight(bob, id, lat, lon);
        TestEnv.call(bob, "PATCH", "cats/" + id + "/share", null);
        TestEnv.call(me, "POST", "feed/" + id + "/collect", null);
    }

    private static DexMapActivity open() {
        // Only create() runs here, so the map view exists but has not started or drawn yet, and
        // tile fetching can still be switched off.
        ActivityController<DexMapActivity> c = Robolectric.buildActivity(DexMapActivity.class).create();
        // The app fetches tiles; the test's map stays off the network before anything draws.
        assertTrue(c.get().mapView.useDataConnection());
        c.get().mapView.setUseDataConnection(false);
        DexMapActivity a = c.start().postCreate(null).resume().visible().get();
        // The label is empty until the screen has loaded its cats, so a non-empty label shows the
        // load has finished.
        TestEnv.waitFor(() -> ((TextView) a.findViewById(R.id.dexMapPinCount)).length() > 0);
        // the posted fit and the map's animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return a;
    }

    /**
     * Keeps the map's overlay order, so the tests can rely on pins.get(0) being the first cat that
     * was added.
     */
    private static <T extends Overlay> List<T> overlays(DexMapActivity a, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Overlay o : a.mapView.getOverlays()) if (type.isInstance(o)) found.add(type.cast(o));
        return found;
    }

    /** A tap on the map at the screen point of p, as the map's gesture handling delivers it. */
    private static boolean tap(MapView map, GeoPoint p, int dy) {
        // Drawing once into an offscreen bitmap lets the projection reflect the map's current
        // size, centre and zoom before toPixels reads it.
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        Point at = map.getProjection().toPixels(p, null);
        // dy moves the tap up or down in pixels from the point. The result tells whether some
        // overlay handled the tap.
        return map.getOverlayManager().onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y + dy, 0), map);
    }

    @Test
    public void showsOwnCatsAsPinsAndCollectedOnesAsCirclesZoomedToFit() {
        own("Mittens", 51.50, -0.12);
        own("Tom", 51.52, -0.10);
        collected("Luna", 51.51, -0.11);

        DexMapActivity a = open();

        // Two own cats plus one collected cat make three.
        assertEquals("3 cats with location data", ((TextView) a.findViewById(R.id.dexMapPinCount)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.dexMapEmpty).getVisibility());
        List<Marker> pins = overlays(a, Marker.class);
        // Only the two own cats become markers; Luna is drawn as a polygon.
        assertEquals(2, pins.size());
        assertEquals("Mittens", pins.get(0).getTitle());
        assertEquals("Catalogued", pins.get(0).getSnippet());
        assertEquals(51.50, pins.get(0).getPosition().getLatitude(), 1e-9);
        assertEquals(-0.10, pins.get(1).getPosition().getLongitude(), 1e-9);
        List<Polygon> circles = overlays(a, Polygon.class);
        assertEquals(1, circles.size());
        assertEquals("Luna", circles.get(0).getTitle());
        assertEquals("Collected · approximate location", circles.get(0).getSnippet());
        // Every vertex of Luna's circle lies 150 m from her sighting, within 1 m.
        for (GeoPoint p : circles.get(0).getActualPoints()) {
            assertEquals(150.0, p.distanceToAsDouble(new GeoPoint(51.51, -0.11)), 1.0);
        }
        BoundingBox seen = a.mapView.getBoundingBox();
        // The fitted view contains both corners of the own cats' extent, which are Mittens in the
        // south-west and Tom in the north-east.
        assertTrue(seen.contains(51.50, -0.12) && seen.contains(51.52, -0.10));
        // Above zoom 10, so the fit has zoomed in from a wide view.
        assertTrue(a.mapView.getZoomLevelDouble() > 10);

        a.findViewById(R.id.dexMapBackBtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tappingAPinOrCircleOpensThatCat() {
        own("Mittens", 51.50, -0.12);
        int tom = own("Tom", 51.52, -0.10);
        collected("Luna", 51.51, -0.11);
        DexMapActivity a = open();

        // The tap lands 4 px above Tom's position, so it falls on the pin and opens Tom's detail
        // screen.
        assertTrue(tap(a.mapView, new GeoPoint(51.52, -0.10), -4));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(CatDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tom, started.getIntExtra("cat_id", -1));

        // A tap at the centre of Luna's circle lands inside the polygon.
        assertTrue(tap(a.mapView, new GeoPoint(51.51, -0.11), 0));
        // Luna was created last, so the test takes her id as the highest key in the server's cats
        // map.
        int luna = TestEnv.server.cats.keySet().stream().max(Integer::compare).get();
        assertEquals(luna, shadowOf(a).getNextStartedActivity().getIntExtra("cat_id", -1));
    }

    @Test
    public void oneCatIsCentredAtStreetZoomAndNoneShowsTheEmptyState() {
        // Opened before any cat exists, so this shows the empty state.
        DexMapActivity empty = open();
        assertEquals("0 cats with location data", ((TextView) empty.findViewById(R.id.dexMapPinCount)).getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.dexMapEmpty).getVisibility());
        assertTrue(empty.mapView.getOverlays().isEmpty());

        own("Mittens", 51.50, -0.12);
        // A second activity is opened after Mittens is added, so it loads the new data.
        DexMapActivity a = open();
        assertEquals("1 cat with location data", ((TextView) a.findViewById(R.id.dexMapPinCount)).getText().toString());
        // With a single cat the map centres on it at zoom 14 and does not fit a box.
        assertEquals(14.0, a.mapView.getZoomLevelDouble(), 1e-6);
        assertEquals(51.50, a.mapView.getMapCenter().getLatitude(), 1e-4);
        assertEquals(-0.12, a.mapView.getMapCenter().getLongitude(), 1e-4);
    }
}

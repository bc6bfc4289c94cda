/*
 * Shows catalogued cats on an OpenStreetMap map. onCreate applies the saved theme, sets up the map
 * view and requests the pin list from the API, passing this activity to a CallbackTask.
 * refreshMarkers is static and works on the activity's public mapView and pins fields. It rebuilds
 * every overlay from pins, drawing shared-badge pins as a circle of about 150 m and all others as
 * markers, then frames the map around them. onResume and onPause pass the activity lifecycle on to
 * the map view.
 */
package com.rendania.kittendex;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.MapView;

import androidx.appcompat.app.AppCompatActivity;
import org.osmdroid.util.BoundingBox;
import unnamed.CallbackTask;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import unnamed.AppContainer;
import unnamed.TaskRunnable;
import org.osmdroid.views.overlay.Polygon;
import unnamed.ResetClickListener;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.config.Configuration;

public class DexMapActivity extends AppCompatActivity {

    public MapView mapView;
    public List<CatPin> pins = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView because setTheme only affects views inflated
        // after it; when the preference is missing, the default false keeps the base theme.
        if (getApplicationContext().getSharedPreferences("kittendex_theme", MODE_PRIVATE).getBoolean("light_mode", false)) {
            setTheme(R.style.Theme_KittenDex_Light);
        }
        // The user agent is set before the layout inflates the map view, so tile requests carry
        // the app's package name.
        Configuration.getInstance().setUserAgentValue(getPackageName());
        setContentView(R.layout.activity_dex_map);

        mapView = findViewById(R.id.dexMapView);
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMultiTouchControls(true);

        findViewById(R.id.dexMapBackBtn).setOnClickListener(new ResetClickListener(this, 2));

        // The pin request is queued last, after mapView is assigned, and its result goes to a
        // CallbackTask holding this activity.
        AppContainer.from(this).api().getCatMapPins()
                .enqueue(new CallbackTask(2, this, this));
    }

    /**
     * Takes the activity as an argument rather than using an instance, and reads only its pins and
     * mapView fields.
     */
    public static void refreshMarkers(DexMapActivity activity) {
        View emptyView = activity.findViewById(R.id.dexMapEmpty);
        TextView pinCountView = activity.findViewById(R.id.dexMapPinCount);
        // With no pins it shows the empty view and returns before clearing overlays or moving the
        // map.
        if (activity.pins.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            pinCountView.setText("0 cats with location data");
            return;
        }
        emptyView.setVisibility(View.GONE);
        // Pluralises by count: 1 pin gives "1 cat with location data", 3 pins give "3 cats with
        // location data".
        pinCountView.setText(activity.pins.size() + " cat" + (activity.pins.size() == 1 ? "" : "s")
                + " with location data");

        // Clearing first stops repeated calls from stacking duplicate overlays.
        activity.mapView.getOverlays().clear();
        List<GeoPoint> allPoints = new ArrayList<>();
        Drawable catPinIcon = activity.getDrawable(R.drawable.ic_pin_coral);

        for (CatPin pin : activity.pins) {
            GeoPoint point = new GeoPoint(pin.getLatitude(), pin.getLongitude());
            allPoints.add(point);

            if (pin.isSharedBadge()) {
                // Approximate location: translucent filled circle with a solid outline
                Polygon circle = new Polygon(activity.mapView);
                List<GeoPoint> circlePoints = new ArrayList<>(60);
                // Points every 6 degrees on a circle of about 150 m (angular radius in radians) around the pin
                for (int deg = 0; deg < 360; deg += 6) {
                    double bearing = deg * 0.017453292519943295;
                    double lat = point.getLatitude() * 0.017453292519943295;
                    double lon = point.getLongitude() * 0.017453292519943295;
                    // Spherical destination-point formula: from the pin's latitude and longitude,
                    // a bearing and an angular distance, it gives the point that far away. Bearing
                    // 0 lands due north and 90 due east, and the loop adds 60 points (0 to 354
                    // degrees).
                    double destLat = Math.asin(Math.sin(lat) * Math.cos(2.351783914331097e-05)
                            + Math.cos(lat) * Math.sin(2.351783914331097e-05) * Math.cos(bearing));
                    double destLon = lon + Math.atan2(
                            Math.sin(bearing) * Math.sin(2.351783914331097e-05) * Math.cos(lat),
                            Math.cos(2.351783914331097e-05) - Math.sin(lat) * Math.sin(destLat));
                    circlePoints.add(new GeoPoint(destLat / 0.017453292519943295, destLon / 0.017453292519943295));
                }
                circle.setPoints(circlePoints);
                // ARGB colours: the fill uses alpha 0x33 (about 20% opaque) and the outline uses
                // the same hue fully opaque.
                circle.getFillPaint().setColor(0x334ECDC4);
                Paint outlinePaint = circle.getOutlinePaint();
                outlinePaint.setColor(0xFF4ECDC4);
                outlinePaint.setStrokeWidth(3f);
                circle.setTitle(pin.getName());
                circle.setSnippet("Collected · approximate location");
                circle.setOnClickListener(new CatPinOpener(activity, pin));
                activity.mapView.getOverlays().add(circle);
            } else {
                Marker m = new Marker(activity.mapView);
                // The marker keeps its own copy of the position
                GeoPoint position = new GeoPoint(0.0, 0.0);
                position.setLatitude(point.getLatitude());
                position.setLongitude(point.getLongitude());
                position.setAltitude(point.getAltitude());
                m.setPosition(position);
                if (m.isInfoWindowShown()) {
                    if (m.getInfoWindow() != null) {
                        m.getInfoWindow().close();
                    }
                    m.showInfoWindow();
                }
                // Ensures the map configuration is initialised
                Configuration.getInstance();
                // Anchor (0.5, 1.0) puts the icon's bottom centre on the coordinate, so the pin's
                // tip marks the spot.
                m.setAnchor(0.5f, 1.0f);
                // If the drawable cannot be loaded and comes back null, the default icon is used.
                if (catPinIcon != null) m.setIcon(catPinIcon);
                else m.setDefaultIcon();
                m.setTitle(pin.getName());
                m.setSnippet("Catalogued");
                m.setOnMarkerClickListener(new CatPinOpener(activity, pin));
                activity.mapView.getOverlays().add(m);
            }
        }

        // One point would give a zero-size bounding box, so the map uses a fixed zoom of 14 and
        // centres on that point.
        if (allPoints.size() == 1) {
            activity.mapView.getController().setZoom(14.0);
            activity.mapView.getController().animateTo(allPoints.get(0));
        } else {
            // The maxima start at -Double.MAX_VALUE because Double.MIN_VALUE is the smallest
            // positive double and would be wrong for negative coordinates.
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
            double minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
            for (GeoPoint p : allPoints) {
                double lat = p.getLatitude(), lon = p.getLongitude();
                minLat = Math.min(minLat, lat);
                minLon = Math.min(minLon, lon);
                maxLat = Math.max(maxLat, lat);
                maxLon = Math.max(maxLon, lon);
            }
            // The osmdroid argument order is north, east, south, west. Pins at (10, 20) and (12,
            // 25) give north 12, east 25, south 10, west 20.
            BoundingBox bb = new BoundingBox(maxLat, maxLon, minLat, minLon);
            // The box is handed to a TaskRunnable posted to the map view's queue, so it runs later
            // on the UI thread instead of inline.
            activity.mapView.post(new TaskRunnable(activity, 16, bb));
        }
        // Forces a redraw so the rebuilt overlays appear.
        activity.mapView.invalidate();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Forwarded so the map view follows the activity's resume and pause.
        mapView.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

}

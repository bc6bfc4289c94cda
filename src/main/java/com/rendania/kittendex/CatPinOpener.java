/*
 * Opens the detail screen for the cat behind one map pin, whether the user taps its marker or its
 * polygon. Both paths start CatDetailActivity with the pin's id under the "cat_id" extra.
 */
package com.rendania.kittendex;

import android.content.Intent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;

public final class CatPinOpener implements Marker.OnMarkerClickListener, Polygon.OnClickListener {
    public final DexMapActivity activity;
    public final CatPin pin;

    public CatPinOpener(DexMapActivity dexMapActivity, CatPin catPin) {
        this.activity = dexMapActivity;
        this.pin = catPin;
    }

    public void openCatDetail() {
        Intent intent = new Intent(this.activity, CatDetailActivity.class);
        intent.putExtra("cat_id", this.pin.getId());
        this.activity.startActivity(intent);
    }

    public void openCatDetailFromPin() {
        Intent intent = new Intent(this.activity, CatDetailActivity.class);
        intent.putExtra("cat_id", this.pin.getId());
        this.activity.startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker, MapView mapView) {
        openCatDetail();
        // Returning true tells osmdroid the tap is consumed, so it is not passed on to overlays
        // beneath.
        return true;
    }

    @Override
    public boolean onClick(Polygon polygon, MapView mapView, GeoPoint eventPos) {
        openCatDetailFromPin();
        // The polygon tap is consumed in the same way as the marker tap.
        return true;
    }
}

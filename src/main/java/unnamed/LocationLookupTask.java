package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;

import com.rendania.kittendex.AddCatActivity;

import java.util.List;
import java.util.Locale;

/**
 * Names the add-cat location. Run on a worker thread, it asks the Geocoder for up to maxResults
 * addresses (street and town of the first; the coordinates when none is found) and posts itself
 * to the main handler, where it shows "📍 place" in locationText.
 */
public final class LocationLookupTask implements Runnable {
    public final AddCatActivity activity;
    public final double latitude;
    public final double longitude;
    public final Handler handler;
    public final int maxResults;
    public String place;

    public LocationLookupTask(AddCatActivity activity, double latitude, double longitude, Handler handler, int maxResults) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.handler = handler;
        this.maxResults = maxResults;
    }

    @Override
    public void run() {
        if (place != null) {
            if (!activity.isFinishing() && !activity.isDestroyed()) activity.locationText.setText("📍 " + place);
            return;
        }
        String found = null;
        try {
            List<Address> addresses = new Geocoder(activity, Locale.getDefault()).getFromLocation(latitude, longitude, maxResults);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String street = address.getThoroughfare();
                String town = address.getLocality();
                found = street != null && town != null ? street + ", " + town
                        : street != null ? street : town != null ? town : address.getAddressLine(0);
            }
        } catch (Exception e) {
            // No geocoder service or no network: the coordinates stand in.
        }
        place = found != null ? found : String.format(Locale.getDefault(), "%.4f, %.4f", latitude, longitude);
        handler.post(this);
    }
}

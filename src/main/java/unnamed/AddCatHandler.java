/*
 * Routes every callback of the add-cat screen through one class: each instance serves as the
 * bottom-navigation listener, the activity-result callback, and the location task's success and
 * failure listeners, with kind choosing how activity results are read. Navigation items either
 * keep the current screen or start another one with the transition animation suppressed. A
 * permission-result map starts the camera and location requests. A photo result loads
 * activity.photoUri into the preview through Glide. A delivered location is stored on the activity
 * and looked up on a new thread, and a missing location or a failure shows an unavailable message.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationBarView;

import com.rendania.kittendex.AddCatActivity;
import com.rendania.kittendex.BattleActivity;
import com.rendania.kittendex.FeedActivity;
import com.rendania.kittendex.MainActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.StatsActivity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AddCatHandler implements NavigationBarView.OnItemSelectedListener, OnSuccessListener, ActivityResultCallback, OnFailureListener {
  /**
   * Chooses how onActivityResult casts its argument: 0 means a permission map of names to
   * Booleans, and every other value means a Boolean photo outcome.
   */
  public final int kind;

  public final AddCatActivity activity;


  public AddCatHandler(AddCatActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }



  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Add-cat is the current screen, so returning true keeps the item selected without starting
    // anything.
    if (id == R.id.nav_add_cat) return true;
    if (id == R.id.nav_dex) {
      Intent i = new Intent(activity, MainActivity.class);
      // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
      // new copy on top of the back stack.
      i.setFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP
              | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      activity.startActivity(i);
      activity.finish();
      // Called after finish with zero animations so the switch between tabs happens without a
      // transition.
      activity.overridePendingTransition(0, 0);
      return true;
    }
    if (id == R.id.nav_stats) {
      // Stats is started without finishing this activity, so pressing back returns to the add-cat
      // screen.
      activity.startActivity(new Intent(activity, StatsActivity.class));
      return true;
    }
    if (id == R.id.nav_feed || id == R.id.nav_battle) {
      Intent i = new Intent(activity, id == R.id.nav_feed ? FeedActivity.class : BattleActivity.class);
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      activity.startActivity(i);
      activity.overridePendingTransition(0, 0);
      activity.finish();
      activity.overridePendingTransition(0, 0);
      return true;
    }

    // False for any other id tells the navigation view not to select that item.
    return false;
  }

  @Override
  public void onActivityResult(Object result) {
    switch (kind) {
      case 0:
        {

          // Each permission maps to its grant outcome, and Boolean.TRUE.equals treats an absent
          // entry or a null value as not granted.
          Map<String, Boolean> results = (Map<String, Boolean>) result;

          boolean cameraGranted =
                  Boolean.TRUE.equals(results.get(Manifest.permission.CAMERA));

          boolean locationGranted =
                  Boolean.TRUE.equals(
                          results.get(Manifest.permission.ACCESS_FINE_LOCATION));

          // Camera and location are checked separately, so granting only one of them still starts
          // that one flow.
          if (cameraGranted) {
            this.activity.launchCamera();
          }

          if (locationGranted) {
            this.activity.requestLocation();
          }

          return;
        }
      default:
        // A false result or a missing photoUri both end in the cancelled toast, so the preview is
        // only shown for a real capture.
        if ((Boolean) result && activity.photoUri != null) {

          RequestManager manager = Glide.with(activity);
          Uri uri = activity.photoUri;
          RequestBuilder builder =
                  manager.as(Drawable.class);
          RequestBuilder request = builder.load((Object) uri);
          // android.resource URIs get the activity theme and a signature built from the night-mode
          // bits and a per-package version key, so a cached image is not reused after the night
          // mode or the app version changes.
          if (uri != null && "android.resource".equals(uri.getScheme())) {
            Context context = activity;
            BaseRequestOptions themed = (RequestBuilder) request.theme(context.getTheme());
            String packageName = context.getPackageName();
            ConcurrentHashMap keys = VersionSignatures.PACKAGE_KEYS;
            // Keys are cached per package name in a shared map, so the package lookup runs only
            // once for each package.
            Key key = (Key) keys.get(packageName);
            if (key == null) {
              PackageInfo packageInfo;
              try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
              } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                packageInfo = null;
              }
              // If the package info can't be resolved, a random UUID takes the place of the
              // version code, and that key stays in the map for later requests.
              String version = packageInfo != null ? String.valueOf(packageInfo.versionCode)
                      : UUID.randomUUID().toString();
              ObjectKey versionKey = new ObjectKey(version);
              // putIfAbsent makes concurrent callers agree on one key; if another thread stored
              // its key first, that stored key is used and this new one is dropped.
              key = (Key) keys.putIfAbsent(packageName, versionKey);
              if (key == null) {
                key = versionKey;
              }
            }
            // Masking uiMode keeps only the night bits: for example, a uiMode of 0x21 gives 0x20,
            // which is UI_MODE_NIGHT_YES.
            int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            request = (RequestBuilder) themed.signature(new ResourceSignature(nightMode, key));
          }
          request.into(activity.photoPreview);

          // Shows the preview and the controls and hides the placeholder, only after the load has
          // been requested.
          activity.photoPreview.setVisibility(View.VISIBLE);
          activity.photoPlaceholder.setVisibility(View.GONE);
          activity.photoControls.setVisibility(View.VISIBLE);

        } else {
          Toast.makeText(activity, "Photo cancelled", Toast.LENGTH_SHORT).show();
        }
    }
  }

  @Override
  public void onSuccess(Object result) {
    Location location = (Location) result;

    // A task can succeed and still deliver a null location, and that case gets the same message as
    // onFailure.
    if (location != null) {
      activity.latitude = location.getLatitude();
      activity.longitude = location.getLongitude();

      double lat = activity.latitude;
      double lng = activity.longitude;

      Handler main = new Handler(Looper.getMainLooper());

      // The coordinates are copied into locals and passed with a main-looper Handler, so the
      // background thread works on fixed values.
      new Thread(new LocationLookupTask(
              activity,
              lat,
              lng,
              main,
              1
      )).start();

    } else {
      activity.locationText.setText("📍 Location unavailable");
    }
  }

  @Override
  public void onFailure(Exception e) {
    activity.locationText.setText("📍 Location unavailable");
  }
}

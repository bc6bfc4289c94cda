/*
 * Drives the add-a-cat screen, which asks for camera and fine-location permission as soon as it
 * opens and again on each photo tap. The camera writes into a file made by PhotoFiles and shared
 * through a FileProvider URI. Only a reported save copies that file into capturedPhoto. Camera and
 * permission results, the location lookup and the bottom bar all report to AddCatHandler. Name
 * edits go to ActivityTask, and Register goes to ActivityClickListener. The upload reply reaches
 * CatListLoader, and onUploadFinished then shows "Almost done..." while the achievement check
 * runs.
 */
package com.rendania.kittendex;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.ActivityTask;
import unnamed.AddCatHandler;
import unnamed.CatListLoader;
import unnamed.PhotoFiles;
import unnamed.TaskRunner;

/**
 * Registers a new cat: a camera photo, the device's last known location, a name (with possible
 * matches among the user's cats while typing) and notes. Register creates the cat, logs its first
 * sighting at the location, uploads the photo, runs the achievement check and closes.
 */
public class AddCatActivity extends AppCompatActivity {

    /**
     * Asked for together, so one result covers both the camera and the location lookup.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Both fields are disabled by showLoading while work is in flight, so the values sent can't
     * change mid-request.
     */
    public EditText nameInput, notesInput;
    /** The photo file, set once the camera has saved into it. */
    public File capturedPhoto;
    /**
     * The content URI handed to the camera app; it points at photoFile, not at a path the camera
     * app could open directly.
     */
    public Uri photoUri;
    public ImageView photoPreview;
    public View photoPlaceholder, photoControls;
    public TextView locationText;
    /**
     * Boxed, so they start as null rather than 0.0.
     */
    public Double latitude, longitude;
    public View matchesPanel;
    public TextView matchesText;

    /**
     * The file the camera was last asked to fill. It can differ from capturedPhoto: after a
     * cancelled retake, capturedPhoto still holds the earlier saved photo.
     */
    private File photoFile;
    private Button submitButton;
    private View loadingView;
    private TextView loadingText;

    /**
     * Launchers are registered at field initialisation because registerForActivityResult must run
     * before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new AddCatHandler(this, 0));

    /**
     * Kept as a field so the camera callback below can pass its result to it after updating
     * capturedPhoto.
     */
    private final AddCatHandler cameraHandler = new AddCatHandler(this, 1);

    private final ActivityResultLauncher<Uri> takePictureLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(), saved -> {
                // Boolean.TRUE.equals treats a null result like false, leaving capturedPhoto
                // unchanged.
                if (Boolean.TRUE.equals(saved)) capturedPhoto = photoFile;
                cameraHandler.onActivityResult(saved);
            });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView; once the views are inflated they keep the
        // theme they were built with.
        if (getApplicationContext().getSharedPreferences("kittendex_theme", 0).getBoolean("light_mode", false))
            setTheme(R.style.Theme_KittenDex_Light);
        setContentView(R.layout.activity_add_cat);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("Add a cat");

        nameInput = findViewById(R.id.addCatName);
        notesInput = findViewById(R.id.addCatNotes);
        photoPreview = findViewById(R.id.addCatPhotoPreview);
        photoPlaceholder = findViewById(R.id.addCatPhotoPlaceholder);
        photoControls = findViewById(R.id.addCatPhotoControls);
        locationText = findViewById(R.id.addCatLocation);
        matchesPanel = findViewById(R.id.addCatMatchesPanel);
        matchesText = findViewById(R.id.addCatMatchesText);
        submitButton = findViewById(R.id.addCatSubmit);
        loadingView = findViewById(R.id.addCatLoading);
        loadingText = findViewById(R.id.addCatLoadingText);

        BottomNavigationView nav = findViewById(R.id.addCatBottomNav);
        nav.setSelectedItemId(R.id.nav_add_cat);
        nav.setOnItemSelectedListener(new AddCatHandler(this, 0));

        // Taking the photo again goes through the permission check, like the first time.
        photoPlaceholder.setOnClickListener(v -> permissionLauncher.launch(PERMISSIONS));
        findViewById(R.id.addCatRetake).setOnClickListener(v -> permissionLauncher.launch(PERMISSIONS));
        nameInput.addTextChangedListener(new ActivityTask(this));
        submitButton.setOnClickListener(new ActivityClickListener(this, 0));

        // Starts the flow at once, so the permission prompt appears without a tap.
        permissionLauncher.launch(PERMISSIONS);
    }

    /**
     * Used both to show and to hide the overlay; the message is set even when hiding. While
     * loading is true, submit and both inputs are disabled.
     */
    public final void showLoading(String message, boolean loading) {
        loadingText.setText(message);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(!loading);
        nameInput.setEnabled(!loading);
        notesInput.setEnabled(!loading);
    }

    public final void launchCamera() {
        try {
            photoFile = PhotoFiles.createImageFile(this);
            // The authority is the package name plus ".fileprovider" and must match the
            // FileProvider the app declares, or getUriForFile throws.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            takePictureLauncher.launch(photoUri);
        } catch (IOException e) {
            // Only file creation is caught; the camera is then not launched and photoUri keeps its
            // previous value.
            Toast.makeText(this, "Couldn't create photo file", Toast.LENGTH_SHORT).show();
        }
    }

    /** The device's last known position (GPS, else network), handed to AddCatHandler. */
    public final void requestLocation() {
        AddCatHandler handler = new AddCatHandler(this, 0);
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // GPS is tried first and the network provider is the fallback; if both have no fix,
            // the handler receives null.
            if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            handler.onSuccess(location);
        } catch (SecurityException | IllegalArgumentException e) {
            handler.onFailure(e);
        }
    }

    /** Last step of registering: the achievement check, then the screen closes. */
    public final void onUploadFinished() {
        showLoading("Almost done...", true);
        AchievementChecker.checkAndShowUnlocks(this, new TaskRunner(this, 1));
    }

    /** Uploads the captured photo for the new cat, linked to its first sighting when there is one. */
    public static void uploadPhoto(AddCatActivity activity, ApiService api, int catId, Integer sightingId) {
        activity.showLoading("Uploading photo...", true);
        File photo = activity.capturedPhoto;
        // capturedPhoto must be set before this runs, since photo.getName() is called on it. The
        // part is named "file" and sent as image/jpeg whatever the camera wrote.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", photo.getName(),
                RequestBody.create(photo, MediaType.parse("image/jpeg")));
        // sightingId may be null, for an upload not tied to a sighting; the reply is handled by
        // CatListLoader kind 1.
        api.uploadPhoto(catId, sightingId, part).enqueue(new CatListLoader(activity, activity, 1));
    }
}

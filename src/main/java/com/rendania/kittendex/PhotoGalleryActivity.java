/*
 * Shows a cat's photos in a three-column grid and lets the user add photos by camera or picker.
 * onCreate reads cat_id and cat_name and builds the adapter over the shared photos list. It then
 * starts two loads back to back, a PhotoSyncTask on photoRepository's executor and a getCatPhotos
 * network call, both reporting through callbacks that hold this activity. Results from the four
 * launchers arrive through PhotoGalleryCallback instances told apart by an integer code.
 * updatePhotoCount and updateEmptyState refresh the header and empty view from the current list.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.GalleryClickListener;
import unnamed.CatLoadCallback;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.PhotoFiles;
import unnamed.AppContainer;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PhotoGalleryCallback;
import unnamed.PhotoLoadListener;
import unnamed.AppExecutor;

public class PhotoGalleryActivity extends AppCompatActivity {

    public int catId;
    public String catName;

    /**
     * The adapter holds this same list object, so a change here shows in the grid only after the
     * adapter is notified.
     */
    public final ArrayList photos = new ArrayList<>();
    public PhotoGalleryAdapter photoAdapter;
    public ApiService catApi;
    public RecyclerView galleryRecycler;
    public LinearLayout emptyView;
    public TextView catNameView;
    public TextView photoCountView;
    public TextView offlineBadge;
    /**
     * Its executor field runs the PhotoSyncTask started in onCreate.
     */
    public AppExecutor photoRepository;

    /**
     * Kept as fields because the camera result arrives in a later callback, after launchCamera has
     * already returned.
     */
    public File photoFile;
    public Uri photoUri;

    /**
     * registerForActivityResult must be called before the activity is started, which field
     * initializers satisfy; each launcher's callback carries its own code (6, 0, 1, 2).
     */
    public final ActivityResultLauncher requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new PhotoGalleryCallback(this, 6));

    public final ActivityResultLauncher takePictureLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            new PhotoGalleryCallback(this, 0));

    public final ActivityResultLauncher pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new PhotoGalleryCallback(this, 1));

    public final ActivityResultLauncher pickMultipleLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new PhotoGalleryCallback(this, 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean light = getApplicationContext()
                .getSharedPreferences("kittendex_theme", Context.MODE_PRIVATE)
                .getBoolean("light_mode", false);
        if (light) setTheme(R.style.Theme_KittenDex_Light);
        setContentView(R.layout.activity_photo_gallery);

        // Set to -1 when no cat_id extra is passed; the value goes unchanged to both the local
        // sync and the API call.
        catId = getIntent().getIntExtra("cat_id", -1);
        catName = getIntent().getStringExtra("cat_name");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Photos");
        }

        catApi = AppContainer.from(this).api();
        photoRepository = new AppExecutor(this);

        // Views
        galleryRecycler = findViewById(R.id.galleryRecycler);
        emptyView = findViewById(R.id.galleryEmpty);
        catNameView = findViewById(R.id.galleryCatName);
        photoCountView = findViewById(R.id.galleryPhotoCount);
        offlineBadge = findViewById(R.id.offlineBadge);

        catNameView.setText(catName);

        // The adapter receives two more callbacks bound to this activity, with codes 3 and 4.
        photoAdapter = new PhotoGalleryAdapter(photos,
                new PhotoGalleryCallback(this, 3),
                new PhotoGalleryCallback(this, 4));

        galleryRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        galleryRecycler.setAdapter(photoAdapter);

        // Neither load waits for the other; each reports back through its own callback.
        photoRepository.executor.execute(new PhotoSyncTask(photoRepository, catId, new PhotoLoadListener(this, 1)));

        // API load
        catApi.getCatPhotos(catId).enqueue(new CatLoadCallback(this, this, 0));

        findViewById(R.id.btnTakePhoto).setOnClickListener(new GalleryClickListener(this, 0));

        findViewById(R.id.btnPickPhoto).setOnClickListener(new GalleryClickListener(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { finish(); return true; }
        return super.onOptionsItemSelected(item);
    }

    public final void launchCamera() {
        try {
            photoFile = PhotoFiles.createImageFile(this);
            // getUriForFile maps the file to a content URI through the provider registered under
            // this package-based authority; the camera app writes to that URI, not to the raw
            // path.
            photoUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", photoFile);
            takePictureLauncher.launch(photoUri);
        } catch (IOException e) {
            Toast.makeText(this, "Couldn't create photo file", Toast.LENGTH_SHORT).show();
        }
    }

    public final void updatePhotoCount() {
        // The 5 is fixed text, not read from the list; for example, three photos read "3 / 5
        // photos".
        photoCountView.setText(photos.size() + " / 5 photos");
    }

    public final void updateEmptyState() {
        // The grid and the empty view are always toggled opposite each other.
        boolean empty = photos.isEmpty();
        galleryRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}

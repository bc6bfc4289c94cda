/*
 * Displays one photo full screen from intent extras and offers to mark it primary. onCreate
 * applies the theme, hides the status bar and action bar, reads photo_id, is_primary and
 * photo_url, and loads the URL into the image with Glide. It wires the back and set-primary
 * buttons to listeners that receive this activity. That is why photoId, isPrimary, primaryBadge
 * and setPrimaryButton are public fields those listeners can reach.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;
import unnamed.FullscreenClickListener;

public class PhotoFullscreenActivity extends AppCompatActivity {

    /**
     * Set to -1 when the launching intent carries no photo_id extra.
     */
    public int photoId;
    public boolean isPrimary;
    public TextView primaryBadge;
    public Button setPrimaryButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean light = getApplicationContext()
                .getSharedPreferences("kittendex_theme", Context.MODE_PRIVATE)
                .getBoolean("light_mode", false);
        if (light) setTheme(R.style.Theme_KittenDex_Light);
        // The fullscreen window flag is set before setContentView, so the layout is first drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_photo_fullscreen);

        photoId = getIntent().getIntExtra("photo_id", -1);
        isPrimary = getIntent().getBooleanExtra("is_primary", false);

        String photoUrl = getIntent().getStringExtra("photo_url");

        ImageView fullscreenPhoto = findViewById(R.id.fullscreenPhoto);
        primaryBadge = findViewById(R.id.primaryBadge);
        setPrimaryButton = findViewById(R.id.btnSetPrimary);

        Context context = this;

        Glide.with(context)
                .load(photoUrl)
                .into(fullscreenPhoto);

        findViewById(R.id.btnFullscreenBack).setOnClickListener(new FullscreenClickListener(this, 0));

        // Exactly one of the two views is shown: a primary photo shows the badge, any other photo
        // shows the button.
        primaryBadge.setVisibility(isPrimary ? View.VISIBLE : View.GONE);
        setPrimaryButton.setVisibility(isPrimary ? View.GONE : View.VISIBLE);
        setPrimaryButton.setOnClickListener(new FullscreenClickListener(this, 1));
    }
}

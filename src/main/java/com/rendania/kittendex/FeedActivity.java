/*
 * Hosts the feed screen. It applies the saved theme, hides the action bar, places a FeedFragment
 * in its container and wires the bottom navigation, keeping the feed tab selected each time the
 * activity resumes.
 */
package com.rendania.kittendex;

import android.os.Bundle;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.FeedFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.NavItemSelectedListener;

public class FeedActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplicationContext().getSharedPreferences("kittendex_theme", MODE_PRIVATE).getBoolean("light_mode", false)) {
            setTheme(R.style.Theme_KittenDex_Light);
        }
        setContentView(R.layout.activity_feed);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding another would duplicate it.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Show the feed fragment in its container
            transaction.replace(R.id.feedFragmentContainer, new FeedFragment(), null);
            transaction.commit();
        }

        BottomNavigationView nav = findViewById(R.id.feedBottomNav);
        // The tab is selected before the listener is attached, so this initial selection is not
        // sent to NavItemSelectedListener.
        nav.setSelectedItemId(R.id.nav_feed);
        nav.setOnItemSelectedListener(new NavItemSelectedListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        BottomNavigationView nav = findViewById(R.id.feedBottomNav);
        // The null check covers a layout without the navigation view. Returning to this screen
        // highlights the feed tab again.
        if (nav != null) nav.setSelectedItemId(R.id.nav_feed);
    }
}

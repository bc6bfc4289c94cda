/*
 * Hosts the stats fragment above a bottom navigation bar. onCreate applies the theme, turns off
 * the transition animation and adds StatsFragment only on first creation. It marks the stats tab
 * selected before attaching the navigation listener, and onResume selects the tab again each time
 * the screen returns.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.StatsFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import unnamed.NavItemSelectedListener;

public class StatsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean light = getApplicationContext()
                .getSharedPreferences("kittendex_theme", Context.MODE_PRIVATE)
                .getBoolean("light_mode", false);
        if (light) setTheme(R.style.Theme_KittenDex_Light);
        setContentView(R.layout.activity_stats);
        // Zero enter and exit animations make the move between tabs look like an in-place swap.
        overridePendingTransition(0, 0);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would throw away its restored state.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.statsFragmentContainer, new StatsFragment(), null);
            transaction.commit();
        }

        BottomNavigationView nav = findViewById(R.id.statsBottomNav);
        // Selecting before the listener is set keeps this initial selection from reaching the
        // listener.
        nav.setSelectedItemId(R.id.nav_stats);
        nav.setOnItemSelectedListener(new NavItemSelectedListener(this, 11));
    }

    @Override
    public final void onResume() {
        super.onResume();
        BottomNavigationView nav = findViewById(R.id.statsBottomNav);
        // Re-marks the stats tab whenever the activity returns to the foreground; the null check
        // guards against a layout without the bar.
        if (nav != null) nav.setSelectedItemId(R.id.nav_stats);
    }
}

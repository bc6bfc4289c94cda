/*
 * Shows the terms and conditions screen. It applies the light theme when the saved preference asks
 * for it, inflates the layout, fills the last-updated line and body from string resources, and
 * closes when the action bar's up button is pressed.
 */
package com.rendania.kittendex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TermsActivity extends AppCompatActivity {

    private static final String PREFS_THEME   = "kittendex_theme";
    private static final String KEY_LIGHT_MODE = "light_mode";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences(PREFS_THEME, MODE_PRIVATE);
        boolean lightMode = prefs.getBoolean(KEY_LIGHT_MODE, false);
        // setTheme has to run before setContentView so the inflated views pick up the light theme;
        // when the flag is false, the activity's default theme stays.
        if (lightMode) {
            setTheme(R.style.Theme_KittenDex_Light);
        }

        setContentView(R.layout.activity_terms);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Terms & Conditions");
        }

        TextView tvLastUpdated = findViewById(R.id.termsLastUpdated);
        tvLastUpdated.setText(getString(R.string.terms_last_updated));

        TextView tvBody = findViewById(R.id.termsBody);
        tvBody.setText(getString(R.string.terms_body));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes this activity, returning to whatever screen lies beneath it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

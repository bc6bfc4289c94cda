/*
 * Shows a login form unless a session token is already stored, in which case it forwards straight
 * on without inflating any layout. The saved light-theme flag is read first, then the token; only
 * when no token is found are the layout, the view fields and the three button listeners set up.
 * openNextScreen picks onboarding or the main screen from a separate preferences file and replaces
 * the whole task with it. setLoading and showError switch the button and the error label while a
 * login attempt is running.
 */
package com.rendania.kittendex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.LoginNavClickListener;
import unnamed.PreferencesHolder;

public class LoginActivity extends AppCompatActivity {

    public PreferencesHolder session;
    public EditText usernameField;
    public EditText passwordField;
    public TextView errorText;
    public Button loginButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply light/dark theme before inflating the layout.
        SharedPreferences themePrefs = getApplicationContext()
            .getSharedPreferences("kittendex_theme", 0);
        // A missing key reads as false, so the default theme applies until the flag has been saved
        // as true.
        if (themePrefs.getBoolean("light_mode", false)) {
            setTheme(R.style.Theme_KittenDex_Light);
        }

        // Built before the token check, because that check reads from its store.
        session = new PreferencesHolder(this, 21);

        // If already logged in, skip straight to the next screen.
        if (session.store.getString("token", null) != null) {
            // A stored token of any value counts as signed in. Returning before setContentView
            // leaves every view field null, which holds only because openNextScreen finishes the
            // activity.
            openNextScreen();
            return;
        }

        setContentView(R.layout.activity_login);

        // The null check covers themes that provide no support action bar.
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        usernameField = findViewById(R.id.loginUsername);
        passwordField = findViewById(R.id.loginPassword);
        errorText     = findViewById(R.id.loginError);
        loginButton   = findViewById(R.id.btnLogin);

        loginButton.setOnClickListener(new ActivityClickListener(this, 2));

        findViewById(R.id.btnGoToRegister).setOnClickListener(new LoginNavClickListener(this, 0));

        findViewById(R.id.btnForgotPassword).setOnClickListener(new LoginNavClickListener(this, 1));
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    /**
     * Opens the onboarding screen if it has not been seen yet,
     * otherwise the main screen.
     */
    public final void openNextScreen() {
        // A missing flag reads as false, so a first run always goes to onboarding.
        boolean onboardingSeen = getSharedPreferences("kittendex_onboarding", MODE_PRIVATE)
                .getBoolean("onboarding_seen", false);

        Intent next;
        if (!onboardingSeen) {
            next = new Intent(this, OnboardingActivity.class);
        } else {
            next = new Intent(this, MainActivity.class);
        }

        // Clear this activity from the back stack so pressing Back from
        // the next screen doesn't return to the login form.
        next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(next);
        finish();
    }

    // ── UI helpers ────────────────────────────────────────────────────────────

    public final void setLoading(boolean loading) {
        // Disabled while loading, so repeated taps cannot start another attempt.
        loginButton.setEnabled(!loading);
        loginButton.setText(loading ? "Logging in…" : "Log In");
        // The error is hidden in both states, so showError must be called after setLoading(false)
        // or its message is hidden again.
        errorText.setVisibility(View.GONE);
    }

    public final void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}

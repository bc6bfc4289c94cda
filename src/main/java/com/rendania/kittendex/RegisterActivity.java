/*
 * Sign-up screen. onCreate applies the theme, hides the action bar, builds a PreferencesHolder
 * with code 21, and binds the four inputs, the error text and the button. The register button and
 * the go-to-login link get listeners built with this activity, so they can read the public input
 * fields and call setLoading and showError.
 */
package com.rendania.kittendex;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.ResetClickListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.PreferencesHolder;

public class RegisterActivity extends AppCompatActivity {

    public EditText usernameInput, emailInput, passwordInput, passwordConfirmInput;
    public TextView errorView;
    public Button registerButton;
    public PreferencesHolder presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean light = getApplicationContext().getSharedPreferences("kittendex_theme", MODE_PRIVATE)
                .getBoolean("light_mode", false);
        if (light) setTheme(R.style.Theme_KittenDex_Light);
        setContentView(R.layout.activity_register);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        presenter = new PreferencesHolder(this, 21);

        usernameInput = findViewById(R.id.registerUsername);
        emailInput = findViewById(R.id.registerEmail);
        passwordInput = findViewById(R.id.registerPassword);
        passwordConfirmInput = findViewById(R.id.registerPasswordConfirm);
        errorView = findViewById(R.id.registerError);
        registerButton = findViewById(R.id.btnRegister);

        registerButton.setOnClickListener(new ActivityClickListener(this, 3));

        findViewById(R.id.btnGoToLogin).setOnClickListener(new ResetClickListener(this, 4));
    }

    public final void setLoading(boolean loading) {
        // While loading, the button is disabled to block repeat submits and its label changes. Any
        // shown error is hidden both when loading starts and when it ends.
        registerButton.setEnabled(!loading);
        registerButton.setText(loading ? "Creating account…" : "Create Account");
        errorView.setVisibility(View.GONE);
    }

    /**
     * setLoading hides the error view every time it runs, so call this after setLoading(false), or
     * the message disappears at once.
     */
    public final void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }
}

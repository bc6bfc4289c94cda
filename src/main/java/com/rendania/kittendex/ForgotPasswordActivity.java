/*
 * Runs a two-step password reset screen. The first step requests a code for an email address, and
 * the second takes the code and a new password. onCreate applies the theme and caches views in
 * public fields. It hands the send, reset and resend buttons to one ForgotPasswordClickListener,
 * told apart by indexes 0, 1 and 2, and the back button to a ResetClickListener. The state and
 * error helpers change only these cached views.
 */
package com.rendania.kittendex;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ResetClickListener;

public class ForgotPasswordActivity extends AppCompatActivity {

    public static final int INITIAL_STEP = 0;

    public View requestCodeStep;
    public View resetPasswordStep;
    public EditText emailInput;
    public EditText codeInput;
    public EditText newPasswordInput;
    public TextView requestCodeErrorView;
    public TextView resetPasswordErrorView;
    public TextView resetIntroView;
    public Button sendCodeButton;
    public Button resetPasswordButton;
    public String pendingEmail;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplicationContext().getSharedPreferences("kittendex_theme", MODE_PRIVATE).getBoolean("light_mode", false)) {
            setTheme(R.style.Theme_KittenDex_Light);
        }
        setContentView(R.layout.activity_forgot_password);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        requestCodeStep = findViewById(R.id.stepRequestCode);
        resetPasswordStep = findViewById(R.id.stepResetPassword);

        emailInput = findViewById(R.id.inputEmail);
        codeInput = findViewById(R.id.inputCode);
        newPasswordInput = findViewById(R.id.inputNewPassword);
        requestCodeErrorView = findViewById(R.id.requestCodeError);
        resetPasswordErrorView = findViewById(R.id.resetPasswordError);
        resetIntroView = findViewById(R.id.resetIntroText);
        sendCodeButton = findViewById(R.id.btnRequestCode);
        resetPasswordButton = findViewById(R.id.btnResetPassword);

        sendCodeButton.setOnClickListener(new ForgotPasswordClickListener(this, 0));

        resetPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this, 1));

        findViewById(R.id.btnResendCode).setOnClickListener(new ForgotPasswordClickListener(this, 2));

        findViewById(R.id.btnBackToLogin).setOnClickListener(new ResetClickListener(this, 3));

    }

    /**
     * Disables the button and swaps its label while a request runs; each call also hides any
     * earlier error, whether starting or finishing.
     */
    public final void setSendingState(boolean sending) {
        sendCodeButton.setEnabled(!sending);
        sendCodeButton.setText(sending ? "Sending…" : "Send Reset Code");
        requestCodeErrorView.setVisibility(View.GONE);
    }

    /**
     * Hides the reset error on every call, so call it with false before showResetError, or the new
     * message is hidden right away.
     */
    public final void setResettingState(boolean working) {
        resetPasswordButton.setEnabled(!working);
        resetPasswordButton.setText(working ? "Resetting…" : "Reset Password");
        resetPasswordErrorView.setVisibility(View.GONE);
    }

    /**
     * Shows the message in the reset step's error view.
     */
    public final void showResetError(String message) {
        resetPasswordErrorView.setText(message);
        resetPasswordErrorView.setVisibility(View.VISIBLE);
    }
}

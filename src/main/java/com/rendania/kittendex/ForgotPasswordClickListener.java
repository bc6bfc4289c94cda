package com.rendania.kittendex;

import android.view.View;
import android.widget.Toast;

import unnamed.AppContainer;
import unnamed.ForgotPasswordCallback;
import unnamed.ResendCodeCallback;
import unnamed.ResetPasswordCallback;

/**
 * action 0 requests a reset code, 1 submits the code and new password, any other value resends the
 * code.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int action;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity forgotPasswordActivity, int i) {
        this.action = i;
        this.activity = forgotPasswordActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ForgotPasswordActivity forgotPasswordActivity = this.activity;
                String trim = forgotPasswordActivity.emailInput.getText().toString().trim();
                // Only checks that the input is non-empty and contains "@".
                if (!trim.isEmpty() && trim.contains("@")) {
                    forgotPasswordActivity.setSendingState(true);
                    ((ApiService) AppContainer.from(forgotPasswordActivity).api()).requestPasswordReset(new ForgotPasswordRequest(trim)).enqueue(new ForgotPasswordCallback(forgotPasswordActivity, 4, trim));
                    return;
                } else {
                    forgotPasswordActivity.requestCodeErrorView.setText("Enter a valid email address");
                    forgotPasswordActivity.requestCodeErrorView.setVisibility(0);
                    return;
                }
            case 1:
                ForgotPasswordActivity forgotPasswordActivity2 = this.activity;
                String trim2 = forgotPasswordActivity2.codeInput.getText().toString().trim();
                // The password is not trimmed, so spaces count toward the 8-character minimum.
                String obj = forgotPasswordActivity2.newPasswordInput.getText().toString();
                // Requires exactly 6 characters. Whether they are digits is not checked.
                if (trim2.length() != 6) {
                    forgotPasswordActivity2.showResetError("Enter the 6-digit code from your email");
                    return;
                } else if (obj.length() < 8) {
                    forgotPasswordActivity2.showResetError("Password must be at least 8 characters");
                    return;
                } else {
                    // The request uses pendingEmail, not the current text of the email field.
                    forgotPasswordActivity2.setResettingState(true);
                    ((ApiService) AppContainer.from(forgotPasswordActivity2).api()).resetPassword(new ResetPasswordRequest(forgotPasswordActivity2.pendingEmail, trim2, obj)).enqueue(new ResetPasswordCallback(forgotPasswordActivity2, 11));
                    return;
                }
            default:
                ForgotPasswordActivity forgotPasswordActivity3 = this.activity;
                // Without a pending email the resend does nothing and shows no message.
                if (forgotPasswordActivity3.pendingEmail != null) {
                    Toast.makeText(forgotPasswordActivity3, "Sending a new code…", 0).show();
                    ((ApiService) AppContainer.from(forgotPasswordActivity3).api()).requestPasswordReset(new ForgotPasswordRequest(forgotPasswordActivity3.pendingEmail)).enqueue(new ResendCodeCallback(forgotPasswordActivity3));
                    return;
                }
                return;
        }
    }
}

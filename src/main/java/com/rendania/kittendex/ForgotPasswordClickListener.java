/*
 * One click listener serves the three buttons of the password reset flow, chosen by the action
 * code given at construction: 0 requests a reset code for an email, 1 submits the code with a new
 * password, and any other value asks for a new code. Each path checks its inputs first and shows
 * an inline error or a toast when they fail. Otherwise it enqueues a request whose callback
 * handles the reply. Submitting and resending both use pendingEmail as the address.
 */
package com.rendania.kittendex;

import android.view.View;
import android.widget.Toast;

import unnamed.AppContainer;
import unnamed.ForgotPasswordCallback;
import unnamed.ResendCodeCallback;
import unnamed.ResetPasswordCallback;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int action;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                String email = activity.emailInput.getText().toString().trim();
                // The email only has to be non-empty and contain "@". The sending state is
                // switched on before the request is enqueued.
                if (!email.isEmpty() && email.contains("@")) {
                    activity.setSendingState(true);
                    AppContainer.from(activity).api().requestPasswordReset(new ForgotPasswordRequest(email)).enqueue(new ForgotPasswordCallback(activity, 4, email));
                    return;
                } else {
                    activity.requestCodeErrorView.setText("Enter a valid email address");
                    activity.requestCodeErrorView.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                String code = activity.codeInput.getText().toString().trim();
                String newPassword = activity.newPasswordInput.getText().toString();
                // The code must be exactly 6 characters after trimming, and digits are not
                // checked. The password is not trimmed, so spaces count toward its minimum of 8
                // characters.
                if (code.length() != 6) {
                    activity.showResetError("Enter the 6-digit code from your email");
                    return;
                } else if (newPassword.length() < 8) {
                    activity.showResetError("Password must be at least 8 characters");
                    return;
                } else {
                    activity.setResettingState(true);
                    AppContainer.from(activity).api().resetPassword(new ResetPasswordRequest(activity.pendingEmail, code, newPassword)).enqueue(new ResetPasswordCallback(activity, 11));
                    return;
                }
            default:
                // Without a pendingEmail there is no address to resend to, so the click does
                // nothing.
                if (activity.pendingEmail != null) {
                    Toast.makeText(activity, "Sending a new code…", Toast.LENGTH_SHORT).show();
                    AppContainer.from(activity).api().requestPasswordReset(new ForgotPasswordRequest(activity.pendingEmail)).enqueue(new ResendCodeCallback(activity));
                    return;
                }
                return;
        }
    }
}

/*
 * One click listener serves four screens, and actionId chooses which: 0 submits a new cat, 1 saves
 * an avatar, 2 logs in, and any other value registers. Each branch casts host to the activity type
 * its id expects, so host and id must be paired correctly or the cast throws. A branch reads its
 * inputs and runs its checks in order, stopping at the first failure with a message. It then marks
 * the screen busy, builds a request object and enqueues the call on the shared ApiService from
 * AppContainer. A callback that keeps the activity handles the response.
 */
package com.rendania.kittendex;

import android.view.View;
import android.widget.Toast;

import unnamed.AppContainer;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.CatLoadCallback;

public final class ActivityClickListener implements View.OnClickListener {
    public final int actionId;
    public final AppCompatActivity host;

    public ActivityClickListener(AppCompatActivity host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                AddCatActivity addCatActivity = (AddCatActivity) this.host;
                // Trimming means a name made only of spaces counts as empty.
                String name = addCatActivity.nameInput.getText().toString().trim();
                String notes = addCatActivity.notesInput.getText().toString().trim();
                if (name.isEmpty()) {
                    addCatActivity.nameInput.setError("Every cat needs a name!");
                    addCatActivity.nameInput.requestFocus();
                    return;
                }
                // A photo is required before anything is sent, because the create chain ends with
                // a photo upload for the new cat.
                if (addCatActivity.capturedPhoto == null) {
                    Toast.makeText(addCatActivity, "Take a photo first!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Loading is shown before the call. RequestCallback kind 0 clears it on an HTTP
                // error or failure so the form can be sent again.
                addCatActivity.showLoading("Registering cat...", true);
                ApiService apiService = AppContainer.from(addCatActivity).api();
                // Blank notes are sent as null rather than as an empty string.
                CatCreate value = new CatCreate(name, notes.isEmpty() ? null : notes);
                // The ApiService is passed as the target so the success handler can chain
                // createSighting on the same service.
                apiService.createCat(value).enqueue(new RequestCallback(addCatActivity, addCatActivity, apiService, 0));
                return;
            }
            case 1: {
                AvatarCustomizeActivity avatarCustomizeActivity = (AvatarCustomizeActivity) this.host;
                // The button is disabled before enqueueing, so a second tap cannot send a
                // duplicate update while the first is in flight.
                avatarCustomizeActivity.saveButton.setEnabled(false);
                ApiService apiService = AppContainer.from(avatarCustomizeActivity).api();
                // The five current selections on the screen are sent together as one update.
                AvatarUpdate update = new AvatarUpdate(avatarCustomizeActivity.selectedColor,
                        avatarCustomizeActivity.selectedExpression, avatarCustomizeActivity.selectedHead,
                        avatarCustomizeActivity.selectedEyes, avatarCustomizeActivity.selectedNeck);
                apiService.updateAvatar(avatarCustomizeActivity.catId, update)
                        .enqueue(new CatLoadCallback(avatarCustomizeActivity, avatarCustomizeActivity, 1));
                return;
            }
            case 2: {
                LoginActivity loginActivity = (LoginActivity) this.host;
                String username = loginActivity.usernameField.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces count as part of it.
                // The same holds in the register branch.
                String password = loginActivity.passwordField.getText().toString();
                if (username.isEmpty()) {
                    loginActivity.showError("Enter your username");
                    return;
                }
                if (password.isEmpty()) {
                    loginActivity.showError("Enter your password");
                    return;
                }
                loginActivity.setLoading(true);
                ApiService apiService = AppContainer.from(loginActivity).api();
                LoginRequest request = new LoginRequest(username, password);
                // AuthResponseCallback kind 0 is used for login here; the register branch uses
                // kind 1 for the same response type.
                apiService.login(request).enqueue(new AuthResponseCallback(loginActivity, 0));
                return;
            }
            default: {
                RegisterActivity registerActivity = (RegisterActivity) this.host;
                String username = registerActivity.usernameInput.getText().toString().trim();
                String email = registerActivity.emailInput.getText().toString().trim();
                String password = registerActivity.passwordInput.getText().toString();
                String passwordConfirm = registerActivity.passwordConfirmInput.getText().toString();
                if (username.isEmpty()) {
                    registerActivity.showError("Enter a username");
                    return;
                }
                // The check uses the trimmed name. For example, "ab" is rejected and "abc" passes.
                if (username.length() < 3) {
                    registerActivity.showError("Username must be at least 3 characters");
                    return;
                }
                if (email.isEmpty()) {
                    registerActivity.showError("Enter your email");
                    return;
                }
                // The only format check is that an @ is present, so "a@" passes.
                if (!email.contains("@")) {
                    registerActivity.showError("Enter a valid email");
                    return;
                }
                if (password.isEmpty()) {
                    registerActivity.showError("Enter a password");
                    return;
                }
                // A 7-character password is rejected and an 8-character one passes.
                if (password.length() < 8) {
                    registerActivity.showError("Password must be at least 8 characters");
                    return;
                }
                // Both fields are compared untrimmed and case-sensitive, so a trailing space in
                // only one of them fails the match.
                if (!password.equals(passwordConfirm)) {
                    registerActivity.showError("Passwords don't match");
                    return;
                }
                registerActivity.setLoading(true);
                ApiService apiService = AppContainer.from(registerActivity).api();
                RegisterRequest request = new RegisterRequest(username, email, password);
                apiService.register(request).enqueue(new AuthResponseCallback(registerActivity, 1));
                return;
            }
        }
    }
}

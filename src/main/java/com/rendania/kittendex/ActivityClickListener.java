package com.rendania.kittendex;

import android.view.View;
import android.widget.Toast;

import unnamed.AppContainer;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.CatLoadCallback;

/**
 * Shared click listener for several form screens. actionId picks the form, and host must be the
 * matching activity type or the cast in onClick throws ClassCastException.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int actionId;
    public final AppCompatActivity host;

    public ActivityClickListener(AppCompatActivity baseActivity, int i) {
        this.actionId = i;
        this.host = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity baseActivity = this.host;
        // actionId 0 is AddCatActivity, 1 is AvatarCustomizeActivity, 2 is LoginActivity, and any
        // other value is RegisterActivity.
        switch (this.actionId) {
            case 0: {
                AddCatActivity addCatActivity = (AddCatActivity) baseActivity;
                // Both inputs are trimmed, so a name of only spaces counts as empty.
                String string = addCatActivity.nameInput.getText().toString().trim();
                String string2 = addCatActivity.notesInput.getText().toString().trim();
                if (string.isEmpty()) {
                    addCatActivity.nameInput.setError("Every cat needs a name!");
                    addCatActivity.nameInput.requestFocus();
                    return;
                }
                // The photo is required before any request is made, so no cat is created without
                // one. The photo itself is not sent in this request.
                if (addCatActivity.capturedPhoto == null) {
                    Toast.makeText(addCatActivity, "Take a photo first!", 0).show();
                    return;
                }
                // The loading state starts only after every check passes, so a failed check leaves
                // the form usable.
                addCatActivity.showLoading("Registering cat...", true);
                ApiService apiService = (ApiService) AppContainer.from(addCatActivity).api();
                // Empty notes are sent as null rather than as an empty string.
                CatCreate value = new CatCreate(string, string2.isEmpty() ? null : string2);
                // RequestCallback kind 0 continues the chain. On success it logs a sighting for
                // the new cat, and the photo upload follows after that.
                apiService.createCat(value).enqueue(new RequestCallback(addCatActivity, addCatActivity, apiService, 0));
                return;
            }
            case 1: {
                AvatarCustomizeActivity avatarCustomizeActivity = (AvatarCustomizeActivity) baseActivity;
                // The button is disabled before the request so repeated taps cannot send duplicate
                // updates. Nothing in this method enables it again.
                avatarCustomizeActivity.saveButton.setEnabled(false);
                ApiService apiService = (ApiService) AppContainer.from(avatarCustomizeActivity).api();
                AvatarUpdate update = new AvatarUpdate(avatarCustomizeActivity.selectedColor,
                        avatarCustomizeActivity.selectedExpression, avatarCustomizeActivity.selectedHead,
                        avatarCustomizeActivity.selectedEyes, avatarCustomizeActivity.selectedNeck);
                apiService.updateAvatar(avatarCustomizeActivity.catId, update)
                        .enqueue(new CatLoadCallback(avatarCustomizeActivity, avatarCustomizeActivity, 1));
                return;
            }
            case 2: {
                AuthResponseCallback authResponseCallback;
                LoginActivity loginActivity = (LoginActivity) baseActivity;
                String string = loginActivity.usernameField.getText().toString().trim();
                // The password is not trimmed, so leading and trailing spaces count as part of it.
                String string3 = loginActivity.passwordField.getText().toString();
                // Checks stop at the first failure, so only one error is shown at a time.
                if (string.isEmpty()) {
                    loginActivity.showError("Enter your username");
                    return;
                }
                if (string3.isEmpty()) {
                    loginActivity.showError("Enter your password");
                    return;
                }
                loginActivity.setLoading(true);
                ApiService apiService = (ApiService) AppContainer.from(loginActivity).api();
                LoginRequest request = new LoginRequest(string, string3);
                authResponseCallback = new AuthResponseCallback(loginActivity, 0);
                apiService.login(request).enqueue(authResponseCallback);
                return;
            }
            default: {
                AuthResponseCallback authResponseCallback;
                RegisterActivity registerActivity = (RegisterActivity) baseActivity;
                String string = registerActivity.usernameInput.getText().toString().trim();
                String string4 = registerActivity.emailInput.getText().toString().trim();
                String string5 = registerActivity.passwordInput.getText().toString();
                String string6 = registerActivity.passwordConfirmInput.getText().toString();
                // The checks run in a fixed order and stop at the first failure. The username
                // length is counted after trimming, so " ab " fails the three-character minimum.
                if (string.isEmpty()) {
                    registerActivity.showError("Enter a username");
                    return;
                }
                if (string.length() < 3) {
                    registerActivity.showError("Username must be at least 3 characters");
                    return;
                }
                if (string4.isEmpty()) {
                    registerActivity.showError("Enter your email");
                    return;
                }
                // This only checks for "@", so "a@" passes.
                if (!string4.contains("@")) {
                    registerActivity.showError("Enter a valid email");
                    return;
                }
                if (string5.isEmpty()) {
                    registerActivity.showError("Enter a password");
                    return;
                }
                // The length is counted on the untrimmed text, so spaces count toward the eight
                // characters.
                if (string5.length() < 8) {
                    registerActivity.showError("Password must be at least 8 characters");
                    return;
                }
                // The exact untrimmed texts are compared, so "secret12 " does not match
                // "secret12".
                if (!string5.equals(string6)) {
                    registerActivity.showError("Passwords don't match");
                    return;
                }
                registerActivity.setLoading(true);
                ApiService apiService = (ApiService) AppContainer.from(registerActivity).api();
                RegisterRequest request = new RegisterRequest(string, string4, string5);
                // Kind 1 marks this as a registration response; login uses kind 0.
                authResponseCallback = new AuthResponseCallback(registerActivity, 1);
                apiService.register(request).enqueue(authResponseCallback);
                return;
            }
        }
    }
}

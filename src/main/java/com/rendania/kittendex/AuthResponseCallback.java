/*
 * Handles the server's reply to a sign-in or sign-up request, with kind choosing which screen the
 * stored activity is cast to. A successful response with a body saves the returned user id, token,
 * username and email to that screen's session store, calls AppContainer.onSignedIn and moves to
 * the next screen. Any other response gets a fallback message chosen by status code, and a network
 * failure gets a fixed connection message. Every path first checks that the activity is neither
 * finishing nor destroyed, since the reply can arrive after the user left, and then turns off the
 * loading state.
 */
package com.rendania.kittendex;

import android.content.Intent;

import retrofit2.Response;
import unnamed.AppContainer;
import androidx.appcompat.app.AppCompatActivity;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ErrorMessages;
import unnamed.PreferencesHolder;

public final class AuthResponseCallback implements Callback<AuthResponse> {
    // 0 handles the login screen, any other value the registration screen.
    public final int kind;
    public final AppCompatActivity activity;

    public AuthResponseCallback(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
        String msg;
        switch (this.kind) {
            case 0:
                final LoginActivity loginActivity = (LoginActivity)this.activity;
                if (!loginActivity.isFinishing() && !loginActivity.isDestroyed()) {
                    loginActivity.setLoading(false);
                    // A successful code with a null body falls through to the error handling
                    // below. For example, 200 with no body matches neither 401 nor 429 and gets
                    // the generic message.
                    if (response.isSuccessful()) {
                        AuthResponse body = response.body();
                        if (body != null) {
                            PreferencesHolder session = loginActivity.session;
                            String token = body.getToken();
                            // The session is saved before onSignedIn and openNextScreen are
                            // called, so it is already in place when they run.
                            session.saveSession(body.getUser().getId(), token, body.getUser().getUsername(), body.getUser().getEmail());
                            AppContainer.onSignedIn(loginActivity);
                            loginActivity.openNextScreen();
                            // This break skips the error handling below, which is otherwise
                            // reached from inside this block.
                            break;
                        }
                    }

                    // The fallback message depends on the code: 401 reads as bad credentials, 429
                    // as too many attempts, and every other code gets the generic text.
                    int code = response.code();
                    if (code == 401) {
                        msg = ErrorMessages.fromResponse(response, "Invalid username or password");
                        loginActivity.showError(msg);
                    } else if (code == 429) {
                        msg = ErrorMessages.fromResponse(response, "Too many failed attempts. Try again in a few minutes.");
                        loginActivity.showError(msg);
                    } else {
                        msg = ErrorMessages.fromResponse(response, "Something went wrong. Try again.");
                        loginActivity.showError(msg);
                    }
                }
                break;
            default:
                final RegisterActivity registerActivity = (RegisterActivity)this.activity;
                if (!registerActivity.isFinishing() && !registerActivity.isDestroyed()) {
                    registerActivity.setLoading(false);
                    if (response.isSuccessful()) {
                        AuthResponse body = response.body();
                        if (body != null) {
                            PreferencesHolder session = registerActivity.presenter;
                            String token = body.getToken();
                            session.saveSession(body.getUser().getId(), token, body.getUser().getUsername(), body.getUser().getEmail());
                            AppContainer.onSignedIn(registerActivity);
                            Intent intent = new Intent(registerActivity, OnboardingActivity.class);
                            // NEW_TASK together with CLEAR_TASK discards the existing back stack,
                            // so Back from onboarding cannot return to registration.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            registerActivity.startActivity(intent);
                            registerActivity.finish();
                            break;
                        }
                    }

                    // Only 400 is read as a taken username or email. Every other code, including a
                    // success without a body, gets the generic registration message.
                    if (response.code() == 400) {
                        msg = ErrorMessages.fromResponse(response, "Username or email already taken");
                        registerActivity.showError(msg);
                    } else {
                        msg = ErrorMessages.fromResponse(response, "Registration failed. Try again.");
                        registerActivity.showError(msg);
                    }
                }

                return;
        }

    }

    /**
     * Called when no HTTP response arrived at all, so there is no code or server message to use
     * and a fixed text is shown.
     */
    @Override
    public final void onFailure(Call<AuthResponse> call, Throwable throwable) {
        switch (this.kind) {
            case 0:
                final LoginActivity loginActivity = (LoginActivity)this.activity;
                if (!loginActivity.isFinishing() && !loginActivity.isDestroyed()) {
                    loginActivity.setLoading(false);
                    loginActivity.showError("Can't reach server. Check your connection.");
                }

                return;
            default:
                final RegisterActivity registerActivity = (RegisterActivity)this.activity;
                if (!registerActivity.isFinishing() && !registerActivity.isDestroyed()) {
                    registerActivity.setLoading(false);
                    registerActivity.showError("Can't reach server. Check your connection.");
                }

                return;
        }
    }
}

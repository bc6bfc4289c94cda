/*
 * Exercises the login screen against a local server from TestEnv, which is started for each test
 * and stopped after it. logIn builds a fresh activity, fills in both fields and clicks the button.
 * error waits until the button is enabled and then reads the error label, so the text it returns
 * is the result of the last attempt. The tests check the saved session preferences, the next
 * activity and its flags, and the server's tokens and users maps. They cover a successful login, a
 * stored token, form validation, a wrong password, lockout, an unreachable server and the two
 * links.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.rendania.kittendex.server.KittenDexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private KittenDexServer server;

    @Before
    public void setUp() {
        server = TestEnv.start();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static LoginActivity logIn(String username, String password) {
        // setup runs the create, start and resume steps, so the form views are bound and ready for
        // input.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.usernameField.setText(username);
        a.passwordField.setText(password);
        a.loginButton.performClick();
        return a;
    }

    private static String error(LoginActivity a) {
        // waitFor returns at once if the button is already enabled, and otherwise waits until the
        // request that disabled it ends.
        TestEnv.waitFor(() -> a.loginButton.isEnabled());
        return ((TextView) a.findViewById(R.id.loginError)).getText().toString();
    }

    @Test
    public void logInSavesTheSessionAndOpensOnboardingFirst() {
        TestEnv.Account alice = TestEnv.register("alice");
        // The spaces around the username must be trimmed, because the account was registered under
        // the plain name.
        LoginActivity a = logIn(" alice ", TestEnv.PASSWORD);
        // Login finishes asynchronously; finishing is the signal that the next activity has
        // already been started.
        TestEnv.waitFor(a::isFinishing);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // A new, cleared task means Back cannot return to the login form.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        SharedPreferences session = prefs("kittendex_session");
        assertEquals(alice.id, session.getInt("user_id", -1));
        assertEquals("alice@example.com", session.getString("email", null));
        // The saved token must be one the server actually issued, not just a non-null string.
        assertTrue(server.tokens.containsKey(session.getString("token", null)));
    }

    @Test
    public void storedTokenSkipsTheFormAndSeenOnboardingGoesToTheDex() {
        // signIn leaves a stored session, so onCreate can skip the form entirely.
        TestEnv.signIn("alice");
        prefs("kittendex_onboarding").edit().putBoolean("onboarding_seen", true).commit();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertTrue(a.isFinishing());
        // A null loginButton shows that the form views were never bound before the activity
        // finished.
        assertNull(a.loginButton);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formNeedsUsernameAndPassword() {
        assertEquals("Enter your username", error(logIn("  ", "x")));
        assertEquals("Enter your password", error(logIn("alice", "")));
        // No account is registered in this test, so both messages come from the form's own checks.
        assertEquals(0, server.users.size());
    }

    @Test
    public void wrongPasswordThenLockoutThenNoConnection() {
        TestEnv.register("alice");
        // With the limit set to 1, the single wrong attempt locks the account, so the correct
        // password is refused on the next try.
        server.maxFailedLogins = 1;
        assertEquals("Invalid username or password", error(logIn("alice", "wrong-pass")));
        assertEquals("Too many failed attempts. Try again in a few minutes.", error(logIn("alice", TestEnv.PASSWORD)));

        // Once the server is stopped, the request fails as a connection error, and no token is
        // written to the session.
        TestEnv.stop();
        assertEquals("Can't reach server. Check your connection.", error(logIn("alice", TestEnv.PASSWORD)));
        assertNull(prefs("kittendex_session").getString("token", null));
    }

    @Test
    public void linksOpenRegisterAndForgotPassword() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each click queues one started activity, and the shadow hands them back in order.
        a.findViewById(R.id.btnGoToRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btnForgotPassword).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

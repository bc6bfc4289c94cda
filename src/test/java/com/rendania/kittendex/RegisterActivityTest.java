/*
 * Drives the account-creation screen under Robolectric against a server started for each test.
 * Each test fills the four fields, clicks the button, then checks the error label, the server's
 * user map, the session preferences or the next activity intent. setUp must start the server
 * before any activity opens, and tearDown stops it after every test.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class RegisterActivityTest {
    private KittenDexServer server;

    @Before
    public void setUp() {
        server = TestEnv.start();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /** Fills the form, taps Create Account and returns the error shown once the reply is in. */
    private static String submit(RegisterActivity a, String user, String email, String pw, String confirm) {
        a.usernameInput.setText(user);
        a.emailInput.setText(email);
        a.passwordInput.setText(pw);
        a.passwordConfirmInput.setText(confirm);
        a.registerButton.performClick();
        // The wait ends once the button is enabled again or the activity is finishing, so the
        // error label is read only after the submission has settled either way.
        TestEnv.waitFor(() -> a.registerButton.isEnabled() || a.isFinishing());
        return ((TextView) a.findViewById(R.id.registerError)).getText().toString();
    }

    private static RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @Test
    public void registerCreatesTheAccountAndOpensOnboarding() {
        RegisterActivity a = open();
        submit(a, "bob", "bob@example.com", "longenough", "longenough");
        assertTrue(a.isFinishing());

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Only bob has registered in this test, so the first user in the server's map is his.
        KittenDexServer.User bob = server.users.values().iterator().next();
        assertEquals("bob@example.com", bob.email);
        // The signed-in username is expected in the same "kittendex_session" preferences that
        // other tests read the token from.
        assertEquals("bob", RuntimeEnvironment.getApplication().getSharedPreferences("kittendex_session", 0).getString("username", null));
    }

    @Test
    public void formChecksStopAtTheFirstProblem() {
        RegisterActivity a = open();
        // One activity is reused for all seven submits. Each case breaks one rule while the
        // earlier fields are valid, which pins down the order the checks run in. A lone space
        // counts as an empty username, and " ab " fails as too short, so the username is expected
        // to be trimmed before it is checked.
        assertEquals("Enter a username", submit(a, " ", "bob@example.com", "longenough", "longenough"));
        assertEquals("Username must be at least 3 characters", submit(a, " ab ", "bob@example.com", "longenough", "longenough"));
        assertEquals("Enter your email", submit(a, "bob", "", "longenough", "longenough"));
        assertEquals("Enter a valid email", submit(a, "bob", "bob.example.com", "longenough", "longenough"));
        assertEquals("Enter a password", submit(a, "bob", "bob@example.com", "", ""));
        assertEquals("Password must be at least 8 characters", submit(a, "bob", "bob@example.com", "short", "short"));
        // The confirmation differs only by a trailing space, so the password comparison must not
        // trim.
        assertEquals("Passwords don't match", submit(a, "bob", "bob@example.com", "longenough", "longenough "));
        // No form that failed a check may reach the server.
        assertEquals(0, server.users.size());
    }

    @Test
    public void takenNameShowsTheServersMessage() {
        TestEnv.register("bob");
        RegisterActivity a = open();
        // The name is taken even with a new email. The text shown is the server's reply, not a
        // local check.
        assertEquals("Username or email already taken", submit(a, "bob", "other@example.com", "longenough", "longenough"));
        assertEquals(1, server.users.size());
    }

    @Test
    public void loginLinkGoesBack() {
        RegisterActivity a = open();
        // Going to login only finishes this screen; the test does not check for any new activity
        // being started.
        a.findViewById(R.id.btnGoToLogin).performClick();
        assertTrue(a.isFinishing());
    }
}

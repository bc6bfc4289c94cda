/*
 * Robolectric tests of the two-step password reset screen: ask for a code by email, then send that
 * code with a new password. setUp starts the server, registers carol, and builds the activity.
 * requestCode and reset fill the fields, click, then wait for the step's button to become enabled
 * again, and reset also stops waiting when the activity is finishing. server.resetCodeFor reads
 * the code that the server issued for an address, so a test can send a right or a wrong code. The
 * tests cover the full reset, resending, form checks, a rejected code, a lost connection and the
 * back button.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendania.kittendex.server.KittenDexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    /**
     * Returned by TestEnv.start; the tests read issued reset codes and users from it.
     */
    private KittenDexServer server;
    private ForgotPasswordActivity a;

    @Before
    public void setUp() {
        server = TestEnv.start();
        TestEnv.register("carol");
        a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void requestCode(String email) {
        a.emailInput.setText(email);
        a.sendCodeButton.performClick();
        // The helper treats an enabled button as a sign that the request step has settled, whether
        // after a reply or after a form error.
        TestEnv.waitFor(a.sendCodeButton::isEnabled);
    }

    private void reset(String code, String password) {
        a.codeInput.setText(code);
        a.newPasswordInput.setText(password);
        a.resetPasswordButton.performClick();
        // A successful reset finishes the screen, and the button may not become enabled again, so
        // the wait also stops when the activity is finishing.
        TestEnv.waitFor(() -> a.resetPasswordButton.isEnabled() || a.isFinishing());
    }

    @Test
    public void codeByEmailThenNewPasswordThenBackToLogin() {
        // The padding spaces are trimmed, so pendingEmail holds the bare address.
        requestCode(" carol@example.com ");
        assertEquals(View.GONE, a.requestCodeStep.getVisibility());
        assertEquals(View.VISIBLE, a.resetPasswordStep.getVisibility());
        assertEquals("carol@example.com", a.pendingEmail);
        assertTrue(text(R.id.resetIntroText).contains("carol@example.com"));

        // Sends the code that the server really issued.
        reset(server.resetCodeFor("carol@example.com"), "brand-new-pw");
        assertTrue(a.isFinishing());
        assertEquals("Password reset. Log in with your new password.", ShadowToast.getTextOfLatestToast());
        // A login with no account signed in and the new password succeeds, which shows the
        // password was changed.
        JsonObject login = new JsonObject();
        login.addProperty("username", "carol");
        login.addProperty("password", "brand-new-pw");
        assertEquals("carol", TestEnv.call(null, "POST", "auth/login", login).getAsJsonObject()
                .getAsJsonObject("user").get("username").getAsString());
    }

    @Test
    public void resendAsksForANewCode() {
        // Resend before any code has been asked for does nothing: no toast appears and no code is
        // issued.
        a.findViewById(R.id.btnResendCode).performClick();
        TestEnv.idleFor(200);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(server.resetCodeFor("carol@example.com"));

        requestCode("carol@example.com");
        // Clears the reset code of the first user in the server's map, which is carol, the account
        // registered here, so the later non-null check can pass only if resend issued a new code.
        server.users.values().iterator().next().resetCode = null;
        a.findViewById(R.id.btnResendCode).performClick();
        // This toast appears at once, before the server replies.
        assertEquals("Sending a new code…", ShadowToast.getTextOfLatestToast());
        TestEnv.waitFor(() -> "A new code is on its way".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.resetCodeFor("carol@example.com"));
    }

    @Test
    public void formChecksAndRejectedCode() {
        // An address without "@" fails the check and the screen stays on the request step.
        requestCode("carol.example.com");
        assertEquals("Enter a valid email address", text(R.id.requestCodeError));
        assertEquals(View.VISIBLE, a.requestCodeStep.getVisibility());

        requestCode("carol@example.com");
        // Five digits fail the 6-digit check.
        reset("12345", "brand-new-pw");
        assertEquals("Enter the 6-digit code from your email", text(R.id.resetPasswordError));
        // "short" has 5 characters, below the minimum of 8.
        reset("123456", "short");
        assertEquals("Password must be at least 8 characters", text(R.id.resetPasswordError));
        // Picks a well-formed code that differs from the issued one: 000000, or 111111 if 000000
        // was issued.
        String wrong = "000000".equals(server.resetCodeFor("carol@example.com")) ? "111111" : "000000";
        reset(wrong, "brand-new-pw");
        assertEquals("Invalid or expired code", text(R.id.resetPasswordError));
        assertEquals(View.VISIBLE, a.findViewById(R.id.resetPasswordError).getVisibility());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void noConnectionShowsOnTheRequestStep() {
        // The server is stopped before the request, so the error is shown on the request step and
        // no email is kept as pending.
        TestEnv.stop();
        requestCode("carol@example.com");
        assertEquals("Can't reach server. Check your connection.", text(R.id.requestCodeError));
        assertNull(a.pendingEmail);
    }

    @Test
    public void backToLogin() {
        // The back-to-login button finishes the screen.
        a.findViewById(R.id.btnBackToLogin).performClick();
        assertTrue(a.isFinishing());
    }
}

/*
 * Checks the three outcome hooks of the API callback base against the test server. A Probe records
 * which hook fired as a string. getCats enqueues the cats request and waits until that string is
 * set, and each test compares the result. TestEnv.start and TestEnv.stop bracket every test.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import retrofit2.Response;
import unnamed.ApiCallback;
import unnamed.AppContainer;

/** The API client every screen uses: the session's bearer token, and the three routes of the callback base. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /** Notes which hook the base called. */
    static final class Probe extends ApiCallback<List<Cat>> {
        /**
         * Null until a hook fires; getCats waits for it to turn non-null, so every hook must set
         * it.
         */
        String route;

        Probe() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSuccess(Response<List<Cat>> response) {
            // Reads only the first cat's name; the success test creates exactly one cat before
            // asking.
            route = "success: " + response.body().get(0).getName();
        }

        @Override
        public void onHttpError(int code) {
            route = "http " + code;
        }

        @Override
        public void onFailure() {
            route = "no connection";
        }
    }

    @Before
    public void setUp() {
        TestEnv.start();
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private static String getCats() {
        // A fresh Probe for each call, so a route left by an earlier request can't end the wait
        // early.
        Probe probe = new Probe();
        AppContainer.from(RuntimeEnvironment.getApplication()).api().getCats().enqueue(probe);
        TestEnv.waitFor(() -> probe.route != null);
        return probe.route;
    }

    @Test
    public void theSignedInSessionsTokenOpensTheApiAndItsRepliesReachOnSuccess() {
        // Before any sign-in the request is answered with HTTP 401, which reaches onHttpError
        // rather than onSuccess.
        assertEquals("http 401", getCats());
        TestEnv.createCat(TestEnv.signIn("alice"), "Mia");
        assertEquals("success: Mia", getCats());
    }

    @Test
    public void noReplyAtAllReachesOnFailure() {
        TestEnv.signIn("alice");
        // Stopping the environment after sign-in leaves the request with no reply at all, which is
        // the onFailure route.
        TestEnv.stop();
        assertEquals("no connection", getCats());
    }
}

package com.rendania.kittendex;

import com.rendania.kittendex.server.KittenDexServer;

import org.junit.After;
import org.junit.Before;

/** Base of the screen tests that run signed in as alice against a fresh stand-in server. */
public abstract class SignedInScreen {
    protected KittenDexServer server;
    protected TestEnv.Account me;

    @Before
    public void startServerAndSignIn() {
        server = TestEnv.start();
        me = TestEnv.signIn("alice");
    }

    @After
    public void stopServer() {
        TestEnv.stop();
    }
}

package com.rendania.kittendex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendania.kittendex.server.KittenDexServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.AppContainer;
import unnamed.PreferencesHolder;

/**
 * What every screen test uses: the stand-in server (stubs/server) started in-process on
 * 127.0.0.1 with {@code kittendex.api} pointing at it, accounts, the app's signed-in session,
 * seeding over the server's own endpoints, and waiting on the main looper.
 * Usage: {@code @Before server = TestEnv.start(); me = TestEnv.signIn("alice");}
 * {@code @After TestEnv.stop();}. Clock: {@code TestEnv.server.advance(Duration)}.
 */
public final class TestEnv {
    public static final String PASSWORD = "password123";
    public static KittenDexServer server;
    private static final HttpClient HTTP = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    private TestEnv() {}

    /** An account on the stand-in server. */
    public static final class Account {
        public int id;
        public String username, email, token;
    }

    /**
     * Starts a fresh server on a free port and points the app at it. FileProvider's static cache of
     * roots is emptied too: every test has its own cache dir.
     */
    public static KittenDexServer start() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            server = new KittenDexServer(0).start();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("kittendex.api", server.baseUrl());
        AppContainer.onSignedIn(null);
        return server;
    }

    /** Stops the server: the app's next calls fail as with no connection. */
    public static void stop() {
        if (server != null) server.stop();
    }

    /** Registers username (email username@example.com, password PASSWORD) over HTTP. */
    public static Account register(String username) {
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("email", username + "@example.com");
        body.addProperty("password", PASSWORD);
        JsonObject reply = call(null, "POST", "auth/register", body).getAsJsonObject();
        Account a = new Account();
        a.token = reply.get("token").getAsString();
        JsonObject user = reply.getAsJsonObject("user");
        a.id = user.get("id").getAsInt();
        a.username = user.get("username").getAsString();
        a.email = user.get("email").getAsString();
        return a;
    }

    /** Registers username and signs the app in as that account (the session prefs the app reads). */
    public static Account signIn(String username) {
        Account a = register(username);
        new PreferencesHolder(RuntimeEnvironment.getApplication(), 21).saveSession(a.id, a.token, a.username, a.email);
        AppContainer.onSignedIn(null);
        return a;
    }

    /**
     * One request to the server as account a (null: no token). body is a JsonElement or null.
     * Returns the reply's JSON (null when empty); a status other than 2xx throws with the detail.
     */
    public static JsonElement call(Account a, String method, String path, JsonElement body) {
        return send(a, method, path, "application/json",
                body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Creates a cat in a's Dex; returns its id. */
    public static int createCat(Account a, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        return call(a, "POST", "cats", body).getAsJsonObject().get("id").getAsInt();
    }

    /** Logs a sighting of a's cat (lat/lon may be null); returns the sighting reply. */
    public static JsonObject sight(Account a, int catId, Double lat, Double lon) {
        JsonObject body = new JsonObject();
        body.addProperty("cat_id", catId);
        body.addProperty("latitude", lat);
        body.addProperty("longitude", lon);
        return call(a, "POST", "sightings", body).getAsJsonObject();
    }

    /** A new user owner who creates catName and shares it to the feed; returns the cat id. */
    public static int sharedCat(String owner, String catName) {
        Account o = register(owner);
        int id = createCat(o, catName);
        call(o, "PATCH", "cats/" + id + "/share", null);
        return id;
    }

    /** Uploads image bytes (e.g. a PNG) as a photo of a's cat over multipart. */
    public static JsonObject uploadPhoto(Account a, int catId, byte[] image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = ("--b0undary\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"cat.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(head, 0, head.length);
        out.write(image, 0, image.length);
        byte[] tail = "\r\n--b0undary--\r\n".getBytes(StandardCharsets.UTF_8);
        out.write(tail, 0, tail.length);
        return send(a, "POST", "photos/upload?cat_id=" + catId, "multipart/form-data; boundary=b0undary", out.toByteArray())
                .getAsJsonObject();
    }

    private static JsonElement send(Account a, String method, String path, String type, byte[] body) {
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .method(method, HttpRequest.BodyPublishers.ofByteArray(body))
                .header("Content-Type", type);
        if (a != null) req.header("Authorization", "Bearer " + a.token);
        try {
            HttpResponse<String> r = HTTP.send(req.build(), HttpResponse.BodyHandlers.ofString());
            if (r.statusCode() / 100 != 2) throw new IllegalStateException(method + " " + path + ": " + r.statusCode() + " " + r.body());
            return r.body().isEmpty() ? null : JsonParser.parseString(r.body());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text a TextView below root shows. */
    public static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (with short sleeps for replies in flight) until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run for ms (replies that arrive meanwhile are delivered). */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}

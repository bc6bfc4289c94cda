// Stand-in for the KittenDex REST server behind the app's ApiService (see the class comment).
package com.rendania.kittendex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stand-in for the KittenDex REST server, the API behind the app's ApiService: every endpoint,
 * in memory, on com.sun.net.httpserver + Gson, listening on 127.0.0.1. Accounts and bearer tokens,
 * password reset codes (printed to the log, no mail), cats with dex numbers, stats, levels and
 * sightings, photos (multipart upload kept in memory and served back under /media/), sharing, the
 * feed and collecting, reports, map pins, stats with achievements, the leaderboard, accessories,
 * avatars, battles, gauntlet rewards, notification settings and device tokens. Errors are
 * {"detail": "..."}. Time rules read {@link #now()}: move it with {@link #advance(Duration)} or
 * change the durations below (tests do not wait hours).
 */
public final class KittenDexServer {

    // ── Rules ────────────────────────────────────────────────────────────────
    public Duration sightingCooldown = Duration.ofHours(3);
    public Duration catOfDayCooldown = Duration.ofHours(1);
    public Duration battleDuration = Duration.ofHours(2);
    public Duration resetCodeLifetime = Duration.ofMinutes(15);
    public Duration loginLockout = Duration.ofMinutes(15);
    public int maxFailedLogins = 5;
    public int maxPhotosPerCat = 5;
    public long maxPhotoBytes = 10L << 20;

    public static final String[] STATS = {"hp", "agility", "floofiness", "mischief"};
    public static final String[] LEVEL_NAMES = {"Stray", "Familiar", "Companion", "Bonded", "Legend"};
    /** Sightings needed for levels 1..5 (Legend at 50). */
    public static final int[] LEVEL_SIGHTINGS = {0, 5, 15, 30, 50};
    /** Added to every stat on a level-up; stats are capped at 100. */
    public static final int LEVEL_UP_GAIN = 5;
    public static final int GAUNTLET_GAIN = 3;
    /** Battle prizes: key (item_icon), name, emoji. */
    public static final String[][] ITEMS = {
            {"mouse_toy", "Mouse Toy", "🐭"}, {"yarn_ball", "Yarn Ball", "🧶"}, {"feather_wand", "Feather Wand", "🪶"},
            {"fish_treat", "Fish Treat", "🐟"}, {"catnip", "Catnip", "🌿"}};
    /** Avatar accessories won in battles: id, category, label, emoji. None is unlocked at first. */
    public static final String[][] ACCESSORIES = {
            {"hat_wizard", "head", "Wizard Hat", "🧙"}, {"hat_party", "head", "Party Hat", "🥳"}, {"crown", "head", "Crown", "👑"},
            {"glasses_round", "eyes", "Round Glasses", "👓"}, {"sunglasses", "eyes", "Sunglasses", "🕶️"}, {"monocle", "eyes", "Monocle", "🧐"},
            {"bandana", "neck", "Bandana", "🧣"}, {"bell_collar", "neck", "Bell Collar", "🔔"}, {"bowtie", "neck", "Bow Tie", "🎀"}};
    /** Achievement thresholds (see achievements()). */
    public static final int COLLECTOR_CATS = 10, CRAZY_CATS = 25, PAPARAZZI_PHOTOS = 10, WATCH_SIGHTINGS = 25,
            TNR_FIXED = 5, COLONY_FIXED = 10, CHAMPION_WINS = 5, TROPHY_ITEMS = 5, GAUNTLET_VETERAN_RUNS = 10;

    // ── State (public so a test can look or tweak) ────────────────────────────
    public static final class User {
        public int id, dexCounter, gauntletRuns;
        public String username, email, password, deviceToken, createdAt;
        public boolean notificationsEnabled = true;
        public String resetCode;
        public Instant resetExpires;
        public final List<Instant> failedLogins = new ArrayList<>();
        public final Set<String> unlocked = new LinkedHashSet<>();
        /** Achievement key → earned_at; legendCat names the Legend Maker cat. */
        public final Map<String, String> earned = new LinkedHashMap<>();
        public String legendCat;
    }

    public static final class Cat {
        public int id, userId, dexNumber, level = 1, hp, agility, floofiness, mischief, sightingCount;
        public String name, notes, gender, spayNeuter, spayNeuterDate, avatarColor, avatarExpression;
        public String accessoryHead, accessoryEyes, accessoryNeck, collectedAt;
        public boolean shared, sharedBadge;
        public Integer sourceCatId;
        public final List<Map<String, Object>> items = new ArrayList<>();

        public int stat(String key) {
            switch (key) {
                case "hp": return hp;
                case "agility": return agility;
                case "floofiness": return floofiness;
                default: return mischief;
            }
        }

        public void setStat(String key, int v) {
            switch (key) {
                case "hp": hp = v; break;
                case "agility": agility = v; break;
                case "floofiness": floofiness = v; break;
                default: mischief = v;
            }
        }
    }

    public static final class Sighting {
        public int id, catId;
        public Double latitude, longitude;
        public String notes, seenAt;
    }

    public static final class Photo {
        public int id, catId;
        public Integer sightingId;
        public boolean primary;
        public String uploadedAt, contentType;
        public byte[] data;
    }

    public static final class Battle {
        public int id, userId, catId, opponentCatId;
        public boolean claimed, rewarded;
        public String winnerSide, decidingStat, resolvesAt, rewardType, rewardIcon, rewardName, rewardEmoji;
        /** Both sides as they looked when the battle started: name, avatar colour, expression, head, neck, eyes. */
        public String[] cat, opponent;
    }

    public static final class Report {
        public int catId;
        public String reason, details;
    }

    public final Map<Integer, User> users = new TreeMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<Integer, Cat> cats = new TreeMap<>();
    public final Map<Integer, Sighting> sightings = new TreeMap<>();
    public final Map<Integer, Photo> photos = new TreeMap<>();
    public final Map<Integer, Battle> battles = new TreeMap<>();
    public final List<Report> reports = new ArrayList<>();
    private int nextUser = 1, nextCat = 1, nextSighting = 1, nextPhoto = 1, nextBattle = 1, nextItem = 1;

    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final int requestedPort;
    private Duration clockOffset = Duration.ZERO;
    private HttpServer http;
    private ExecutorService pool;

    public KittenDexServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        KittenDexServer server = new KittenDexServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("KittenDex stand-in server at " + server.baseUrl());
    }

    public synchronized KittenDexServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** Base URL with the trailing slash the app's relative paths need. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized Instant now() {
        return Instant.now().plus(clockOffset).truncatedTo(ChronoUnit.SECONDS);
    }

    /** Moves the server's clock forward (cooldowns, battles, reset codes, streaks). */
    public synchronized void advance(Duration d) {
        clockOffset = clockOffset.plus(d);
    }

    /** The last password reset code sent to this email (the log prints it too). */
    public synchronized String resetCodeFor(String email) {
        User u = userByEmail(email);
        return u == null ? null : u.resetCode;
    }

    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static String ts(Instant t) {
        return TS.format(LocalDateTime.ofInstant(t, ZoneOffset.UTC));
    }

    static Instant parseTs(String s) {
        return LocalDateTime.parse(s, TS).toInstant(ZoneOffset.UTC);
    }

    private static void log(String msg) {
        System.out.println("[kittendex-server] " + msg);
    }

    // ── HTTP plumbing ────────────────────────────────────────────────────────

    /** An error reply: HTTP status and the detail text. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    /** A reply: status, content type and bytes (null body = no content). */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static final class Req {
        String method, path;
        int id;
        User user;
        byte[] body;
        String contentType;
        final Map<String, String> query = new HashMap<>();

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // falls through to the 400 below
            }
            throw new Fail(400, "Request body must be a JSON object");
        }

        Integer intQuery(String key) {
            String v = query.get(key);
            if (v == null || v.isEmpty()) return null;
            try {
                return Integer.valueOf(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, key + " must be a number");
            }
        }
    }

    private interface Handler {
        Object handle(Req r) throws IOException;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String spec, boolean open, Handler handler) {
            String[] s = spec.split(" ", 2);
            this.method = s[0];
            this.parts = s[1].split("/");
            this.open = open;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    private void route(String spec, Handler h) {
        routes.add(new Route(spec, false, h));
    }

    private void open(String spec, Handler h) {
        routes.add(new Route(spec, true, h));
    }

    {
        open("POST auth/register", this::register);
        open("POST auth/login", this::login);
        open("POST auth/forgot-password", this::forgotPassword);
        open("POST auth/reset-password", this::resetPassword);
        open("GET media/{id}", this::media);
        route("GET auth/me", r -> userJson(r.user));
        route("DELETE auth/me", this::deleteAccount);
        route("PATCH auth/device-token", r -> { r.user.deviceToken = string(r.json(), "token"); return null; });
        route("PATCH auth/notifications", r -> { r.user.notificationsEnabled = flag(r.json(), "enabled"); return null; });
        route("GET stats", r -> stats(r.user));
        route("GET leaderboard", r -> leaderboard(r.user));
        route("GET cats", r -> dex(r.user).stream().map(this::catJson).collect(Collectors.toList()));
        route("POST cats", this::createCat);
        route("GET cats/daily", r -> dailyCat(r.user) == null ? null : catJson(dailyCat(r.user)));
        route("GET cats/search", this::searchCats);
        route("GET cats/map-pins", r -> mapPins(r.user));
        route("GET cats/{id}", r -> catDetailJson(own(r)));
        route("PATCH cats/{id}", this::updateCat);
        route("DELETE cats/{id}", r -> { deleteCat(own(r)); return null; });
        route("PATCH cats/{id}/share", this::toggleShare);
        route("GET cats/{id}/photos", r -> photosOf(own(r).id).stream().map(this::photoJson).collect(Collectors.toList()));
        route("PATCH cats/{id}/avatar", this::updateAvatar);
        route("POST cats/{id}/battle", this::startBattle);
        route("POST cats/{id}/gauntlet-reward", this::gauntletReward);
        route("POST photos/upload", this::uploadPhoto);
        route("PATCH photos/{id}/set-primary", this::setPrimary);
        route("DELETE photos/{id}", this::deletePhoto);
        route("POST sightings", this::createSighting);
        route("GET feed", this::feed);
        route("POST feed/{id}/collect", this::collect);
        route("POST feed/{id}/report", this::report);
        route("GET battles/{id}", r -> battleJson(battleFor(r), r.user));
        route("POST battles/{id}/claim", this::claimBattle);
        route("GET accessories/unlocked", r -> Map.of("unlocked", new ArrayList<>(r.user.unlocked)));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Fail f) {
            reply = jsonReply(f.code, Map.of("detail", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = jsonReply(500, Map.of("detail", "Internal error: " + e));
        }
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean empty = reply.body == null || reply.body.length == 0;
        ex.sendResponseHeaders(reply.code, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                String[] p = kv.split("=", 2);
                r.query.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        }
        String[] parts = r.path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(r.method) || !matches(route, parts, r)) continue;
            synchronized (this) {
                resolveDueBattles();
                if (!route.open) r.user = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
                Object result = route.handler.handle(r);
                if (r.user != null && users.containsKey(r.user.id)) checkAchievements(r.user);
                if (result instanceof Reply) return (Reply) result;
                return result == null ? new Reply(204, null, null) : jsonReply(200, result);
            }
        }
        throw new Fail(404, "Not found");
    }

    private static boolean matches(Route route, String[] parts, Req r) {
        if (route.parts.length != parts.length) return false;
        for (int i = 0; i < parts.length; i++) {
            if (route.parts[i].equals("{id}")) {
                if (!parts[i].matches("\\d{1,9}")) return false;
                r.id = Integer.parseInt(parts[i]);
            } else if (!route.parts[i].equals(parts[i])) {
                return false;
            }
        }
        return true;
    }

    private Reply jsonReply(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private User authenticate(String header) {
        if (header == null || !header.startsWith("Bearer ")) throw new Fail(401, "Not authenticated");
        Integer id = tokens.get(header.substring(7).trim());
        if (id == null || !users.containsKey(id)) throw new Fail(401, "Invalid or expired token");
        return users.get(id);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** An ordered JSON object from key, value pairs. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ── Accounts ─────────────────────────────────────────────────────────────

    private User userByName(String username) {
        return users.values().stream().filter(u -> u.username.equalsIgnoreCase(username)).findFirst().orElse(null);
    }

    private User userByEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private Map<String, Object> userJson(User u) {
        return obj("id", u.id, "username", u.username, "email", u.email, "notifications_enabled", u.notificationsEnabled);
    }

    private Map<String, Object> session(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return obj("token", token, "user", userJson(u));
    }

    private Object register(Req r) {
        JsonObject b = r.json();
        String username = string(b, "username"), email = string(b, "email"), password = string(b, "password");
        if (blank(username) || username.trim().length() < 3) throw new Fail(400, "Username must be at least 3 characters");
        if (blank(email) || !email.contains("@")) throw new Fail(400, "Enter a valid email address");
        if (password == null || password.length() < 8) throw new Fail(400, "Password must be at least 8 characters");
        if (userByName(username.trim()) != null || userByEmail(email.trim()) != null) throw new Fail(400, "Username or email already taken");
        User u = new User();
        u.id = nextUser++;
        u.username = username.trim();
        u.email = email.trim();
        u.password = password;
        u.createdAt = ts(now());
        users.put(u.id, u);
        return session(u);
    }

    private Object login(Req r) {
        JsonObject b = r.json();
        String username = string(b, "username"), password = string(b, "password");
        User u = username == null ? null : userByName(username.trim());
        if (u != null) {
            Instant since = now().minus(loginLockout);
            u.failedLogins.removeIf(t -> t.isBefore(since));
            if (u.failedLogins.size() >= maxFailedLogins) throw new Fail(429, "Too many failed attempts. Try again in a few minutes.");
        }
        if (u == null || !u.password.equals(password)) {
            if (u != null) u.failedLogins.add(now());
            throw new Fail(401, "Invalid username or password");
        }
        u.failedLogins.clear();
        return session(u);
    }

    private Object forgotPassword(Req r) {
        String email = string(r.json(), "email");
        if (blank(email) || !email.contains("@")) throw new Fail(400, "Enter a valid email address");
        User u = userByEmail(email.trim());
        if (u != null) {
            u.resetCode = String.format("%06d", random.nextInt(1_000_000));
            u.resetExpires = now().plus(resetCodeLifetime);
            log("password reset code for " + u.email + ": " + u.resetCode);
        }
        return obj("message", "If that email has an account, a reset code is on its way.");
    }

    private Object resetPassword(Req r) {
        JsonObject b = r.json();
        String email = string(b, "email"), code = string(b, "code"), password = string(b, "new_password");
        User u = email == null ? null : userByEmail(email.trim());
        if (u == null || u.resetCode == null || !u.resetCode.equals(code) || now().isAfter(u.resetExpires)) {
            throw new Fail(400, "Invalid or expired code");
        }
        if (password == null || password.length() < 8) throw new Fail(400, "Password must be at least 8 characters");
        u.password = password;
        u.resetCode = null;
        u.failedLogins.clear();
        return obj("message", "Password updated. You can log in now.");
    }

    private Object deleteAccount(Req r) {
        User u = r.user;
        for (Cat c : dex(u)) deleteCat(c);
        battles.values().removeIf(bt -> bt.userId == u.id);
        tokens.values().removeIf(id -> id == u.id);
        users.remove(u.id);
        return null;
    }

    // ── Cats ─────────────────────────────────────────────────────────────────

    /** The user's Dex: own and collected cats, by dex number. */
    private List<Cat> dex(User u) {
        return cats.values().stream().filter(c -> c.userId == u.id)
                .sorted(Comparator.comparingInt(c -> c.dexNumber)).collect(Collectors.toList());
    }

    /** The caller's cat r.id, else 404. */
    private Cat own(Req r) {
        Cat c = cats.get(r.id);
        if (c == null || c.userId != r.user.id) throw new Fail(404, "Cat not found");
        return c;
    }

    private List<Sighting> sightingsOf(int catId) {
        return sightings.values().stream().filter(s -> s.catId == catId).collect(Collectors.toList());
    }

    private List<Photo> photosOf(int catId) {
        return photos.values().stream().filter(p -> p.catId == catId).collect(Collectors.toList());
    }

    private String photoUrl(Photo p) {
        return baseUrl() + "media/" + p.id;
    }

    private String primaryPhotoUrl(Cat c) {
        List<Photo> ps = photosOf(c.id);
        return ps.stream().filter(p -> p.primary).findFirst().or(() -> ps.stream().findFirst()).map(this::photoUrl).orElse(null);
    }

    private String lastSeen(Cat c) {
        return sightingsOf(c.id).stream().map(s -> s.seenAt).max(String::compareTo).orElse(null);
    }

    private Battle pendingBattle(Cat c) {
        return battles.values().stream().filter(b -> b.catId == c.id && !isResolved(b)).findFirst().orElse(null);
    }

    private Battle unclaimedBattle(Cat c) {
        return battles.values().stream().filter(b -> b.catId == c.id && isResolved(b) && !b.claimed).findFirst().orElse(null);
    }

    private Map<String, Object> catJson(Cat c) {
        List<Sighting> ss = sightingsOf(c.id);
        return obj("id", c.id, "name", c.name, "level", c.level, "level_name", LEVEL_NAMES[c.level - 1],
                "dex_number", c.dexNumber, "hp", c.hp, "agility", c.agility, "floofiness", c.floofiness, "mischief", c.mischief,
                "avatar_color", c.avatarColor, "avatar_expression", c.avatarExpression,
                "accessory_head", c.accessoryHead, "accessory_eyes", c.accessoryEyes, "accessory_neck", c.accessoryNeck,
                "gender", c.gender, "spay_neuter", c.spayNeuter, "spay_neuter_date", c.spayNeuterDate, "notes", c.notes,
                "first_seen", ss.stream().map(s -> s.seenAt).min(String::compareTo).orElse(null), "last_seen", lastSeen(c),
                "photo_url", primaryPhotoUrl(c), "is_shared", c.shared, "shared_badge", c.sharedBadge,
                "sightingCount", c.sightingCount, "collected_at", c.collectedAt, "user_id", c.userId,
                "has_unclaimed_battle", unclaimedBattle(c) != null);
    }

    private Map<String, Object> catDetailJson(Cat c) {
        Map<String, Object> m = catJson(c);
        m.put("items", c.items);
        m.put("photos", photosOf(c.id).stream().map(p -> obj("id", p.id, "url", photoUrl(p), "is_primary", p.primary)).collect(Collectors.toList()));
        m.put("sightings", sightingsOf(c.id).stream().map(s -> obj("id", s.id, "latitude", s.latitude, "longitude", s.longitude,
                "notes", s.notes, "seen_at", s.seenAt)).collect(Collectors.toList()));
        Battle pending = pendingBattle(c), unclaimed = unclaimedBattle(c);
        m.put("pending_battle", pending == null ? null : obj("id", pending.id, "resolves_at", pending.resolvesAt));
        m.put("unclaimed_battle_id", unclaimed == null ? null : unclaimed.id);
        return m;
    }

    private Object createCat(Req r) {
        JsonObject b = r.json();
        String name = string(b, "name");
        if (blank(name)) throw new Fail(400, "Name is required");
        Cat c = new Cat();
        c.id = nextCat++;
        c.userId = r.user.id;
        c.dexNumber = ++r.user.dexCounter;
        c.name = name.trim();
        c.notes = blank(string(b, "notes")) ? null : string(b, "notes").trim();
        for (String s : STATS) c.setStat(s, 10 + random.nextInt(41));
        cats.put(c.id, c);
        return catJson(c);
    }

    private Object searchCats(Req r) {
        String q = r.query.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return List.of();
        return dex(r.user).stream().filter(c -> c.name.toLowerCase(Locale.ROOT).contains(q))
                .sorted(Comparator.comparing(c -> c.name.toLowerCase(Locale.ROOT))).map(this::catJson).collect(Collectors.toList());
    }

    /** One of the user's cats, picked by the day (UTC) and the user; null (204 No Content) with an empty Dex. */
    private Cat dailyCat(User u) {
        List<Cat> dex = dex(u);
        if (dex.isEmpty()) return null;
        long day = LocalDate.ofInstant(now(), ZoneOffset.UTC).toEpochDay();
        return dex.get((int) Math.floorMod(day * 31 + u.id, (long) dex.size()));
    }

    private Object updateCat(Req r) {
        Cat c = own(r);
        JsonObject b = r.json();
        String name = string(b, "name"), notes = string(b, "notes"), gender = string(b, "gender");
        String spay = string(b, "spay_neuter"), date = string(b, "spay_neuter_date");
        if (name != null && blank(name)) throw new Fail(400, "Name can't be empty");
        if (c.sharedBadge && (gender != null || spay != null || date != null)) {
            throw new Fail(400, "Collected cats' gender and spay/neuter status can't be changed");
        }
        if (date != null) {
            try {
                LocalDate.parse(date);
            } catch (RuntimeException e) {
                throw new Fail(400, "spay_neuter_date must be yyyy-MM-dd");
            }
        }
        if (name != null) c.name = name.trim();
        if (notes != null) c.notes = blank(notes) ? null : notes.trim();
        if (gender != null) c.gender = gender;
        if (spay != null) c.spayNeuter = spay;
        if (date != null) c.spayNeuterDate = date;
        return catJson(c);
    }

    private void deleteCat(Cat c) {
        cats.remove(c.id);
        sightings.values().removeIf(s -> s.catId == c.id);
        photos.values().removeIf(p -> p.catId == c.id);
        battles.values().removeIf(b -> b.catId == c.id);
    }

    private Object toggleShare(Req r) {
        Cat c = own(r);
        if (c.sharedBadge) throw new Fail(400, "Collected cats can't be re-shared");
        c.shared = !c.shared;
        return obj("cat_id", c.id, "is_shared", c.shared);
    }

    private Object updateAvatar(Req r) {
        Cat c = own(r);
        JsonObject b = r.json();
        String head = string(b, "accessory_head"), eyes = string(b, "accessory_eyes"), neck = string(b, "accessory_neck");
        for (String a : new String[]{head, eyes, neck}) {
            if (a != null && !r.user.unlocked.contains(a)) throw new Fail(400, "Accessory not unlocked: " + a);
        }
        c.avatarColor = string(b, "avatar_color");
        c.avatarExpression = string(b, "avatar_expression");
        c.accessoryHead = head;
        c.accessoryEyes = eyes;
        c.accessoryNeck = neck;
        return null;
    }

    private Object gauntletReward(Req r) {
        Cat c = own(r);
        String stat = Arrays.stream(STATS).min(Comparator.comparingInt(c::stat)).get();
        int before = c.stat(stat), after = Math.min(100, before + GAUNTLET_GAIN);
        c.setStat(stat, after);
        r.user.gauntletRuns++;
        return obj("gain", after - before, "stat", stat, "new_value", after, "maxed", after >= 100);
    }

    private Object mapPins(User u) {
        List<Object> pins = new ArrayList<>();
        for (Cat c : dex(u)) {
            Sighting s = lastLocated(c.id);
            if (s == null && c.sourceCatId != null) s = lastLocated(c.sourceCatId);
            if (s != null) pins.add(obj("id", c.id, "name", c.name, "latitude", s.latitude, "longitude", s.longitude, "shared_badge", c.sharedBadge));
        }
        return pins;
    }

    private Sighting lastLocated(int catId) {
        return sightingsOf(catId).stream().filter(s -> s.latitude != null && s.longitude != null)
                .max(Comparator.comparing((Sighting s) -> s.seenAt).thenComparingInt(s -> s.id)).orElse(null);
    }

    // ── Sightings ────────────────────────────────────────────────────────────

    static int levelFor(int sightings) {
        int level = 1;
        for (int i = 0; i < LEVEL_SIGHTINGS.length; i++) if (sightings >= LEVEL_SIGHTINGS[i]) level = i + 1;
        return level;
    }

    private Object createSighting(Req r) {
        JsonObject b = r.json();
        JsonElement catId = b.get("cat_id");
        if (catId == null || catId.isJsonNull()) throw new Fail(400, "cat_id is required");
        r.id = catId.getAsInt();
        Cat c = own(r);
        boolean catOfDay = flag(b, "is_cat_of_day") && dailyCat(r.user) == c;
        String last = lastSeen(c);
        if (last != null) {
            Instant ready = parseTs(last).plus(catOfDay ? catOfDayCooldown : sightingCooldown);
            if (now().isBefore(ready)) {
                long min = Duration.between(now(), ready).toMinutes() + 1;
                throw new Fail(429, "Too soon! " + c.name + " can be logged again in " + (min >= 60 ? min / 60 + "h " : "") + min % 60 + "m.");
            }
        }
        Sighting s = new Sighting();
        s.id = nextSighting++;
        s.catId = c.id;
        s.latitude = number(b, "latitude");
        s.longitude = number(b, "longitude");
        s.notes = blank(string(b, "notes")) ? null : string(b, "notes").trim();
        s.seenAt = ts(now());
        sightings.put(s.id, s);
        c.sightingCount++;
        int level = Math.max(c.level, levelFor(c.sightingCount));
        boolean up = level > c.level;
        if (up) {
            c.level = level;
            for (String k : STATS) c.setStat(k, Math.min(100, c.stat(k) + LEVEL_UP_GAIN));
        }
        return obj("id", s.id, "cat_id", c.id, "cat_name", c.name, "seen_at", s.seenAt, "notes", s.notes,
                "latitude", s.latitude, "longitude", s.longitude, "level_name", LEVEL_NAMES[c.level - 1],
                "leveled_up", up, "new_level", c.level, "stat_gain", up ? LEVEL_UP_GAIN : 0);
    }

    // ── Photos ───────────────────────────────────────────────────────────────

    private Map<String, Object> photoJson(Photo p) {
        return obj("id", p.id, "url", photoUrl(p), "is_primary", p.primary, "uploaded_at", p.uploadedAt, "cat_id", p.catId);
    }

    private Photo ownPhoto(Req r) {
        Photo p = photos.get(r.id);
        Cat c = p == null ? null : cats.get(p.catId);
        if (c == null || c.userId != r.user.id) throw new Fail(404, "Photo not found");
        return p;
    }

    private Object uploadPhoto(Req r) {
        Integer catId = r.intQuery("cat_id");
        if (catId == null) throw new Fail(400, "cat_id is required");
        r.id = catId;
        Cat c = own(r);
        if (photosOf(c.id).size() >= maxPhotosPerCat) throw new Fail(400, "Max " + maxPhotosPerCat + " photos per cat.");
        byte[] data = filePart(r);
        if (data.length > maxPhotoBytes) throw new Fail(413, "Photo is too large");
        String type = imageType(data);
        if (type == null) throw new Fail(415, "Unsupported image type");
        Photo p = new Photo();
        p.id = nextPhoto++;
        p.catId = c.id;
        p.sightingId = r.intQuery("sighting_id");
        p.primary = photosOf(c.id).isEmpty();
        p.uploadedAt = ts(now());
        p.contentType = type;
        p.data = data;
        photos.put(p.id, p);
        return obj("message", "Photo uploaded", "url", photoUrl(p), "cat_id", c.id);
    }

    /** The bytes of the first part of a multipart/form-data body. */
    private static byte[] filePart(Req r) {
        String ct = r.contentType == null ? "" : r.contentType;
        int at = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || at < 0) throw new Fail(400, "Expected a multipart upload");
        byte[] delim = ("--" + ct.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, delim, 0);
        if (start < 0) throw new Fail(400, "No photo in the upload");
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = indexOf(body, ("\r\n" + new String(delim, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), Math.max(headersEnd, 0));
        if (headersEnd < 0 || end < 0) throw new Fail(400, "No photo in the upload");
        return Arrays.copyOfRange(body, headersEnd + 4, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The image type the bytes start with (JPEG, PNG, GIF, WebP), else null. */
    private static String imageType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8 && (d[2] & 0xff) == 0xFF) return "image/jpeg";
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F' && d[3] == '8') return "image/gif";
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') return "image/webp";
        return null;
    }

    private Object media(Req r) {
        Photo p = photos.get(r.id);
        if (p == null) throw new Fail(404, "Photo not found");
        return new Reply(200, p.contentType, p.data);
    }

    private Object setPrimary(Req r) {
        Photo p = ownPhoto(r);
        for (Photo other : photosOf(p.catId)) other.primary = other == p;
        return null;
    }

    private Object deletePhoto(Req r) {
        Photo p = ownPhoto(r);
        photos.remove(p.id);
        List<Photo> rest = photosOf(p.catId);
        if (p.primary && !rest.isEmpty()) rest.get(0).primary = true;
        return null;
    }

    // ── Feed ─────────────────────────────────────────────────────────────────

    private Cat collectedCopy(User u, int sourceId) {
        return cats.values().stream().filter(c -> c.userId == u.id && Integer.valueOf(sourceId).equals(c.sourceCatId)).findFirst().orElse(null);
    }

    /** Another user's shared cat r.id, else 404. */
    private Cat feedCat(Req r) {
        Cat c = cats.get(r.id);
        if (c == null || !c.shared || c.sharedBadge || c.userId == r.user.id) throw new Fail(404, "Cat not on the feed");
        return c;
    }

    private Object feed(Req r) {
        return cats.values().stream().filter(c -> c.shared && !c.sharedBadge && c.userId != r.user.id)
                .map(c -> obj("id", c.id, "name", c.name, "notes", c.notes, "photo_url", primaryPhotoUrl(c),
                        "has_collected", collectedCopy(r.user, c.id) != null, "shared_by", users.get(c.userId).username))
                .collect(Collectors.toList());
    }

    private Object collect(Req r) {
        Cat src = feedCat(r);
        if (collectedCopy(r.user, src.id) != null) throw new Fail(400, "Already in your Dex");
        Cat c = new Cat();
        c.id = nextCat++;
        c.userId = r.user.id;
        c.dexNumber = ++r.user.dexCounter;
        c.sourceCatId = src.id;
        c.sharedBadge = true;
        c.collectedAt = ts(now());
        c.name = src.name;
        c.notes = src.notes;
        c.level = src.level;
        c.gender = src.gender;
        c.spayNeuter = src.spayNeuter;
        c.spayNeuterDate = src.spayNeuterDate;
        c.avatarColor = src.avatarColor;
        c.avatarExpression = src.avatarExpression;
        for (String s : STATS) c.setStat(s, src.stat(s));
        cats.put(c.id, c);
        for (Photo p : photosOf(src.id)) {
            Photo copy = new Photo();
            copy.id = nextPhoto++;
            copy.catId = c.id;
            copy.primary = p.primary;
            copy.uploadedAt = c.collectedAt;
            copy.contentType = p.contentType;
            copy.data = p.data;
            photos.put(copy.id, copy);
        }
        return catJson(c);
    }

    private Object report(Req r) {
        Cat c = feedCat(r);
        JsonObject b = r.json();
        if (blank(string(b, "reason"))) throw new Fail(400, "Choose a reason");
        Report rep = new Report();
        rep.catId = c.id;
        rep.reason = string(b, "reason");
        rep.details = string(b, "details");
        reports.add(rep);
        log("report on cat " + c.id + " by " + r.user.username + ": " + rep.reason);
        return obj("message", "Thanks, we'll take a look.");
    }

    // ── Battles ──────────────────────────────────────────────────────────────

    /** A stat with the app's decay: 2% a day after 10 days unseen, floor 20%, none for collected cats. */
    private int effective(Cat c, String stat) {
        String last = lastSeen(c);
        double factor = 1.0;
        if (!c.sharedBadge && last != null) {
            long days = ChronoUnit.DAYS.between(parseTs(last).atZone(ZoneOffset.UTC).toLocalDate(), LocalDate.ofInstant(now(), ZoneOffset.UTC));
            if (days >= 10) factor = Math.max(0.2, 1.0 - (days - 10) * 0.02);
        }
        return (int) Math.round(c.stat(stat) * factor);
    }

    private int power(Cat c) {
        return Arrays.stream(STATS).mapToInt(s -> effective(c, s)).sum();
    }

    private static String[] look(Cat c) {
        return new String[]{c.name, c.avatarColor, c.avatarExpression, c.accessoryHead, c.accessoryNeck, c.accessoryEyes};
    }

    private Object startBattle(Req r) {
        Cat c = own(r);
        if (c.sharedBadge) throw new Fail(400, "Collected cats can't battle");
        if (pendingBattle(c) != null) throw new Fail(400, c.name + " is already battling");
        if (unclaimedBattle(c) != null) throw new Fail(400, "Claim " + c.name + "'s last battle first");
        int myPower = power(c);
        Cat opp = cats.values().stream().filter(o -> o.userId != r.user.id && !o.sharedBadge)
                .min(Comparator.comparingInt((Cat o) -> Math.abs(power(o) - myPower)).thenComparingInt(o -> o.id)).orElse(null);
        if (opp == null) throw new Fail(400, "No opponents available right now");
        Battle b = new Battle();
        b.id = nextBattle++;
        b.userId = r.user.id;
        b.catId = c.id;
        b.opponentCatId = opp.id;
        b.cat = look(c);
        b.opponent = look(opp);
        // The deciding stat is the one the two cats differ in most; the higher value wins it (a tie goes to the challenger).
        int bestGap = -1;
        for (String s : STATS) {
            int gap = effective(c, s) - effective(opp, s);
            if (Math.abs(gap) > bestGap) {
                bestGap = Math.abs(gap);
                b.decidingStat = s;
                b.winnerSide = gap >= 0 ? "cat" : "opponent";
            }
        }
        b.resolvesAt = ts(now().plus(battleDuration));
        battles.put(b.id, b);
        return obj("battle_id", b.id, "opponent_name", opp.name, "opponent_avatar_color", opp.avatarColor, "resolves_at", b.resolvesAt);
    }

    private boolean isResolved(Battle b) {
        return !now().isBefore(parseTs(b.resolvesAt));
    }

    /** Hands out the prizes of battles whose time has come: an accessory on every other win while any is locked, else an item. */
    private void resolveDueBattles() {
        for (Battle b : battles.values()) {
            if (b.rewarded || !isResolved(b)) continue;
            b.rewarded = true;
            User u = users.get(b.userId);
            Cat c = cats.get(b.catId);
            if (!"cat".equals(b.winnerSide) || u == null || c == null) continue;
            long wins = battles.values().stream().filter(x -> x.userId == u.id && x.rewarded && "cat".equals(x.winnerSide)).count();
            String[] acc = Arrays.stream(ACCESSORIES).filter(a -> !u.unlocked.contains(a[0])).findFirst().orElse(null);
            if (acc != null && wins % 2 == 1) {
                u.unlocked.add(acc[0]);
                b.rewardType = "accessory";
                b.rewardIcon = acc[0];
                b.rewardName = acc[2];
                b.rewardEmoji = acc[3];
            } else {
                String[] item = ITEMS[b.id % ITEMS.length];
                b.rewardType = "item";
                b.rewardIcon = item[0];
                b.rewardName = item[1];
                b.rewardEmoji = item[2];
                c.items.add(obj("id", nextItem++, "item_name", item[1], "item_icon", item[0], "item_emoji", item[2], "won_at", b.resolvesAt));
            }
        }
    }

    /** Battle r.id if the caller owns either side. */
    private Battle battleFor(Req r) {
        Battle b = battles.get(r.id);
        Cat opp = b == null ? null : cats.get(b.opponentCatId);
        if (b == null || (b.userId != r.user.id && (opp == null || opp.userId != r.user.id))) throw new Fail(404, "Battle not found");
        return b;
    }

    private Object battleJson(Battle b, User viewer) {
        boolean resolved = isResolved(b);
        Map<String, Object> m = obj("id", b.id, "my_cat_id", b.userId == viewer.id ? b.catId : b.opponentCatId,
                "cat_id", b.catId, "opponent_cat_id", b.opponentCatId, "status", resolved ? "resolved" : "pending",
                "resolves_at", b.resolvesAt, "resolved_at", resolved ? b.resolvesAt : null,
                "winner_cat_id", resolved ? ("cat".equals(b.winnerSide) ? b.catId : b.opponentCatId) : null,
                "deciding_stat", resolved ? b.decidingStat : null);
        String[] keys = {"name", "avatar_color", "avatar_expression", "accessory_head", "accessory_neck", "accessory_eyes"};
        for (int i = 0; i < keys.length; i++) {
            m.put("cat_" + keys[i], b.cat[i]);
            m.put("opponent_" + keys[i], b.opponent[i]);
        }
        boolean showReward = resolved && b.userId == viewer.id;
        m.put("reward_type", showReward ? b.rewardType : null);
        m.put("reward_item_name", showReward ? b.rewardName : null);
        m.put("reward_item_icon", showReward ? b.rewardIcon : null);
        m.put("reward_item_emoji", showReward ? b.rewardEmoji : null);
        return m;
    }

    private Object claimBattle(Req r) {
        Battle b = battleFor(r);
        if (b.userId != r.user.id) throw new Fail(403, "Only the challenger claims a battle");
        if (!isResolved(b)) throw new Fail(400, "This battle hasn't finished yet");
        b.claimed = true;
        return null;
    }

    // ── Stats, achievements, leaderboard ─────────────────────────────────────

    private List<Sighting> userSightings(User u) {
        Set<Integer> ids = dex(u).stream().map(c -> c.id).collect(Collectors.toSet());
        return sightings.values().stream().filter(s -> ids.contains(s.catId)).collect(Collectors.toList());
    }

    private List<Photo> userPhotos(User u) {
        Set<Integer> ids = dex(u).stream().map(c -> c.id).collect(Collectors.toSet());
        return photos.values().stream().filter(p -> ids.contains(p.catId)).collect(Collectors.toList());
    }

    private static boolean set(String s) {
        return !blank(s) && !"unknown".equals(s);
    }

    /** Which achievements the user's data meets now (key → holds). */
    private Map<String, Boolean> achievementConditions(User u) {
        List<Cat> dex = dex(u);
        long fixed = dex.stream().filter(c -> "yes".equals(c.spayNeuter)).count();
        long wins = battles.values().stream().filter(b -> b.userId == u.id && b.rewarded && "cat".equals(b.winnerSide)).count();
        int items = dex.stream().mapToInt(c -> c.items.size()).sum();
        Map<String, Boolean> m = new LinkedHashMap<>();
        m.put("first_cat_logged", dex.stream().anyMatch(c -> !c.sharedBadge));
        m.put("cat_collector", dex.size() >= COLLECTOR_CATS);
        m.put("crazy_cat_person", dex.size() >= CRAZY_CATS);
        m.put("paparazzi", userPhotos(u).size() >= PAPARAZZI_PHOTOS);
        m.put("neighborhood_watch", userSightings(u).size() >= WATCH_SIGHTINGS);
        m.put("legend_maker", dex.stream().anyMatch(c -> c.level >= 5));
        m.put("first_fix", fixed >= 1);
        m.put("tnr_advocate", fixed >= TNR_FIXED);
        m.put("colony_guardian", fixed >= COLONY_FIXED);
        m.put("full_workup", dex.stream().anyMatch(c -> set(c.gender) && set(c.spayNeuter) && !blank(c.notes) && !photosOf(c.id).isEmpty()));
        m.put("battle_ready", battles.values().stream().anyMatch(b -> b.userId == u.id));
        m.put("battle_champion", wins >= CHAMPION_WINS);
        m.put("trophy_case", items >= TROPHY_ITEMS);
        m.put("fully_geared", dex.stream().anyMatch(c -> c.accessoryHead != null && c.accessoryEyes != null && c.accessoryNeck != null));
        m.put("gauntlet_runner", u.gauntletRuns >= 1);
        m.put("gauntlet_veteran", u.gauntletRuns >= GAUNTLET_VETERAN_RUNS);
        return m;
    }

    /** Records the time each achievement is first met; once earned it stays. */
    private void checkAchievements(User u) {
        for (Map.Entry<String, Boolean> e : achievementConditions(u).entrySet()) {
            if (e.getValue() && !u.earned.containsKey(e.getKey())) u.earned.put(e.getKey(), ts(now()));
        }
        if (u.earned.containsKey("legend_maker") && u.legendCat == null) {
            u.legendCat = dex(u).stream().filter(c -> c.level >= 5).map(c -> c.name).findFirst().orElse(null);
        }
    }

    private Object stats(User u) {
        checkAchievements(u);
        List<Cat> dex = dex(u);
        List<Sighting> ss = userSightings(u);
        List<Photo> ps = userPhotos(u);
        LocalDate today = LocalDate.ofInstant(now(), ZoneOffset.UTC);
        Function<Sighting, LocalDate> day = s -> parseTs(s.seenAt).atZone(ZoneOffset.UTC).toLocalDate();
        Set<LocalDate> days = ss.stream().map(day).collect(Collectors.toSet());
        int longest = 0;
        for (LocalDate d : days) {
            if (days.contains(d.minusDays(1))) continue;
            int n = 1;
            while (days.contains(d.plusDays(n))) n++;
            longest = Math.max(longest, n);
        }
        LocalDate from = days.contains(today) ? today : today.minusDays(1);
        int current = 0;
        while (days.contains(from.minusDays(current))) current++;
        Map<DayOfWeek, Long> byDay = ss.stream().collect(Collectors.groupingBy(s -> day.apply(s).getDayOfWeek(), TreeMap::new, Collectors.counting()));
        String busiest = byDay.entrySet().stream().max(Map.Entry.comparingByValue())
                .map(e -> e.getKey().getDisplayName(TextStyle.FULL, Locale.US)).orElse(null);
        LocalDate weekStart = today.with(DayOfWeek.MONDAY), monthStart = today.withDayOfMonth(1);

        Map<String, Object> avg = new LinkedHashMap<>(), highest = new LinkedHashMap<>();
        for (String s : STATS) {
            avg.put(s, (float) dex.stream().mapToInt(c -> c.stat(s)).average().orElse(0));
            highest.put(s, dex.stream().max(Comparator.comparingInt((Cat c) -> c.stat(s))).map(c -> obj("cat_name", c.name, "value", c.stat(s))).orElse(null));
        }
        Map<String, Object> levels = new LinkedHashMap<>();
        for (int l = 1; l <= 5; l++) {
            int level = l;
            levels.put(String.valueOf(l), dex.stream().filter(c -> c.level == level).count());
        }
        Map<String, Object> achievements = new LinkedHashMap<>();
        for (String key : achievementConditions(u).keySet()) {
            String at = u.earned.get(key);
            achievements.put(key, obj("unlocked", at != null, "earned_at", at, "cat_name", "legend_maker".equals(key) && at != null ? u.legendCat : null));
        }
        Sighting recent = ss.stream().max(Comparator.comparing((Sighting s) -> s.seenAt).thenComparingInt(s -> s.id)).orElse(null);
        Function<Cat, Object> notable = c -> obj("name", c.name, "id", c.id, "sightings", sightingsOf(c.id).size(), "photo_count", photosOf(c.id).size());
        Cat mostSeen = dex.stream().filter(c -> !sightingsOf(c.id).isEmpty()).max(Comparator.comparingInt((Cat c) -> sightingsOf(c.id).size())).orElse(null);
        Cat mostPhotos = dex.stream().filter(c -> !photosOf(c.id).isEmpty()).max(Comparator.comparingInt((Cat c) -> photosOf(c.id).size())).orElse(null);
        // Completion: the share of all cats logged on the server (originals) that are in this Dex.
        long allCats = cats.values().stream().filter(c -> !c.sharedBadge).count();
        long mine = dex.stream().map(c -> c.sourceCatId != null ? c.sourceCatId : c.id).distinct().count();
        long dexAge = ChronoUnit.DAYS.between(parseTs(u.createdAt).atZone(ZoneOffset.UTC).toLocalDate(), today) + 1;

        return obj("total_cats", dex.size(),
                "cats_with_photos", dex.stream().filter(c -> !photosOf(c.id).isEmpty()).count(),
                "cats_without_photos", dex.stream().filter(c -> photosOf(c.id).isEmpty()).count(),
                "total_sightings", ss.size(),
                "sightings_this_week", ss.stream().filter(s -> !day.apply(s).isBefore(weekStart)).count(),
                "sightings_this_month", ss.stream().filter(s -> !day.apply(s).isBefore(monthStart)).count(),
                "total_photos", ps.size(),
                "account_created_at", u.createdAt,
                "dex_age_days", dexAge,
                "busiest_day_of_week", busiest,
                "current_streak_days", current,
                "longest_streak_days", longest,
                "dex_completion_pct", allCats == 0 ? 0f : Math.min(100f, 100f * mine / allCats),
                "avg_stats", dex.isEmpty() ? null : avg,
                "highest_stats", dex.isEmpty() ? null : highest,
                "level_breakdown", levels,
                "sharing", obj("shared_by_me", dex.stream().filter(c -> c.shared).count(), "shared_with_me", dex.stream().filter(c -> c.sharedBadge).count()),
                "achievements", achievements,
                "most_recent_sighting", recent == null ? null : obj("cat_name", cats.get(recent.catId).name, "seen_at", recent.seenAt, "notes", recent.notes),
                "most_seen_cat", mostSeen == null ? null : notable.apply(mostSeen),
                "most_photos_cat", mostPhotos == null ? null : notable.apply(mostPhotos));
    }

    /** Users with at least one cat, most cats first (ties share a rank). */
    private Object leaderboard(User me) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (Cat c : cats.values()) counts.merge(c.userId, 1, Integer::sum);
        List<User> ranked = users.values().stream().filter(u -> counts.containsKey(u.id))
                .sorted(Comparator.comparingInt((User u) -> -counts.get(u.id)).thenComparing(u -> u.username.toLowerCase(Locale.ROOT)))
                .collect(Collectors.toList());
        Function<User, Integer> rank = u -> 1 + (int) ranked.stream().filter(o -> counts.get(o.id) > counts.get(u.id)).count();
        List<Object> entries = ranked.stream().limit(50)
                .map(u -> obj("username", u.username, "rank", rank.apply(u), "cat_count", counts.get(u.id), "is_you", u.id == me.id))
                .collect(Collectors.toList());
        int mine = counts.getOrDefault(me.id, 0);
        return obj("entries", entries, "your_rank", mine == 0 ? null : rank.apply(me), "your_cat_count", mine);
    }
}

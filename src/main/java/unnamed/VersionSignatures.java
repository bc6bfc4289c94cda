package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * App-version cache keys by package name, for the Glide request inlined in AddCatHandler (Glide
 * keeps this map privately in ApplicationVersionSignature).
 */
public final class VersionSignatures {
    public static final ConcurrentHashMap PACKAGE_KEYS = new ConcurrentHashMap();
}

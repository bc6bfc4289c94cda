/*
 * Builds a ul3 entry from the cy2 held by config, the JSONObject held by jsonProvider, the
 * request's q value and the signals. It appends that entry to the cache's n list while holding the
 * cache lock, evicting the oldest entries to stay within a limit read from jp2.b. It then returns
 * the cy2's i text as a UTF-8 byte stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class CacheWriteTask implements Callable {
    public final wl3 cache;

    public final vw3 config;

    public final vw3 jsonProvider;

    public final by2 request;

    public final cx3 signals;

    public CacheWriteTask(wl3 cache, vw3 config, vw3 jsonProvider, by2 request, cx3 signals) {
        this.cache = cache;
        this.config = config;
        this.jsonProvider = jsonProvider;
        this.request = request;
        this.signals = signals;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        wl3 cache = this.cache;
        vw3 config = this.config;
        vw3 jsonProvider = this.jsonProvider;
        by2 request = this.request;
        cx3 signals = this.signals;
        String body = ((cy2) config.l.get()).i;
        JSONObject json = (JSONObject) jsonProvider.l.get();
        String requestId = request.q;
        ul3 entry = new ul3((cy2) config.l.get(), json, requestId, signals);
        // Locking on the cache makes eviction and append one step for any other code that
        // synchronizes on the same cache object.
        synchronized (cache) {

                // The limit is read on each call. Oldest entries are evicted first until one slot
                // is free, or until none is left when the limit is 0.
                int maxEntries = ((Long) jp2.b.v()).intValue();
                while (!cache.n.isEmpty() && cache.n.size() >= maxEntries) {
                    cache.n.removeFirst();
                }

            // With limit 3 and 3 stored, one entry is removed and this append makes 3 again. With
            // limit 0, the list is emptied and then holds just this entry.
            cache.n.addLast(entry);
        }

        // The body string was read before the lock, so the returned stream does not depend on what
        // the cache holds.
        return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
    }
}

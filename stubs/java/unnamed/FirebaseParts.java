// Stand-ins for Firebase / Google datatransport internals (components' deferred and lazy providers, thread factory,
// heartbeat storage on DataStore preferences, transport scheduler, messaging's intent service and queues, JSON
// encoder lambdas) needed by the library fragments TypeAdapterRegistry, ValueProvider, RecentSetUpdater and by the
// library cases of TaskRunnable (11, 12, 13, 19), DatabaseTask (5), DispatchRunnable (2, 5) and TaskRunner (11, 15).
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/** OptionalProvider (delegate = EMPTY until provided; handler = the pending callback): TaskRunnable 11. */
final class DeferredProvider {
    static final ValueSupplier EMPTY = () -> null;
    Object delegate = EMPTY;
    DeferredCallback handler;
}

/** Deferred.DeferredHandler: TaskRunnable 11. */
interface DeferredCallback {
    void handle(ValueSupplier provider);
}

/** LazySet (values once resolved, providers until then): TaskRunnable 12. */
final class LazyValueSet {
    Set values;
    final Set providers = Collections.newSetFromMap(new ConcurrentHashMap<>());
}

/** CustomThreadFactory's thread settings: TaskRunnable 13. */
final class PriorityThreadFactory {
    int priority;
    StrictMode.ThreadPolicy threadPolicy;
}

/** A value computed for a task: TaskRunnable 19. */
interface ValueLoader {
    Object load() throws Exception;
}

/** DataStore Preferences.Key: DatabaseTask 5, RecentSetUpdater. */
final class PrefKey {
    final String name;

    PrefKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PrefKey && ((PrefKey) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}

/** DataStore MutablePreferences (map = the backing map; frozen once handed back): DatabaseTask 5,
 *  RecentSetUpdater. */
final class MutablePrefs {
    final Map map = new LinkedHashMap();
    boolean frozen;

    Map asMap() {
        return Collections.unmodifiableMap(map);
    }

    void checkNotFrozen() {
        if (frozen) throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
    }

    void set(PrefKey key, Object value) {
        checkNotFrozen();
        map.put(key, value instanceof Set ? Collections.unmodifiableSet(new HashSet((Set) value)) : value);
    }

    void put(PrefKey key, Object value) {
        set(key, value);
    }
}

/** Reads a preference or its default: RecentSetUpdater. */
final class PrefsUtil {
    static Object getOrDefault(MutablePrefs prefs, PrefKey key, Object defaultValue) {
        Object value = prefs.asMap().get(key);
        return value == null ? defaultValue : value;
    }
}

/** HeartBeatInfoStorage: its keys, day format and the stored-date lookups. DatabaseTask 5, RecentSetUpdater. */
final class DatabaseHolder {
    static final PrefKey countKey = new PrefKey("fire-count");
    static final PrefKey COUNT_KEY = countKey;
    static final PrefKey LAST_KEY = new PrefKey("last-used-date");

    static String formatDay(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** The key whose set holds the date, or null. */
    static PrefKey findContainingKey(MutablePrefs prefs, String date) {
        for (Object entry : prefs.asMap().entrySet()) {
            Object value = ((Map.Entry) entry).getValue();
            if (value instanceof Set && ((Set) value).contains(date)) return (PrefKey) ((Map.Entry) entry).getKey();
        }
        return null;
    }

    /** Takes the date out of every set; a set left empty is removed. */
    static void removeFromSets(MutablePrefs prefs, String date) {
        for (Object entry : new HashSet(prefs.asMap().entrySet())) {
            Object value = ((Map.Entry) entry).getValue();
            if (!(value instanceof Set) || !((Set) value).contains(date)) continue;
            Set remaining = new HashSet((Set) value);
            remaining.remove(date);
            PrefKey key = (PrefKey) ((Map.Entry) entry).getKey();
            if (remaining.isEmpty()) {
                prefs.checkNotFrozen();
                prefs.map.remove(key);
            } else {
                prefs.put(key, remaining);
            }
        }
    }
}

/** Firebase Components' ComponentFactory: ValueProvider. */
interface ValueSource {
    Object get(ComponentContainer container);
}

/** Firebase Components' ComponentContainer (not the app's CatSceneParams): ValueProvider. */
interface ComponentContainer {
}

/** datatransport DefaultScheduler (f = its logger, c = backend registry, e = synchronization guard):
 *  DispatchRunnable 2. */
final class gx {
    static final Logger f = Logger.getLogger("DefaultScheduler");
    Registry c;
    Guard e;

    interface Registry {
        ht1 a(String backendName);
    }

    interface Guard {
        void u(Runnable criticalSection);
    }
}

/** TransportScheduleCallback: DispatchRunnable 2. */
interface TransportScheduleCallback {
    /** The outcome of scheduling an event: null once it is stored, else the error. */
    void onSchedule(Exception error);
}

/** TransportContext (a = backend name): DispatchRunnable 2. */
final class wd {
    String a;
}

/** EventInternal: DispatchRunnable 2. */
final class ed {
}

/** TransportBackend: DispatchRunnable 2. */
interface ht1 {
}

/** A backend that decorates events before they are stored (a = decorate): DispatchRunnable 2. */
abstract class xk implements ht1 {
    abstract ed a(ed event);
}

/** The critical section that stores the event and schedules its upload; the event store and work scheduler are
 *  not in the tree. DispatchRunnable 2. */
final class ex implements Runnable {
    final gx scheduler;
    final wd transportContext;
    final ed event;
    final int kind;

    ex(gx scheduler, wd transportContext, ed event, int kind) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

/** Firebase EnhancedIntentService (b = handleIntent): DispatchRunnable 5. */
abstract class EnhancedIntentService {
    abstract void b(Intent intent);
}

/** The completion of a handled intent (b = setResult): DispatchRunnable 5. */
final class rp1 {
    final TaskCompletionSource source = new TaskCompletionSource();

    void b(Object result) {
        source.setResult(result);
    }
}

/** Firebase Messaging SharedPreferencesQueue (not the app's CatSceneParams): TaskRunner 11. */
final class SharedPreferencesQueue {
    final ArrayDeque<String> queue = new ArrayDeque<>();
    SharedPreferences prefs;
    String key;
    String separator;
}

/** WithinAppServiceConnection.BindRequest: TaskRunner 15. */
final class BindRequest {
    Intent intent;
    final TaskCompletionSource completion = new TaskCompletionSource();
}

/** firebase-encoders-json EncoderConfig: TypeAdapterRegistry. */
interface EncoderConfig {
}

/** ObjectEncoder: TypeAdapterRegistry. */
interface ObjectEncoder {
}

/** The fallback encoder for types without one (kind 0): TypeAdapterRegistry. */
final class FallbackEncoder {
    final int kind;

    FallbackEncoder(int kind) {
        this.kind = kind;
    }
}

/** The string (kind 0) and boolean (kind 1) value encoders: TypeAdapterRegistry. */
final class ValueEncoder {
    final int kind;

    ValueEncoder(int kind) {
        this.kind = kind;
    }
}

/** The timestamp encoder: TypeAdapterRegistry. */
final class TimestampEncoder {
}

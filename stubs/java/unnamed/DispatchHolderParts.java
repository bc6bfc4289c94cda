// Stand-ins for the Google Mobile Ads SDK internals (and the Guava splitter, protobuf schema, ExoPlayer renderer and
// Play-services task pieces bundled with it) that the library fragment DispatchHolder needs; TaskFuture and
// FutureHolder also serve TaskRunnable (kind 15), ValueSupplier TaskRunnable (kinds 11/12) and CacheWriteTask.
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CompletableFuture;

/** Task success/failure callback: DispatchHolder (kinds 1, 5). */
interface OutcomeListener {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}

/** Builds and loads an ad component for a request: DispatchHolder (kind 12). */
interface ComponentResolver {
    ListenableResult resolve(RequestContext requestContext, AdComponentFactory factory);
}

/** Maps an ad request to its result: DispatchHolder. */
interface RequestTransformer {
    ListenableResult map(AdRequest request);
}

/** A one-way binder call: DispatchHolder. */
interface BinderAction {
    void execute();
}

/** Mediation adapter initialiser: DispatchHolder. */
interface AdapterInitializer {
    void initialize(boolean enabled, Context context, InitListener listener) throws InitializationException;
}

/** Ad session listener attachment: DispatchHolder. */
interface StateListener {
    void attach(AdListener listener);
}

/** The current ad component: DispatchHolder (kind 12). */
interface LoadTrigger {
    Object current();
}

/** Task completion (OnCompleteListener): DispatchHolder. */
interface Notifier {
    void onComplete(AsyncTaskResult result);
}

/** protobuf-lite SchemaFactory: DispatchHolder. */
interface SchemaFactory {
    Schema schemaFor(Class messageType);

    boolean isSupported(Class messageType);
}

/** Provider: DispatchHolder, CacheWriteTask, TaskRunnable (kinds 11/12). */
interface ValueSupplier {
    Object get();
}

/** A flag with its default: DispatchHolder, ExecutorTaskRunner. */
final class Flag {
    final Object defaultValue;

    Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}

/** The flags DispatchHolder reads. */
final class Flags {
    static final Flag omidDisplayFlag = new Flag(Boolean.FALSE);
    static final Flag overlaySessionFlag = new Flag(Boolean.FALSE);
}

/** The flag registry (store and reader read a flag's value): DispatchHolder, ExecutorTaskRunner. */
final class FlagRegistry {
    static final FlagRegistry instance = new FlagRegistry();
    static final FlagRegistry INSTANCE = instance;
    final Store store = new Store();
    final Store reader = store;

    static final class Store {
        Object read(Flag flag) {
            return flag.defaultValue;
        }

        Object get(Flag flag) {
            return read(flag);
        }
    }
}

/** The SDK's services (platform = error reporting and the ping-mode switch): DispatchHolder. */
final class AdServices {
    static final AdServices instance = new AdServices();
    final Platform platform = new Platform();

    static final class Platform {
        boolean enabled;

        void reportError(String message, Throwable error) {
            Log.e("Ads", message, error);
        }

        boolean isEnabled(Context context) {
            return enabled;
        }
    }
}

/** A remote callback: DispatchHolder. */
interface RemoteCallback {
}

/** Binder proxy of a remote callback: DispatchHolder. */
final class CallbackProxy implements RemoteCallback {
    IBinder remote;
    String descriptor;

    Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}

/** Disposes a resource: DispatchHolder (kind 6). */
interface Disposer {
    void dispose();
}

/** An ad session with its listener: DispatchHolder. */
final class AdSession {
    AdSessionListener sessionListener;
}

/** Ad listener: DispatchHolder. */
interface AdListener {
}

/** A session's listener: DispatchHolder. */
interface AdSessionListener extends AdListener {
    void activate();
}

/** A future result: DispatchHolder, AdLoader. */
interface ListenableResult {
}

/** Builds an ad component for request parameters: DispatchHolder. */
interface AdComponentFactory {
    AdComponentBuilder create(RequestParams params);
}

/** DispatchHolder. */
interface AdComponentBuilder {
    AdComponent build();
}

/** DispatchHolder. */
final class RequestParams {
}

/** protobuf-lite Schema: DispatchHolder. */
interface Schema {
}

/** Mediation adapter wrapper: DispatchHolder. */
final class AdapterWrapper {
    Object adapter;
}

/** Mediation adapter (delegate = the third-party adapter): DispatchHolder. */
final class MediationAdapter {
    boolean enabled;
    Delegate delegate;

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    interface Delegate {
        void initialize(Context context);
    }
}

/** ObjectWrapper around a context: DispatchHolder. */
final class WrappedContext extends ContextWrapper {
    WrappedContext(Context base) {
        super(base);
    }
}

/** DispatchHolder. */
final class AdapterException extends Exception {
    AdapterException(Throwable cause) {
        super(cause);
    }
}

/** DispatchHolder. */
final class InitializationException extends Exception {
    InitializationException(Throwable cause) {
        super(cause);
    }
}

/** DispatchHolder. */
interface InitListener {
}

/** An overlay event (code 8152...8162): DispatchHolder. */
final class OverlayEvent {
    String sessionId;
    int code;
}

/** The overlay's state and its JS event channel: DispatchHolder. */
abstract class OverlayController {
    String sessionId;
    Object sessionData;
    boolean active;

    abstract void dispatch(String event, Map params);
}

/** ExoPlayer Renderer: DispatchHolder. */
abstract class Renderer {
}

/** ExoPlayer renderer event listener: DispatchHolder. */
interface RendererListener {
}

/** ExoPlayer RenderersFactory's context: DispatchHolder. */
final class RendererContext {
    Context context;
}

/** ExoPlayer DefaultAudioSink.Builder: DispatchHolder. */
final class AudioSinkBuilder {
    final Context context;
    boolean built;
    Object processorChain;
    Object capabilities;

    AudioSinkBuilder(Context context) {
        this.context = context;
    }
}

/** A held value: DispatchHolder. */
final class ValueHolder {
    final Object value;

    ValueHolder(Object value) {
        this.value = value;
    }
}

/** ExoPlayer AudioProcessor: DispatchHolder. */
interface AudioProcessor {
}

/** ExoPlayer AudioCapabilities provider: DispatchHolder. */
final class CapabilitiesProvider {
    final Context context;
    final int kind;

    CapabilitiesProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}

/** ExoPlayer DefaultAudioSink: DispatchHolder. */
final class AudioSink {
    final AudioSinkBuilder builder;

    AudioSink(AudioSinkBuilder builder) {
        this.builder = builder;
    }
}

/** ExoPlayer MediaCodecSelector: DispatchHolder. */
final class CodecSelector {
    final Context context;
    final int kind;

    CodecSelector(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}

/** ExoPlayer MediaCodecAudioRenderer: DispatchHolder. */
final class AudioRenderer extends Renderer {
    final Context context;
    final CodecSelector codecSelector;
    final Handler handler;
    final RendererListener listener;
    final AudioSink audioSink;

    AudioRenderer(Context context, CodecSelector codecSelector, Handler handler, RendererListener listener,
            AudioSink audioSink) {
        this.context = context;
        this.codecSelector = codecSelector;
        this.handler = handler;
        this.listener = listener;
        this.audioSink = audioSink;
    }
}

/** ExoPlayer MediaCodecVideoRenderer: DispatchHolder. */
final class VideoRenderer extends Renderer {
    final Context context;
    final CodecSelector codecSelector;
    final Handler handler;
    final RendererListener listener;

    VideoRenderer(Context context, CodecSelector codecSelector, Handler handler, RendererListener listener) {
        this.context = context;
        this.codecSelector = codecSelector;
        this.handler = handler;
        this.listener = listener;
    }
}

/** An ad request (payload = what the service handles): DispatchHolder. */
final class AdRequest {
    Object payload;
}

/** The ad request service: DispatchHolder. */
interface AdRequestService {
    ListenableResult handle(Object payload);
}

/** Lazy provider: DispatchHolder. */
interface LazyProvider {
    Object get();
}

/** A finished Play-services task as DispatchHolder reads it. */
final class AsyncTaskResult {
    boolean canceled;
    boolean successful;
    Object value;
    Exception error;

    boolean isSuccessful() {
        return successful;
    }

    Object result() {
        return value;
    }

    Exception exception() {
        return error;
    }
}

/** A settable future: DispatchHolder, TaskRunnable (kind 15). */
final class TaskFuture extends CompletableFuture<Object> {
    void set(Object value) {
        complete(value);
    }

    void setException(Throwable error) {
        completeExceptionally(error);
    }

    void fail(Exception error) {
        completeExceptionally(error);
    }
}

/** Holds a future: TaskRunnable (kind 15). */
final class FutureHolder {
    Object future;
}

/** Receives an app event listener: DispatchHolder (kind 3). */
interface ListenerHost {
    void setListener(AdListener listener);
}

/** Ad metadata listener: DispatchHolder (kind 4). */
interface MetadataListener {
    void onMetadata(AdMetadata metadata);
}

/** DispatchHolder. */
final class AdMetadata {
}

/** Told when an ad is ready: DispatchHolder. */
interface Playable {
    void onReady();
}

/** Native ad manager (state = loading state, findAdapter = the named adapter's result): DispatchHolder. */
abstract class NativeAdManager {
    AdState state;

    abstract AdapterResult findAdapter(String name, boolean required);
}

/** Native ad loading state: DispatchHolder. */
final class AdState {
    AdBridge bridge;
    PendingResult pendingResult;
}

/** A pending load result: DispatchHolder, ExecutorTaskRunner. */
final class PendingResult extends CompletableFuture<Object> {
}

/** DispatchHolder. */
final class AdapterResult {
}

/** Refreshes an ad: DispatchHolder. */
interface Refresher {
    void refresh();
}

/** The ads SDK's click handler (not the app's ClickHandler): DispatchHolder (kind 1). */
final class AdClickHandler {
    PingReporter reporter;
    UrlBuilder urlBuilder;
    AdConfig adConfig;
    AdInfo adInfo;
    Context context;
}

/** Sends click pings: DispatchHolder. */
interface PingReporter {
    void send(int mode, ArrayList urls);
}

/** Builds click URLs: DispatchHolder. */
interface UrlBuilder {
    ArrayList buildUrls(AdConfig config, AdInfo info, boolean flag, String prefix, String clickString, Object extras);
}

/** DispatchHolder. */
final class AdInfo {
    Object extras;
}

/** Guava Splitter.Strategy: DispatchHolder (kind 16). */
interface SplitStrategy {
    Iterator split(DispatchHolder splitter, CharSequence toSplit);
}

/** Guava Splitter.on(char)'s strategy: DispatchHolder. */
final class StrategyHolder implements SplitStrategy {
    final CharEqualsMatcher separator;
    final int kind;

    StrategyHolder(CharEqualsMatcher separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }

    @Override
    public Iterator split(DispatchHolder splitter, CharSequence toSplit) {
        return new SplitIterator(toSplit, separator);
    }
}

/** Guava Splitter.SplittingIterator: the parts between separators, empty ones included. DispatchHolder. */
final class SplitIterator implements Iterator {
    final CharSequence toSplit;
    final CharEqualsMatcher separator;
    int offset;
    boolean done;

    SplitIterator(CharSequence toSplit, CharEqualsMatcher separator) {
        this.toSplit = toSplit;
        this.separator = separator;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        if (done) throw new NoSuchElementException();
        int end = offset;
        while (end < toSplit.length() && !separator.matches(toSplit.charAt(end))) end++;
        String part = toSplit.subSequence(offset, end).toString();
        if (end == toSplit.length()) done = true;
        else offset = end + 1;
        return part;
    }
}

/** An AFMA event for the publisher web view: DispatchHolder. */
final class AfmaEvent {
    final String type;
    Long timestamp;
    String reason;

    AfmaEvent(String type) {
        this.type = type;
    }

    static String toJson(AfmaEvent event) {
        try {
            return new JSONObject().put("type", event.type).put("timestamp", event.timestamp)
                    .put("reason", event.reason).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

/** The SDK's debug log: DispatchHolder. */
final class AdLog {
    static void debug(String message) {
        Log.d("Ads", message);
    }
}

/** Binder proxy of the AFMA event service: DispatchHolder. */
final class AfmaEventProxy {
    IBinder remote;
    String descriptor;

    Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    void transactOneway(Parcel data, int code) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // one-way: a dead remote is ignored
        } finally {
            data.recycle();
        }
    }
}

/** DispatchHolder's task-queue constructor argument. */
final class TaskQueue {
}

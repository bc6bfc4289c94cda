// Stand-ins for Google Mobile Ads SDK internals (flags, ad web-view bridge, listeners, data sources, Dagger-style
// providers, debug dialogs, Custom Tabs helper) needed by the library fragments ParallelRenderingFlags,
// AdEventDispatcher, AdEventListener2, RewardedAdForwarder, EventSink, ComponentFactory, EnumVerifier,
// ServiceConnector, ComponentFactory2, TimedClickListener, ShowDialogRunnable, ShakeClickListener,
// PopupDismissListener, ExecutorTaskRunner, ForwardingTask and CacheWriteTask (DispatchHolder's are in
// DispatchHolderParts). The SDK's own defaults for its flags are not in the tree: every flag here starts off.
package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** A named flag with its default: ParallelRenderingFlags. */
final class ConfigFlag {
    final String key;
    final Object defaultValue;

    ConfigFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    static ConfigFlag define(String key, long defaultValue) {
        return new ConfigFlag(key, defaultValue);
    }
}

/** Ad visibility listener: AdEventDispatcher. */
interface AdEventListener {
    void onAdEvent(AdVisibilityEvent event);
}

/** The ad web view's bridge (I = scroller, a = send a JS event, update = forward a value): AdEventDispatcher,
 *  ForwardingTask, DispatchHolder. */
interface AdBridge {
    WebViewScroller I();

    void a(String event, Map params);

    void update(long amount, boolean flag);
}

/** An ad visibility change (d = visible rect, j = visible): AdEventDispatcher. */
final class AdVisibilityEvent {
    Rect d;
    boolean j;
}

/** The ad web view's scroller (t0 = scroll to): AdEventDispatcher, ForwardingTask. */
abstract class WebViewScroller {
    AdBridge bridge;

    abstract void t0(int x, int y);
}

/** Ad request success/failure listener: AdEventListener2. */
interface ub3 {
    void onRequestSuccess(by2 response);

    void onRequestFailure(is2 error);
}

/** Ad error/event listener: AdEventListener2. */
interface wd3 {
    void onError(String message);

    void onEvent(mv3 event);
}

/** Ad loader: AdEventListener2. */
final class ui3 {
}

/** Ad request error: AdEventListener2. */
final class is2 {
}

/** Ad event: AdEventListener2. */
final class mv3 {
}

/** Ad response (q = request id): AdEventListener2, CacheWriteTask. */
final class by2 {
    String q;
}

/** A boolean flag with its default: AdEventListener2. */
final class sn2 {
    final Object defaultValue;

    sn2(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}

/** The flag AdEventListener2 reads. */
final class yn2 {
    static final sn2 u4 = new sn2(Boolean.FALSE);
}

/** The flag store (c reads a flag): AdEventListener2. */
final class to2 {
    static final to2 d = new to2();
    final Reader c = flag -> flag.defaultValue;

    interface Reader {
        Object a(sn2 flag);
    }
}

/** The SDK's background executor: AdEventListener2. */
final class y03 {
    static final Executor a = Executors.newCachedThreadPool();
}

/** AdEventListener2's preload task (kind 25); the preload itself is not in the tree. */
final class ps2 implements Runnable {
    final Object owner;
    final int kind;
    final Object argument;

    ps2(Object owner, int kind, Object argument) {
        this.owner = owner;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
    }
}

/** Rewarded-ad load callback base: RewardedAdForwarder. */
abstract class bz2 {
    abstract void b(im3 error);

    abstract void f();

    abstract void x(int errorCode);
}

/** RewardedAdForwarder's context (a = request id, b = event receiver). */
final class nj3 {
    long a;
    Receiver b;

    interface Receiver {
        void u(g81 event);
    }
}

/** Ad load error (j = code): RewardedAdForwarder. */
final class im3 {
    int j;
}

/** An ad lifecycle event (l = request id, m = name, p = error code): RewardedAdForwarder. */
final class g81 {
    final String adType;
    long l;
    String m;
    int p;

    g81(String adType) {
        this.adType = adType;
    }
}

/** Listener-set dispatcher: base of EventSink (onEvent is what DispatchHolder calls on an EventSink). */
class ListenerDispatcher {
    final Set listeners;

    ListenerDispatcher(Set listeners) {
        this.listeners = listeners;
    }

    void dispatch(ListenerCall call) {
        for (Object listener : listeners) {
            call.deliver(listener);
        }
    }

    void onEvent(AdEvent event) {
        dispatch(new ListenerCall(event.name, 14, event.info));
    }
}

/** App-event listener: EventSink. */
interface EventLogger {
    void logEvent(String name, String value);
}

/** One app event handed to each listener: EventSink. */
final class ListenerCall {
    final String name;
    final int kind;
    final String value;

    ListenerCall(String name, int kind, String value) {
        this.name = name;
        this.kind = kind;
        this.value = value;
    }

    void deliver(Object listener) {
        ((EventLogger) listener).logEvent(name, value);
    }
}

/** An app event: EventSink, DispatchHolder. */
final class AdEvent {
    String name;
    String info;
}

/** Data source factory: ComponentFactory. */
interface SourceFactory {
    StreamSource createSource();
}

/** Data source: ComponentFactory. */
abstract class StreamSource {
    final String name;

    StreamSource(String name) {
        this.name = name;
    }
}

/** The owner of the sources (transfer listener): ComponentFactory. */
final class TransferMonitor {
    SourceConfig config;
    final List trackedSources = new ArrayList();
}

/** Source timeouts and sizes, and the policy data of a load: ComponentFactory, ExecutorTaskRunner. */
final class SourceConfig {
    int connectTimeout;
    int readTimeout;
    int cacheSize;
    int maxCacheSize;
    int bufferSize;
    PolicyData policy;

    PolicyData getPolicy() {
        return policy;
    }
}

/** Pooled data source: ComponentFactory. */
final class PooledSource extends StreamSource {
    final TransferMonitor monitor;
    final int connectTimeout;
    final int readTimeout;
    final int cacheSize;
    final int maxCacheSize;

    PooledSource(String name, TransferMonitor monitor, int connectTimeout, int readTimeout, int cacheSize,
            int maxCacheSize) {
        super(name);
        this.monitor = monitor;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.cacheSize = cacheSize;
        this.maxCacheSize = maxCacheSize;
    }
}

/** Tracked data source: ComponentFactory. */
final class TrackedSource extends StreamSource {
    final TransferMonitor monitor;
    final int connectTimeout;
    final int readTimeout;
    final int bufferSize;

    TrackedSource(String name, TransferMonitor monitor, int connectTimeout, int readTimeout, int bufferSize) {
        super(name);
        this.monitor = monitor;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.bufferSize = bufferSize;
    }
}

/** DefaultHttpDataSource: ComponentFactory. */
final class HttpSource extends StreamSource {
    final int connectTimeout;
    final int readTimeout;
    final boolean allowCrossProtocolRedirects;
    final RequestHeaders headers;
    final List listeners = new ArrayList();

    HttpSource(String userAgent, int connectTimeout, int readTimeout, boolean allowCrossProtocolRedirects,
            RequestHeaders headers) {
        super(userAgent);
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.headers = headers;
    }

    void addListener(TransferMonitor listener) {
        listeners.add(listener);
    }
}

/** HttpDataSource.RequestProperties: ComponentFactory. */
final class RequestHeaders {
    final Map<String, String> properties = new HashMap<>();
    final int kind;

    RequestHeaders(int kind) {
        this.kind = kind;
    }
}

/** Ad initiator enum: EnumVerifier (type 10). */
enum AdInitiatorType {
    AD_INITIATER_UNSPECIFIED, BANNER, DFP_BANNER, INTERSTITIAL, DFP_INTERSTITIAL, NATIVE_EXPRESS, AD_LOADER,
    REWARD_BASED_VIDEO_AD, BANNER_SEARCH_ADS, GOOGLE_MOBILE_ADS_SDK_ADAPTER, APP_OPEN, REWARDED_INTERSTITIAL
}

/** Connection state enum: EnumVerifier (type 13). */
enum ConnectionState {
    UNSPECIFIED, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, SUSPENDED
}

/** Ad format enum: EnumVerifier (type 16). */
enum AdFormat {
    AD_FORMAT_TYPE_UNSPECIFIED, BANNER, INTERSTITIAL, NATIVE_EXPRESS, NATIVE_CONTENT, NATIVE_APP_INSTALL,
    NATIVE_CUSTOM_TEMPLATE, DFP_BANNER, DFP_INTERSTITIAL, REWARD_BASED_VIDEO_AD, BANNER_SEARCH_ADS
}

/** Custom Tabs CustomTabsServiceConnection: ServiceConnector. */
abstract class TabServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        onServiceConnected(new TabClient(service));
    }

    abstract void onServiceConnected(TabClient client);
}

/** Custom Tabs CustomTabsClient (service = the bound service): ServiceConnector. */
final class TabClient {
    final Object service;

    TabClient(Object service) {
        this.service = service;
    }

    TabSession newSession(SessionCallback callback) {
        return new TabSession(this, callback);
    }
}

/** Custom Tabs ICustomTabsService: ServiceConnector. */
interface TabServiceBinder {
    void warmup() throws RemoteException;
}

/** Custom Tabs CustomTabsSession: ServiceConnector. */
final class TabSession {
    final TabClient client;
    final SessionCallback callback;

    TabSession(TabClient client, SessionCallback callback) {
        this.client = client;
        this.callback = callback;
    }
}

/** Custom Tabs CustomTabsCallback of ServiceConnector. */
final class SessionCallback {
    final ServiceConnector connector;

    SessionCallback(ServiceConnector connector) {
        this.connector = connector;
    }
}

/** ServiceConnector's connection listener. */
interface ConnectionListener {
}

/** Dagger component factory: ComponentFactory2. */
interface InstanceFactory {
    Object create();
}

/** Dagger Provider: ComponentFactory2. */
interface InstanceSource {
    Object create();
}

/** Dagger DoubleCheck provider: ComponentFactory2. */
interface SingletonSource extends InstanceSource {
}

/** A module provider holding its component: ComponentFactory2. */
abstract class ConfigModule implements InstanceSource {
    ModuleComponent component;
}

/** A shared module holding its component: ComponentFactory2. */
final class SharedModule {
    ModuleComponent component;
}

/** The values modules hand out: ComponentFactory2. */
final class ModuleComponent {
    Object adConfig;
    Object settingsJson;
    Object eventReporter;
}

/** Session data provider: ComponentFactory2. */
interface SessionDataFactory {
    SessionData provide();
}

/** Session provider: ComponentFactory2. */
interface SessionFactory {
    SessionInfo provide();
}

/** Identity provider: ComponentFactory2. */
interface IdentityFactory extends InstanceSource {
    IdentityInfo provide();
}

/** Feature-flag provider: ComponentFactory2. */
interface FlagsFactory {
    FeatureFlags provide();
}

/** Ad configuration: ComponentFactory2, DispatchHolder. */
final class AdConfig {
}

/** Reports an ad event: ComponentFactory2, TimedClickListener. */
interface EventReporter {
    void report(Map event);
}

/** ComponentFactory2. */
final class SessionData {
}

/** The ad user (not the app's UserInfo): ComponentFactory2. */
final class AdUserInfo {
}

/** Ad loader (request = the request to load): ComponentFactory2, DispatchHolder. */
interface AdLoader {
    ListenableResult load(Object request);

    Object request();
}

/** ComponentFactory2. */
final class BillingHelper {
}

/** ComponentFactory2. */
final class AnalyticsHelper {
}

/** ComponentFactory2. */
final class SessionInfo {
}

/** ComponentFactory2. */
final class IdentityInfo {
}

/** ComponentFactory2. */
final class FeatureFlags {
}

/** ComponentFactory2. */
final class SdkInfo {
}

/** ComponentFactory2. */
final class SettingsHelper {
}

/** ComponentFactory2. */
final class NetworkHelper {
}

/** ComponentFactory2. */
final class StorageHelper {
}

/** ComponentFactory2. */
final class GameHelper {
}

/** ComponentFactory2. */
final class AdsHelper {
}

/** ComponentFactory2. */
final class TrackerHelper {
}

/** The ad component built from its parts; only its loader is used. ComponentFactory2, DispatchHolder. */
final class AdComponent {
    final AdLoader adLoader;

    AdComponent(Context context, AdConfig adConfig, JSONObject settingsJson, EventReporter eventReporter,
            SessionData sessionData, AdUserInfo userInfo, AdLoader adLoader, BillingHelper billingHelper,
            AnalyticsHelper analyticsHelper, SessionInfo sessionInfo, IdentityInfo identityInfo, FeatureFlags flags,
            SdkInfo sdkInfo, TimedClickListener clickListener, TimeSource timeSource, SettingsHelper settingsHelper,
            NetworkHelper networkHelper, StorageHelper storageHelper, GameHelper gameHelper, AdsHelper adsHelper,
            TrackerHelper trackerHelper) {
        this.adLoader = adLoader;
    }

    AdLoader loader() {
        return adLoader;
    }
}

/** TimedClickListener's click helper. */
final class ClickHelper {
}

/** TimedClickListener's message sender. */
final class MessageSender {
}

/** The SDK's service registry: ShowDialogRunnable. */
final class ServiceRegistry {
    static final ServiceRegistry instance = new ServiceRegistry();
    final DialogHelper dialogHelper = new DialogHelper();
}

/** Builds the debug dialogs: ShowDialogRunnable. */
final class DialogHelper {
    static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}

/** The debug dialog's "Learn More" action (kind 2); the page it opens is not in the tree. ShowDialogRunnable. */
final class DialogActionListener implements DialogInterface.OnClickListener {
    final Context context;
    final int kind;

    DialogActionListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/** The debug menu's gesture chooser: ShakeClickListener. */
abstract class GestureMenu {
    GestureController controller;

    abstract void close();
}

/** Holds the debug-menu gesture: ShakeClickListener. */
final class GestureController {
    GestureType gesture = GestureType.NONE;
    boolean persisted;

    void setGesture(GestureType gesture, boolean persist) {
        this.gesture = gesture;
        this.persisted = persist;
    }
}

/** Debug-menu gestures: ShakeClickListener. */
enum GestureType {
    SHAKE, FLICK, NONE
}

/** The popup owner: PopupDismissListener. */
interface PopupController {
    void handleDismiss();
}

/** The ads SDK's ad task runner (not the app's TaskRunner): ExecutorTaskRunner. */
interface AdTaskRunner {
    PendingResult load(LoadRequest request, Requester requester);

    boolean isValid(LoadRequest request, Requester requester);
}

/** ExecutorTaskRunner. */
final class RunnerConfig {
}

/** ExecutorTaskRunner's request check. */
interface RequestValidator {
    boolean isValid(LoadRequest request, Requester requester);
}

/** ExecutorTaskRunner. */
final class RunnerFactory {
}

/** Runs load tasks: ExecutorTaskRunner. */
interface TaskGate {
    PendingResult submit(LoadTask task);
}

/** Signal values collected for logging: ExecutorTaskRunner. */
final class SignalLog {
    final Map values = new HashMap();
}

/** A load for the gate (kind 5): ExecutorTaskRunner. */
final class LoadTask {
    final ExecutorTaskRunner runner;
    final LoadRequest request;
    final Requester requester;
    final int kind;

    LoadTask(ExecutorTaskRunner runner, LoadRequest request, Requester requester, int kind) {
        this.runner = runner;
        this.request = request;
        this.requester = requester;
        this.kind = kind;
    }
}

/** A load request (spec.source = its source config): ExecutorTaskRunner. */
final class LoadRequest {
    Spec spec;

    static final class Spec {
        Object source;
    }
}

/** ExecutorTaskRunner. */
final class Requester {
}

/** ExecutorTaskRunner. */
final class PolicyData {
}

/** The ads flags ExecutorTaskRunner reads. */
final class AdFlags {
    static final Flag POLICY_LOGGING = new Flag(Boolean.FALSE);
}

/** ForwardingTask's task host. */
final class TaskHost {
    AdBridge bridge;
}

/** The signals cache (n = entries, oldest first): CacheWriteTask. */
final class wl3 {
    final ArrayDeque n = new ArrayDeque();
}

/** A provider holder (l = the provider): CacheWriteTask. */
final class vw3 {
    ValueSupplier l;
}

/** CacheWriteTask's signals. */
final class cx3 {
}

/** One cache entry: CacheWriteTask. */
final class ul3 {
    final cy2 config;
    final JSONObject json;
    final String requestId;
    final cx3 signals;

    ul3(cy2 config, JSONObject json, String requestId, cx3 signals) {
        this.config = config;
        this.json = json;
        this.requestId = requestId;
        this.signals = signals;
    }
}

/** The ad configuration (i = its body): CacheWriteTask. */
final class cy2 {
    String i;
}

/** A long flag (b = the cache size limit, v reads it; its default is not in the tree, 1 keeps only the newest
 *  entry): CacheWriteTask. */
final class jp2 {
    static final jp2 b = new jp2(1L);
    final Object defaultValue;

    jp2(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    Object v() {
        return defaultValue;
    }
}

/*
 * A single holder object that takes part in many callback interfaces. Each interface method casts
 * the stored target to the type it needs, so a holder only works for the methods that match what
 * it was built with. The kind chosen at construction picks the branch in onFailure, release,
 * onResult, onSuccess and get; the other methods ignore it. resolveSource replaces the target
 * under the object's lock, and current() reads it under the same lock, so a reader sees either the
 * old component or the fully built new one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchHolder implements OutcomeListener, ComponentResolver, Releasable, RequestTransformer, BinderAction, AdapterInitializer, StateListener, LoadTrigger, Notifier, SchemaFactory, ValueSupplier, ResultCallback2 {
    public final int kind;
    /**
     * This field is not final because resolveSource overwrites it with the component it resolves.
     */
    public Object target;

    public DispatchHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchHolder(TaskQueue taskQueue, Object obj, long j) {
        this.kind = 20;
        this.target = obj;
    }

    public DispatchHolder() {
        this.kind = 12;
    }

    private final void logFailure(Throwable th) {
    }
    private final void reportFailure(Throwable th) {
    }
    /**
     * The returned holder has kind 16, and its target is a StrategyHolder of kind 18 that wraps
     * the matcher.
     */
    public static DispatchHolder create(CharEqualsMatcher charEqualsMatcher) {
        return new DispatchHolder(new StrategyHolder(charEqualsMatcher, 18), 16);
    }
    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 1:
                return;
            case 5:
                Flag flag = Flags.omidDisplayFlag;
                // Kind 5 reports the failure only while the flag read from the registry is true;
                // every other kind drops the failure silently.
                if (((Boolean) FlagRegistry.instance.store.read(flag)).booleanValue()) {
                    AdServices.instance.platform.reportError("omid native display exp", th);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void execute() {
        RemoteCallback callback = (RemoteCallback) this.target;
        try {
            CallbackProxy proxy = (CallbackProxy) callback;
            Parcel parcel = proxy.obtainParcel();
            try {
                // Transaction code 2 is sent with flag 1, which is Binder's one-way flag, so the
                // call does not wait for a reply; the finally block returns the parcel to the pool
                // even if transact throws.
                proxy.remote.transact(2, parcel, null, 1);
                return;
            } finally {
                parcel.recycle();
            }
        } catch (RemoteException unused) {
            return;
        }
    }

    @Override
    public void release() {
        switch (this.kind) {
            case 6:
                ((Disposer) this.target).dispose();
                return;
            default:
                // Any kind other than 6 detaches the session's listener while holding the
                // session's lock, the same lock attach uses.
                AdSession session = (AdSession) this.target;
                synchronized (session) {
                    ((AdSession) this.target).sessionListener = null;
                }
                return;
        }
    }

    @Override
    public ListenableResult resolve(RequestContext requestContext, AdComponentFactory factory) {
        // Passing null as the component makes resolveSource build a fresh one from the factory.
        return resolveSource(requestContext, factory, null);
    }
    @Override
    public void attach(AdListener listener) {
        AdSessionListener sessionListener;
        AdSession session = (AdSession) this.target;
        synchronized (session) {
            ((AdSession) this.target).sessionListener = (AdSessionListener) listener;
            sessionListener = (AdSessionListener) listener;
            // The listener is stored and then activated inside the same lock, so a release on
            // another thread cannot run between the two steps.
            sessionListener.activate();
        }
    }
    @Override
    public Schema schemaFor(Class cls) {
        // The target must be an array of at least two factories; the first one that supports the
        // class wins, so order sets priority.
        for (int i = 0; i < 2; i++) {
            SchemaFactory factory = ((SchemaFactory[]) this.target)[i];
            if (factory.isSupported(cls)) {
                return factory.schemaFor(cls);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }
    @Override
    public void initialize(boolean z, Context context, InitListener initListener) throws InitializationException {
        Object obj = ((AdapterWrapper) this.target).adapter;
        try {
            MediationAdapter adapter = (MediationAdapter) obj;
            // The enabled flag is set before the delegate is initialized.
            adapter.setEnabled(z);
            try {
                ((MediationAdapter) obj).delegate.initialize(new WrappedContext(context));
            } catch (Throwable th) {
                // Any throwable from the delegate is wrapped, then rethrown below as
                // InitializationException carrying the original cause, so callers see one checked
                // type.
                throw new AdapterException(th);
            }
        } catch (AdapterException e) {
            throw new InitializationException(e.getCause());
        }
    }
    public void handleOverlayEvent(OverlayEvent event) {
        OverlayController controller = (OverlayController) this.target;
        String str = event.sessionId;
        int i = event.code;
        // An empty or null session id leaves the stored one unchanged, and a non-empty one is
        // stored only while the flag is false.
        if (!TextUtils.isEmpty(str)) {
            Flag flag = Flags.overlaySessionFlag;
            if (!((Boolean) FlagRegistry.instance.store.read(flag)).booleanValue()) {
                controller.sessionId = str;
            }
        }
        // Codes 8152, 8153 and 8155 each send an event with an empty map. 8157 clears session
        // state without sending anything. 8160 to 8162 send a failure event whose "error" value is
        // the code as text. Any other code is ignored.
        if (i != 8152) {
            if (i != 8153) {
                if (i != 8155) {
                    if (i != 8157) {
                        if (i == 8160 || i == 8161 || i == 8162) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("error", String.valueOf(i));
                            controller.dispatch("onLMDOverlayFailedToOpen", hashMap);
                            return;
                        }
                        return;
                    }
                    controller.sessionId = null;
                    controller.sessionData = null;
                    controller.active = false;
                    return;
                }
                controller.dispatch("onLMDOverlayClose", new HashMap());
                return;
            }
            controller.dispatch("onLMDOverlayClicked", new HashMap());
            return;
        }
        controller.dispatch("onLMDOverlayOpened", new HashMap());
    }
    public Renderer[] createRenderers(Handler handler, RendererListener videoListener, RendererListener audioListener) {
        RendererContext rendererContext = (RendererContext) this.target;
        Context context = rendererContext.context;
        AudioSinkBuilder builder = new AudioSinkBuilder(context);
        // A builder may be built only once; the flag is set before the sink is made.
        Assertions.checkState(!builder.built);
        builder.built = true;
        // Missing parts get defaults: an empty processor chain and a capabilities provider for
        // this context.
        if (((ValueHolder) builder.processorChain) == null) {
            AudioProcessor[] processors = new AudioProcessor[0];
            builder.processorChain = new ValueHolder(processors);
        }
        if (((CapabilitiesProvider) builder.capabilities) == null) {
            builder.capabilities = new CapabilitiesProvider(context, 21);
        }
        AudioSink audioSink = new AudioSink(builder);
        // The audio renderer is placed before the video renderer in the array, so callers that
        // index it depend on this order.
        return new Renderer[]{new AudioRenderer(context, new CodecSelector(context, 3), handler, audioListener, audioSink), new VideoRenderer(rendererContext.context, new CodecSelector(rendererContext.context, 3), handler, videoListener)};
    }
    @Override
    public ListenableResult map(AdRequest request) {
        // The service is fetched from the lazy provider on each call, and only the request payload
        // is passed on.
        return ((AdRequestService) ((LazyProvider) ((ValueHolder) this.target).value).get()).handle(request.payload);
    }
    @Override
    public Object current() {
        AdComponent component;
        synchronized (this) {
            component = (AdComponent) this.target;
        }
        return component;
    }
    @Override
    public void onComplete(AsyncTaskResult result) {
        TaskFuture future = (TaskFuture) this.target;
        // Cancellation is passed on without interrupting, a result fills the future, and a failure
        // passes its exception on. A failed result with no exception falls through to
        // failUnexpected.
        if (result.canceled) {
            future.cancel(false);
        } else if (result.isSuccessful()) {
            future.set(result.result());
        } else {
            Exception exception = result.exception();
            if (exception != null) {
                future.setException(exception);
            } else {
                EventContext.failUnexpected();
            }
        }
    }
    @Override
    public void onResult(Object obj) {
        switch (this.kind) {
            case 2:
                ((EventSink) obj).onEvent((AdEvent) this.target);
                return;
            case 3:
                ((ListenerHost) obj).setListener((AdListener) this.target);
                return;
            case 4:
                ((MetadataListener) obj).onMetadata((AdMetadata) this.target);
                return;
            default:
                ((Playable) obj).onReady();
                return;
        }
    }
    @Override
    public boolean isSupported(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (((SchemaFactory[]) this.target)[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onSuccess(Object obj) {
        int i = this.kind;
        int i3 = 1;
        if (i != 1) {
            switch (i) {
                case 5:
                    NativeAdManager manager = (NativeAdManager) this.target;
                    AdBridge bridge = (AdBridge) obj;
                    PendingResult pending = null;
                    // The bridge is stored and the pending result is read under the state lock,
                    // but in two separate lock sections.
                    AdState state = manager.state;
                    synchronized (state) {
                        state.bridge = bridge;
                    }
                    AdState state2 = manager.state;
                    synchronized (state2) {
                        pending = state2.pendingResult;
                    }
                    AdapterResult result = manager.findAdapter("Google", true);
                    // The pending result completes only when an adapter is found; if none is
                    // found, a waiting result is cancelled, and if nothing is pending, nothing
                    // happens.
                    if (result == null || pending == null) {
                        if (pending != null) {
                            pending.cancel(false);
                        }
                    } else {
                        pending.complete(result);
                    }
                    return;
                default:
                    ((Refresher) this.target).refresh();
                    return;
            }
        } else {
            AdClickHandler clickHandler = (AdClickHandler) this.target;
            PingReporter reporter = clickHandler.reporter;
            UrlBuilder urlBuilder = clickHandler.urlBuilder;
            AdConfig adConfig = clickHandler.adConfig;
            AdInfo adInfo = clickHandler.adInfo;
            // obj is the string value inserted into the URLs; the other string argument is empty.
            ArrayList urls = urlBuilder.buildUrls(adConfig, adInfo, false, "", (String) obj, adInfo.extras);
            // The reporter gets mode 2 when the platform reports itself enabled for this context,
            // and 1 otherwise.
            if (true == AdServices.instance.platform.isEnabled(clickHandler.context)) {
                i3 = 2;
            }
            reporter.send(i3, urls);
        }
    }

    /**
     * A given component replaces the target directly; otherwise one is built from the factory
     * using the request's params. The load then runs on whichever component is now the target.
     */
    public synchronized ListenableResult resolveSource(RequestContext requestContext, AdComponentFactory factory, AdComponent component) {
        if (component != null) {
            this.target = component;
        } else {
            this.target = (AdComponent) factory.create((RequestParams) requestContext.params).build();
        }
        AdLoader loader = ((AdComponent) this.target).loader();
        return loader.load(loader.request());
    }

    public List splitToList(CharSequence charSequence) {
        // Throws NullPointerException on a null input before splitting.
        charSequence.getClass();
        Iterator iterator = ((SplitStrategy) this.target).split(this, charSequence);
        ArrayList list = new ArrayList();
        while (true) {
            SplitIterator splitIterator = (SplitIterator) iterator;
            if (!splitIterator.hasNext()) {
                // The caller gets a read-only list in the order the split yielded the parts.
                return Collections.unmodifiableList(list);
            }
            list.add((String) splitIterator.next());
        }
    }

    public void reportNotCreated(long j) {
        AfmaEvent event = new AfmaEvent("creation");
        event.timestamp = Long.valueOf(j);
        event.reason = "nativeObjectNotCreated";
        dispatchEvent(event);
    }

    public void dispatchEvent(AfmaEvent event) {
        String w = AfmaEvent.toJson(event);
        // Sixty-six extra characters are reserved so the fixed prefix and the JSON fit without the
        // builder growing.
        StringBuilder sb = new StringBuilder(w.length() + 66);
        sb.append("Dispatching AFMA event on publisher webview: ");
        sb.append(w);
        AdLog.debug(sb.toString());
        AfmaEventProxy proxy = (AfmaEventProxy) this.target;
        Parcel parcel = proxy.obtainParcel();
        parcel.writeString(w);
        // The event JSON goes to the proxy as a one-way call with transaction code 1.
        proxy.transactOneway(parcel, 1);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 18:
                // Kind 18 returns the nested holder; any other kind returns the current value of
                // the AtomicBoolean, boxed.
                return (DispatchHolder) this.target;
            default:
                return ((AtomicBoolean) this.target).get();
        }
    }
}

/*
 * Assembles an AdComponent from twenty-one dependencies, each obtained from a source object
 * supplied at construction. Every create call asks each source for its value again and passes all
 * of the values to a new AdComponent, so whether a dependency is shared or fresh is decided by its
 * source, not here. Three dependencies are read straight from a component field of a module rather
 * than through create, and each of those is checked for null before use.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import org.json.JSONObject;

public final class ComponentFactory2 implements InstanceFactory {
    /**
     * Fields are declared with broader types than the constructor accepts. create casts
     * configProvider back to ConfigModule and identityProvider back to IdentityFactory, so those
     * two must keep the types the constructor gave them.
     */
    public final InstanceSource contextProvider;
    public final InstanceSource configProvider;
    public final SharedModule primaryStore;
    public final SharedModule secondaryStore;
    public final SessionDataFactory sessionStore;
    public final InstanceSource userProvider;
    public final SingletonSource adProvider;
    public final SingletonSource billingProvider;
    public final SingletonSource analyticsProvider;
    public final SessionFactory sessionProvider;
    public final InstanceSource identityProvider;
    public final FlagsFactory featureFlags;
    public final SingletonSource sdkProvider;
    public final SingletonSource bannerProvider;
    public final InstanceSource dispatcherProvider;
    public final SingletonSource settingsProvider;
    public final InstanceSource networkProvider;
    public final InstanceSource storageProvider;
    public final InstanceSource gameProvider;
    public final SingletonSource adsProvider;
    public final InstanceSource trackerProvider;

    /**
     * Only stores its arguments; no source is asked for a value until create runs.
     */
    public ComponentFactory2(SingletonSource contextProvider, ConfigModule configProvider, SharedModule primaryStore,
            SharedModule secondaryStore, SessionDataFactory sessionStore, SingletonSource userProvider,
            SingletonSource adProvider, SingletonSource billingProvider, SingletonSource analyticsProvider,
            SessionFactory sessionProvider, IdentityFactory identityProvider, FlagsFactory featureFlags,
            SingletonSource sdkProvider, SingletonSource bannerProvider, SingletonSource dispatcherProvider,
            SingletonSource settingsProvider, SingletonSource networkProvider, SingletonSource storageProvider,
            SingletonSource gameProvider, SingletonSource adsProvider, SingletonSource trackerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.sessionStore = sessionStore;
        this.userProvider = userProvider;
        this.adProvider = adProvider;
        this.billingProvider = billingProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.identityProvider = identityProvider;
        this.featureFlags = featureFlags;
        this.sdkProvider = sdkProvider;
        this.bannerProvider = bannerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.gameProvider = gameProvider;
        this.adsProvider = adsProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Each source result is cast to the type AdComponent expects in that position. A source that
     * yields another type fails here with a ClassCastException instead of inside AdComponent.
     */
    @Override
    public final Object create() {
        Context context = (Context) this.contextProvider.create();
        // adConfig, settingsJson and eventReporter come from fields on a module's component.
        // requireNonNull makes a missing value fail at once with a NullPointerException.
        AdConfig adConfig = (AdConfig) ((ConfigModule) this.configProvider).component.adConfig;
        Objects.requireNonNull(adConfig);
        JSONObject settingsJson = (JSONObject) this.primaryStore.component.settingsJson;
        Objects.requireNonNull(settingsJson);
        EventReporter eventReporter = (EventReporter) this.secondaryStore.component.eventReporter;
        Objects.requireNonNull(eventReporter);
        // sessionStore, sessionProvider, identityProvider and featureFlags expose typed provide
        // methods, so their results need no cast.
        SessionData sessionData = this.sessionStore.provide();
        AdUserInfo userInfo = (AdUserInfo) this.userProvider.create();
        AdLoader adLoader = (AdLoader) this.adProvider.create();
        BillingHelper billingHelper = (BillingHelper) this.billingProvider.create();
        AnalyticsHelper analyticsHelper = (AnalyticsHelper) this.analyticsProvider.create();
        SessionInfo sessionInfo = this.sessionProvider.provide();
        IdentityInfo identityInfo = ((IdentityFactory) this.identityProvider).provide();
        FeatureFlags flags = this.featureFlags.provide();
        SdkInfo sdkInfo = (SdkInfo) this.sdkProvider.create();
        TimedClickListener clickListener = (TimedClickListener) this.bannerProvider.create();
        TimeSource timeSource = (TimeSource) this.dispatcherProvider.create();
        SettingsHelper settingsHelper = (SettingsHelper) this.settingsProvider.create();
        NetworkHelper networkHelper = (NetworkHelper) this.networkProvider.create();
        StorageHelper storageHelper = (StorageHelper) this.storageProvider.create();
        GameHelper gameHelper = (GameHelper) this.gameProvider.create();
        AdsHelper adsHelper = (AdsHelper) this.adsProvider.create();
        TrackerHelper trackerHelper = (TrackerHelper) this.trackerProvider.create();
        // A new AdComponent is built on every call; nothing here caches it.
        return new AdComponent(context, adConfig, settingsJson, eventReporter, sessionData, userInfo, adLoader,
                billingHelper, analyticsHelper, sessionInfo, identityInfo, flags, sdkInfo, clickListener, timeSource,
                settingsHelper, networkHelper, storageHelper, gameHelper, adsHelper, trackerHelper);
    }
}

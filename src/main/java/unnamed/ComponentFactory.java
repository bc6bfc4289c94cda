/*
 * Creates a fresh stream source on each createSource call, choosing its type from kind and copying
 * the connect and read timeouts plus size limits from the owner's SourceConfig. The owner is
 * always dereferenced for its config, so it must be non-null even when attachOwner is false.
 * attachOwner only decides whether the owner is also handed to the new source as its monitor or
 * listener.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ComponentFactory implements SourceFactory {
    /**
     * 0 yields a PooledSource, 1 a TrackedSource, and every other value an HttpSource.
     */
    public final int kind;
    public final TransferMonitor owner;
    public final String name;
    public final boolean attachOwner;

    public ComponentFactory(TransferMonitor owner, String name, boolean attachOwner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.name = name;
        this.attachOwner = attachOwner;
    }

    @Override
    public final StreamSource createSource() {
        boolean attach = this.attachOwner;
        TransferMonitor monitor = this.owner;
        int mode = this.kind;
        String sourceName = this.name;
        switch (mode) {
            case 0:
                TransferMonitor pooledMonitor = true != attach ? null : monitor;
                SourceConfig config = monitor.config;
                return new PooledSource(sourceName, pooledMonitor, config.connectTimeout, config.readTimeout, config.cacheSize, config.maxCacheSize);
            case 1:
                TransferMonitor trackedMonitor = true != attach ? null : monitor;
                SourceConfig config2 = monitor.config;
                TrackedSource trackedSource = new TrackedSource(sourceName, trackedMonitor, config2.connectTimeout, config2.readTimeout, config2.bufferSize);
                // Each tracked source is also registered in the owner's list through a
                // WeakReference, so that list does not by itself keep the source reachable.
                monitor.trackedSources.add(new WeakReference(trackedSource));
                return trackedSource;
            default:
                RequestHeaders headers = new RequestHeaders(20);
                TransferMonitor listener = true == attach ? monitor : null;
                SourceConfig config3 = monitor.config;
                HttpSource httpSource = new HttpSource(sourceName, config3.connectTimeout, config3.readTimeout, true, headers);
                // The HTTP source takes no monitor in its constructor; the owner is attached
                // afterwards as a listener, and only when attachOwner is true.
                if (listener != null) {
                    httpSource.addListener(listener);
                }
                return httpSource;
        }
    }
}

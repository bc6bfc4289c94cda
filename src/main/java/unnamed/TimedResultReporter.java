/*
 * Reports the outcome of a finished API task to the ApiManager. When the manager is ready and the
 * policies allow it, it maps the result to status and connection codes, optionally measures
 * timing, and sends an InvocationMessage to the manager's handler as message 18. A process-wide
 * RootPolicy supplies batch period, call limit and version. A per-client CallPolicy, found by
 * findRetryPolicy, can veto the report or replace the timing flag and call limit.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.ConnectionResult;

public final class TimedResultReporter implements CompletionListener {
    public final ApiManager host;
    public final int slot;
    public final ClientKey key;
    /**
     * Wall-clock start in milliseconds; a value of zero or below turns timing off for this report.
     */
    public final long startTime;
    /**
     * Start taken from SystemClock.elapsedRealtime; it is subtracted from that clock at completion
     * to get the duration.
     */
    public final long elapsedStart;

    public TimedResultReporter(ApiManager host, int slot, ClientKey key, long startTime, long elapsedStart) {
        this.host = host;
        this.slot = slot;
        this.key = key;
        this.startTime = startTime;
        this.elapsedStart = elapsedStart;
    }

    /**
     * Returns the client's call policy only when it exists, is enabled, allows methodKey and the
     * entry's callCount is below its maxCalls. A non-null includedMethods list acts as an allow
     * list, and excludedMethods is then ignored; with included {3, 7} and methodKey 5 the result
     * is null whatever the excluded list holds.
     */
    public static CallPolicy findRetryPolicy(ApiClientEntry entry, BaseClient client, int methodKey) {
        CallPolicy policy;
        ConnectionInfo info = client.connectionInfo;
        if (info == null) {
            policy = null;
        } else {
            policy = info.policy;
        }
        if (policy == null || !policy.enabled) {
            return null;
        }
        int[] includedMethods = policy.includedMethods;
        if (includedMethods != null) {
            int index = 0;
            while (true) {
                if (index >= includedMethods.length) {
                    return null;
                }
                if (includedMethods[index] == methodKey) {
                    break;
                }
                index++;
            }
        } else {
            int[] excludedMethods = policy.excludedMethods;
            if (excludedMethods != null) {
                int index = 0;
                while (true) {
                    if (index >= excludedMethods.length) {
                        break;
                    }
                    if (excludedMethods[index] == methodKey) {
                        return null;
                    }
                    index++;
                }
            }
        }
        // The limit is strict: with maxCalls 10, a callCount of 10 already yields null.
        if (entry.callCount < policy.maxCalls) {
            return policy;
        }
        return null;
    }

    @Override
    public final void onComplete(TaskResult result) {
        int maxCalls;
        int version;
        int batchPeriod;
        ApiManager manager = this.host;
        // Nothing is sent unless the manager is ready, the root policy is absent or enabled, and
        // the client entry exists and holds a BaseClient.
        if (manager.isReady()) {
            RootPolicy rootPolicy = (RootPolicy) PolicyRegistry.getInstance().current;
            if (rootPolicy == null || rootPolicy.enabled) {
                ClientKey clientKey = this.key;
                ApiClientEntry entry = (ApiClientEntry) manager.clients.get(clientKey);
                if (entry != null) {
                    GmsApiClient apiClient = entry.client;
                    if (apiClient instanceof BaseClient) {
                        BaseClient baseClient = (BaseClient) apiClient;
                        long start = this.startTime;
                        boolean timed = start > 0;
                        int connectionCode = 0;
                        int clientVersion = baseClient.version;
                        if (rootPolicy != null) {
                            timed &= rootPolicy.timingEnabled;
                            batchPeriod = rootPolicy.batchPeriod;
                            maxCalls = rootPolicy.maxCalls;
                            version = rootPolicy.version;
                            // The per-client policy is consulted only when connection info exists
                            // and the client is not connecting. A null result drops the report;
                            // otherwise its timing flag replaces the root's, so root timing off,
                            // policy timing on and a start of 5 still time the call.
                            if (baseClient.connectionInfo != null && !baseClient.isConnecting()) {
                                CallPolicy policy = findRetryPolicy(entry, baseClient, this.slot);
                                if (policy == null) {
                                    return;
                                }
                                timed = policy.timingEnabled && start > 0;
                                maxCalls = policy.maxCalls;
                            }
                        } else {
                            // Without a root policy these defaults apply, and timing depends only
                            // on start being positive.
                            maxCalls = 100;
                            version = 0;
                            batchPeriod = 5000;
                        }
                        int elapsed = -1;
                        int statusCode;
                        // Mapping: success gives status 0 and connection 0, cancellation 100 and
                        // -1, an ApiError its status code and the connection error code or -1, and
                        // any other failure 101 and -1.
                        if (result.isSuccessful()) {
                            statusCode = 0;
                        } else if (result.canceled) {
                            connectionCode = -1;
                            statusCode = 100;
                        } else {
                            Exception exception = result.getException();
                            if (exception instanceof ApiError) {
                                Status status = ((ApiError) exception).status;
                                statusCode = status.getStatusCode();
                                ConnectionResult outcome = status.getConnectionResult();
                                if (outcome != null) {
                                    connectionCode = outcome.getErrorCode();
                                } else {
                                    connectionCode = -1;
                                }
                            } else {
                                statusCode = 101;
                                connectionCode = -1;
                            }
                        }
                        long currentTimeMillis;
                        // The duration is cast to int, and wall-clock start and end are reported
                        // only when timing is on; otherwise both are 0 and elapsed stays -1.
                        if (timed) {
                            long elapsedStart = this.elapsedStart;
                            currentTimeMillis = System.currentTimeMillis();
                            elapsed = (int) (SystemClock.elapsedRealtime() - elapsedStart);
                        } else {
                            start = 0L;
                            currentTimeMillis = 0L;
                        }
                        InvocationRecord record = new InvocationRecord(this.slot, statusCode, connectionCode, start, currentTimeMillis, null, null, clientVersion, elapsed);
                        InvocationMessage message = new InvocationMessage(record, version, batchPeriod, maxCalls);
                        Handler handler = manager.handler;
                        // The record is handed off as message 18 on the manager's handler, and
                        // this method does no further work with it.
                        handler.sendMessage(handler.obtainMessage(18, message));
                    }
                }
            }
        }
    }
}

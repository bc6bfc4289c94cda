// Stand-ins for Play services internals (GoogleApiManager call telemetry, Task listener, ApiException; the
// ClientIdentity parcel's creator, immutable list and SafeParcel writer) needed by the library fragments
// TimedResultReporter and RouteInfo. ParcelWriter writes through the real SafeParcelWriter.
package unnamed;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** OnCompleteListener: TimedResultReporter. */
interface CompletionListener {
    void onComplete(TaskResult result);
}

/** A task (complete = set its result): TimedResultReporter, TaskRunner (kind 4). */
final class TaskResult {
    boolean complete;
    boolean canceled;
    Object result;
    Exception exception;

    boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    Exception getException() {
        return exception;
    }

    void complete(Object result) {
        this.result = result;
        this.complete = true;
    }
}

/** GoogleApiManager (clients by key, its handler): TimedResultReporter. */
final class ApiManager {
    final Map clients = new HashMap();
    Handler handler;
    boolean ready;

    boolean isReady() {
        return ready;
    }
}

/** ApiKey: TimedResultReporter. */
final class ClientKey {
}

/** GoogleApiManager's per-client entry: TimedResultReporter. */
final class ApiClientEntry {
    GmsApiClient client;
    int callCount;
}

/** Api.Client (not the app's API client): TimedResultReporter. */
interface GmsApiClient {
}

/** BaseGmsClient as the telemetry reads it: TimedResultReporter. */
abstract class BaseClient implements GmsApiClient {
    ConnectionInfo connectionInfo;
    int version;

    abstract boolean isConnecting();
}

/** ConnectionTelemetryConfiguration holder: TimedResultReporter. */
final class ConnectionInfo {
    CallPolicy policy;
}

/** Per-method telemetry policy: TimedResultReporter. */
final class CallPolicy {
    boolean enabled;
    boolean timingEnabled;
    int[] includedMethods;
    int[] excludedMethods;
    int maxCalls;
}

/** RootTelemetryConfiguration: TimedResultReporter. */
final class RootPolicy {
    boolean enabled;
    boolean timingEnabled;
    int batchPeriod;
    int maxCalls;
    int version;
}

/** RootTelemetryConfigManager (current = the root policy or null): TimedResultReporter. */
final class PolicyRegistry {
    static final PolicyRegistry instance = new PolicyRegistry();
    Object current;

    static PolicyRegistry getInstance() {
        return instance;
    }
}

/** ApiException: TimedResultReporter. */
final class ApiError extends Exception {
    final Status status;

    ApiError(Status status) {
        this.status = status;
    }
}

/** MethodInvocation: TimedResultReporter. */
final class InvocationRecord {
    final int methodKey;
    final int resultStatusCode;
    final int connectionResultStatusCode;
    final long startTimeMillis;
    final long endTimeMillis;
    final String callingModuleId;
    final String callingEntryPoint;
    final int serviceId;
    final int latencyMillis;

    InvocationRecord(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis,
            long endTimeMillis, String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
        this.methodKey = methodKey;
        this.resultStatusCode = resultStatusCode;
        this.connectionResultStatusCode = connectionResultStatusCode;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.callingModuleId = callingModuleId;
        this.callingEntryPoint = callingEntryPoint;
        this.serviceId = serviceId;
        this.latencyMillis = latencyMillis;
    }
}

/** The telemetry message for the manager's handler: TimedResultReporter. */
final class InvocationMessage {
    final InvocationRecord record;
    final int version;
    final int batchPeriod;
    final int maxCalls;

    InvocationMessage(InvocationRecord record, int version, int batchPeriod, int maxCalls) {
        this.record = record;
        this.version = version;
        this.batchPeriod = batchPeriod;
        this.maxCalls = maxCalls;
    }
}

/** Merged parcel creator (kind 9 = RouteInfo); the reading side is not in the tree. RouteInfo. */
final class IndexedCreator implements Parcelable.Creator {
    final int kind;

    IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        throw new UnsupportedOperationException("Reading kind " + kind + " from a parcel is not in the tree");
    }

    @Override
    public Object[] newArray(int size) {
        return new RouteInfo[size];
    }
}

/** ImmutableList: RouteInfo. */
abstract class FrozenList extends AbstractList {
    static final FrozenListIterator EMPTY_ITERATOR = new FrozenListIterator();
}

/** ImmutableList's iterator: RouteInfo. */
final class FrozenListIterator {
}

/** RegularImmutableList: the first size elements of an array. RouteInfo. */
final class ArrayFrozenList extends FrozenList {
    static final ArrayFrozenList EMPTY = new ArrayFrozenList(0, new Object[0]);
    final int size;
    final Object[] array;

    ArrayFrozenList(int size, Object[] array) {
        this.size = size;
        this.array = array;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException(String.valueOf(index));
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }
}

/** SafeParcelWriter in its R8 form (writeHeader + writeInt for an int field): RouteInfo. */
final class ParcelWriter {
    static int beginObjectHeader(Parcel dest, int headerId) {
        return SafeParcelWriter.beginObjectHeader(dest);
    }

    static void writeHeader(Parcel dest, int id, int size) {
        dest.writeInt((size << 16) | id);
    }

    static void writeString(Parcel dest, int id, String value) {
        SafeParcelWriter.writeString(dest, id, value, false);
    }

    static void writeParcelable(Parcel dest, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(dest, id, value, flags, false);
    }

    static void writeTypedList(Parcel dest, int id, List values) {
        SafeParcelWriter.writeTypedList(dest, id, values, false);
    }

    static void finishObjectHeader(Parcel dest, int start) {
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}

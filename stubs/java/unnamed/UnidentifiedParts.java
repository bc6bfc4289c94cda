// Stand-ins for pieces of libraries that cannot be told from the code (and of mp4parser), needed by the library
// fragments AbstractDefaultBase, ConfigBase, AbstractResponder, AbstractResultHolder, FixedSizeBuffer, IntHolder,
// NamedValuePair, NoOpConsumer, NoOpListener, ValueResult, TaskKey, EventForwarder, FieldReader, LazyIterableList,
// ContextHolder, and by the unidentified library cases of TaskRunnable (1, 2, 17, default) and TaskRunner (4, 7,
// 13, default).
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

/** Base class of AbstractDefaultBase. */
class ij2 {
    final Object owner;

    ij2(Object owner) {
        this.owner = owner;
    }
}

/** Marker interface of AbstractDefaultBase. */
interface mj2 {
}

/** Base class of ConfigBase. */
class BaseComponent {
    final Object owner;

    BaseComponent(Object owner) {
        this.owner = owner;
    }
}

/** Marker interface of ConfigBase. */
interface ComponentContract {
}

/** AbstractResponder.NOOP: ignores results. */
final class NoopResponder extends AbstractResponder {
    @Override
    public void onResult(Result result) {
    }
}

/** A request with its parameters: AbstractResponder, DispatchHolder. */
class RequestContext {
    Object params;
}

/** AbstractResponder. */
class ResponseInfo {
}

/** AbstractResponder. */
class Result {
}

/** Base class of AbstractResultHolder. */
class ResultHolder {
}

/** Base class of FixedSizeBuffer: a buffer of a fixed size. */
class pk3 {
    final byte[] data;

    pk3(int size) {
        this.data = new byte[size];
    }
}

/** Base class of IntHolder. */
class IntValueBase {
    final int value;

    IntValueBase(int value) {
        this.value = value;
    }
}

/** NamedValuePair's value. */
class PairValue {
}

/** NoOpConsumer's interface. */
interface IndexedConsumer {
    void accept(int index, Object value);
}

/** NoOpListener's interface. */
interface EmptyMarker {
}

/** ValueResult's interface. */
interface Outcome {
    boolean isFailure();

    ResultData getValue();
}

/** ValueResult's value. */
class ResultData {
}

/** TaskKey's listener. */
interface Subscriber {
}

/** Base class of EventForwarder. */
abstract class ak0 {
    abstract void h(kq0 request);

    abstract void i(Object event);
}

/** EventForwarder's host. */
abstract class nk3 {
    static Object A3(kq0 request) {
        return request;
    }

    abstract void B3(Object request, String tag);

    abstract void x3(ez2 event, String eventType, String tag);
}

/** EventForwarder's request. */
class kq0 {
}

/** EventForwarder's event. */
class ez2 {
}

/** mp4parser container base of FieldReader. */
abstract class FieldReaderBase {
    BufferReader reader;
    long firstField;
    long secondField;
    ReadCallback callback;
}

/** mp4parser parse interface of FieldReader. */
interface FieldParser {
    void readFields(BufferReader reader, ByteBuffer header, long contentSize, ReadCallback callback);
}

/** mp4parser DataSource of FieldReader: read() gives the current position. */
class BufferReader {
    ByteBuffer buffer;

    long read() {
        return buffer.position();
    }
}

/** mp4parser BoxParser of FieldReader. */
interface ReadCallback {
}

/** mp4parser Logger of LazyIterableList. */
final class Logger {
    final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    static Logger getLogger(Class type) {
        return new Logger(type.getSimpleName());
    }

    void logDebug(String message) {
        Log.d(tag, message);
    }
}

/** LazyIterableList's iterator: walks the buffer, pulling from the source as it goes. */
final class LazyIterator implements Iterator {
    final LazyIterableList list;
    int index;

    LazyIterator(LazyIterableList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.buffer.size() || list.source.hasNext();
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        return list.get(index++);
    }
}

/** ContextHolder's settings. */
final class Settings {
}

/** Finishes a tracked task: TaskRunnable (1, default). */
interface TaskTracker {
    void finish();
}

/** A load result handed to a consumer: TaskRunnable (2). */
final class LoadResult {
}

/** Update listener (not the app's UpdateListener): TaskRunnable (17). */
interface EventUpdateListener {
    void onUpdate(UpdateEvent event);
}

/** TaskRunnable (17). */
final class UpdateEvent {
}

/** Holds a target: TaskRunner (4, 13). */
final class TargetHolder {
    Object target;
}

/** Holds a task: TaskRunner (4). */
final class TaskWrapper {
    Object task;
}

/** A scheduled task; process runs its work. TaskRunner (7). */
final class ScheduledTask {
    Runnable work;

    static void process(ScheduledTask task) {
        task.work.run();
    }
}

/** A worker queued on a serial executor: TaskRunner (default). */
final class QueuedWorker {
    Object executor;
}

/** Runs its tasks one after another on the delegate executor: TaskRunner (default). */
final class SerialExecutor implements Executor {
    final Executor delegate;
    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    Runnable active;

    SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                scheduleNext();
            }
        });
        if (active == null) scheduleNext();
    }

    synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) delegate.execute(active);
    }
}

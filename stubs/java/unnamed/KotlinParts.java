// Stand-ins for Kotlin stdlib / kotlinx-coroutines internals (R8-renamed SuspendLambda, Function types,
// dispatchers, job states, list builder) and Retrofit internals (ExecutorCallbackCall) needed by the library
// fragments SyncCoroutine, CoroutineLambda, MainDispatcherHolder, EmptyState and by the library cases of
// DatabaseTask (12) and DispatchRunnable (0, 1).
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Continuation: SyncCoroutine, CoroutineLambda. */
interface lr {
}

/** Function2 (invoke; f in CoroutineLambda's renaming): SyncCoroutine, CoroutineLambda. */
interface lb0 {
    Object invoke(Object p1, Object p2);

    Object f(Object p1, Object p2);
}

/** SuspendLambda. The two fragments were renamed differently: SyncCoroutine overrides invoke/create/invokeSuspend,
 *  CoroutineLambda overrides f/l/n for the same methods. Whichever set a subclass leaves alone fails like Kotlin's
 *  base class does when a method is not overridden. */
abstract class co1 implements lr {
    final int arity;
    final lr completion;

    co1(int arity, lr completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public Object invoke(Object p1, Object p2) {
        throw new UnsupportedOperationException("invoke has not been overridden");
    }

    public Object f(Object p1, Object p2) {
        return invoke(p1, p2);
    }

    lr create(lr completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    lr l(lr completion, Object value) {
        return create(completion, value);
    }

    Object invokeSuspend(Object result) {
        throw new UnsupportedOperationException("invokeSuspend has not been overridden");
    }

    Object n(Object result) {
        return invokeSuspend(result);
    }
}

/** SyncCoroutine's receiver (c runs the sync for an owner and id). */
interface py0 {
    void c(k61 owner, Long id);
}

/** SyncCoroutine's owner. */
final class k61 {
}

/** CoroutineScope: CoroutineLambda. */
interface r70 {
}

/** CoroutineDispatcher: MainDispatcherHolder. */
abstract class Dispatcher {
}

/** DefaultExecutor: MainDispatcherHolder. */
final class DefaultDispatcher extends Dispatcher {
    static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
}

/** The coroutines system-property holder, read to initialise it: MainDispatcherHolder. */
final class CoroutineSettings {
    static final int marker = 0;
}

/** MainDispatcherHolder. */
final class MainLooperHandler {
}

/** The main dispatcher factory (looperHandler = its handler): MainDispatcherHolder. */
final class MainDispatcherFactory {
    static MainLooperHandler looperHandler;
}

/** MainCoroutineDispatcher (nested = its immediate variant): MainDispatcherHolder. */
class MainDispatcher extends Dispatcher {
    MainDispatcher nested;
}

/** The loaded main dispatcher; none is registered here. MainDispatcherHolder. */
final class DispatcherRegistry {
    static MainDispatcher mainDispatcher;
}

/** JobSupport's Incomplete state: EmptyState. */
interface IncompleteState {
    boolean isActive();

    HandlerList getResult();
}

/** NodeList: EmptyState. */
final class HandlerList {
}

/** The list buildList fills: DatabaseTask (12). */
final class ListBuilder extends ArrayList<Object> {
}

/** buildList's result: the built list, read-only. DatabaseTask (12). */
final class Lists {
    static List build(ListBuilder builder) {
        return Collections.unmodifiableList(builder);
    }
}

/** Retrofit ExecutorCallbackCall's delivery (l = the call): DispatchRunnable (0, 1). */
final class v41 {
    Object l;
}

/** Retrofit Callback (r0 = onFailure, f0 = onResponse): DispatchRunnable (0, 1). */
interface hj {
    void r0(yv call, Throwable error);

    void f0(yv call, ee1 response);
}

/** Retrofit Response: DispatchRunnable (0). */
final class ee1 {
}

/** Retrofit Call (k = the delegate call, o = isCanceled): DispatchRunnable (0, 1). */
class yv {
    yv k;
    boolean canceled;

    boolean o() {
        return canceled;
    }
}

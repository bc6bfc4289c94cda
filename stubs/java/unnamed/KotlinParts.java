// Stand-ins for Kotlin stdlib / kotlinx-coroutines internals (SuspendLambda and its receiver, dispatchers, job
// states, list builder) and Retrofit internals (ExecutorCallbackCall) needed by the library
// fragments SyncCoroutine, CoroutineLambda, MainDispatcherHolder, EmptyState and by the library cases of
// DatabaseTask (12) and DispatchRunnable (0, 1).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** SuspendLambda: SyncCoroutine, CoroutineLambda. A method a subclass leaves alone fails like Kotlin's base class
 *  does when it is not overridden. */
abstract class SuspendLambda implements Continuation {
    final int arity;
    final Continuation completion;

    SuspendLambda(int arity, Continuation completion) {
        this.arity = arity;
        this.completion = completion;
    }

    @Override
    public CoroutineContext getContext() {
        return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome = invokeSuspend(result);
        if (completion != null) completion.resumeWith(outcome);
    }

    public Object invoke(Object p1, Object p2) {
        throw new UnsupportedOperationException("invoke has not been overridden");
    }

    Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    Object invokeSuspend(Object result) {
        throw new UnsupportedOperationException("invokeSuspend has not been overridden");
    }
}

/** SyncCoroutine's receiver (sync runs the sync for an owner and id). */
interface SyncReceiver {
    void sync(SyncOwner owner, Long id);
}

/** SyncCoroutine's owner. */
final class SyncOwner {
}

/** CoroutineDispatcher: MainDispatcherHolder. */
abstract class Dispatcher {
}

/** DefaultExecutor: MainDispatcherHolder. */
final class DefaultDispatcher extends Dispatcher {
    static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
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

/*
 * Kotlin suspend lambda whose invoke goes through create. create copies owner and id into a new
 * instance and stores the receiver in scope. invokeSuspend then runs on that copy, so each
 * invocation works on its own scope.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda of arity two. Each call builds a fresh instance bound to its receiver, then runs
 * sync with owner and id.
 */
public final class SyncCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final SyncOwner owner;
    public final Long id;

    public SyncCoroutine(SyncOwner owner, Long id, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SyncCoroutine)this.create((Continuation)completion, (SyncReceiver)receiver)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object receiver) {
        SyncCoroutine coroutine = new SyncCoroutine(this.owner, this.id, completion);
        coroutine.scope = receiver;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown here, before sync runs; invoke passes Unit, so it
        // goes straight on to sync.
        ResultKt.throwOnFailure(result);
        ((SyncReceiver)this.scope).sync(this.owner, this.id);
        return Unit.INSTANCE;
    }
}

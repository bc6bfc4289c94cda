package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Suspend lambda of arity two. Each call builds a fresh instance bound to its receiver, then runs
 * c with owner and id.
 */
public final class SyncCoroutine extends co1 implements lb0 {
    public Object scope;
    public final k61 owner;
    public final Long id;

    public SyncCoroutine(k61 owner, Long id, lr completion) {
        super(2, completion);
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SyncCoroutine)this.create((lr)completion, (py0)receiver)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final lr create(lr completion, Object receiver) {
        SyncCoroutine coroutine = new SyncCoroutine(this.owner, this.id, completion);
        coroutine.scope = receiver;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Must run before the body, since it handles the incoming result first.
        ResultKt.throwOnFailure(result);
        ((py0)this.scope).c(this.owner, this.id);
        return Unit.INSTANCE;
    }
}

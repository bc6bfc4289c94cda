/*
 * Suspend lambda of arity two whose body only rethrows a failed result and otherwise completes
 * with Unit. invoke builds a fresh instance through create for the given completion and runs it at
 * once, and create ignores the scope argument.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineLambda extends SuspendLambda implements Function2 {
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CoroutineLambda) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object scope) {
        return new CoroutineLambda(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }

    public CoroutineLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}

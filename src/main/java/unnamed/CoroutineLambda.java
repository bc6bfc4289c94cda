package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;

public final class CoroutineLambda extends co1 implements lb0 {
    @Override
    public final Object f(Object obj, Object obj2) {
        return ((CoroutineLambda) l((lr) obj2, (r70) obj)).n(Unit.INSTANCE);
    }

    @Override
    public final lr l(lr completion, Object obj) {
        return new CoroutineLambda(2, completion);
    }

    @Override
    public final Object n(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    public CoroutineLambda(int i, lr args) {
        super(i, args);
    }
}

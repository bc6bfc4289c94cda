package unnamed;

public final class CoroutineLambda extends co1 implements lb0 {
    @Override
    public final Object f(Object obj, Object obj2) {
        return ((CoroutineLambda) l((lr) obj2, (r70) obj)).n(ku1.a);
    }

    @Override
    public final lr l(lr completion, Object obj) {
        return new CoroutineLambda(2, completion);
    }

    @Override
    public final Object n(Object obj) {
        s22.o(obj);
        return ku1.a;
    }

    public CoroutineLambda(int i, lr args) {
        super(i, args);
    }
}

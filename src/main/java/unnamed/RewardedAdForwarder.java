/*
 * Turns three ad-load callbacks into g81 events tagged rewarded, each stamped from context.a and
 * handed to context.b.u. Both failure paths emit the same event name and differ only in where the
 * code comes from: err.j in b, the raw int in x. f records success with no code.
 */
package unnamed;

public final class RewardedAdForwarder extends bz2 {
    public final nj3 context;

    public RewardedAdForwarder(nj3 args) {
        super();
        this.context = args;
    }

    @Override
    public final void b(im3 err) {
        nj3 context = this.context;
        long requestId = context.a;
        int code = err.j;
        g81 event = new g81("rewarded");
        event.l = requestId;
        event.m = "onRewardedAdFailedToLoad";
        event.p = code;
        context.b.u(event);
    }

    @Override
    public final void f() {
        nj3 context = this.context;
        long requestId = context.a;
        g81 event = new g81("rewarded");
        event.l = requestId;
        event.m = "onRewardedAdLoaded";
        context.b.u(event);
    }

    @Override
    public final void x(int i) {
        nj3 context = this.context;
        long requestId = context.a;
        g81 event = new g81("rewarded");
        event.l = requestId;
        event.m = "onRewardedAdFailedToLoad";
        event.p = i;
        context.b.u(event);
    }
}

/*
 * A Runnable that carries a number and a flag to a bridge's update method on whichever thread runs
 * it. The kind picks how that bridge is reached from the stored target.
 */
package unnamed;

public final class ForwardingTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final long amount;
    public ForwardingTask(Object target, boolean flag, long amount, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.amount = amount;
    }
    @Override
    public final void run() {
        int kind = this.kind;
        long amount = this.amount;
        boolean flag = this.flag;
        Object target = this.target;
        // kind selects how the target is reached before the value is handed on
        switch (kind) {
            // The arguments are passed in the order amount then flag, the reverse of the
            // constructor's order.
            case 0: ((TaskHost) target).bridge.update(amount, flag); return;
            case 1: ((AdBridge) target).update(amount, flag); return;
            default: ((WebViewScroller) target).bridge.update(amount, flag); return;
        }
    }
}

/*
 * Answers the outcome of a request: success and failure both call preloadIfEnabled, while onError
 * and onEvent ignore their input. preloadIfEnabled hands a ps2 task to the y03.a executor, but
 * only when a boolean flag is set.
 */
package unnamed;

import android.content.Context;

public final class AdEventListener2 implements ub3, wd3 {
    public final Context context;
    public final ui3 loader;

    public AdEventListener2(Context context, ui3 loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public final void onRequestSuccess(by2 response) {
        preloadIfEnabled(context);
    }

    @Override
    public final void onRequestFailure(is2 error) {
        preloadIfEnabled(context);
    }

    @Override
    public final void onError(String message) {
    }

    public final void preloadIfEnabled(Context context) {
        sn2 flagKey = yn2.u4;
        to2 sso = to2.d;
        // The flag is read again on each call, so a change applies from the next request on.
        boolean flagValue = (Boolean) sso.c.a(flagKey);
        if (flagValue) {
            // The task gets this listener, the code 25 and the context passed in; both callers
            // above pass the context field.
            y03.a.execute(new ps2(this, 25, context));
        }
    }

    @Override
    public final void onEvent(mv3 event) {
    }
}

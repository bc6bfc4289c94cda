/*
 * A Runnable that holds a kind code and up to three argument objects, and when run casts those
 * objects back and does one of several separate tasks. Kinds 0 and 1 pass a response or a
 * Throwable to the object in second. Kind 2 schedules an event through a backend looked up by name
 * and reports the outcome to callback. Kind 3 ends a view transition, kind 4 starts a font
 * provider load on a given executor, and kind 5 handles an intent and then signals completion.
 * Every other kind builds the Gauntlet scene page from SVG assets. run() depends on each slot's
 * type matching the kind; a mismatched object throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.rendania.kittendex.GauntletSceneView;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class DispatchRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * Arguments for the chosen task, stored as Object and cast back in run(); for kind 2 they are
     * the scheduler, the transport context and the event, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    // Told the outcome of kind 2's scheduling; null for the other kinds.
    public final TransportScheduleCallback callback;

    /**
     * Sets kind to 2, the only branch that reads callback; the parameter order differs from the
     * field order, with third passed last.
     */
    public DispatchRunnable(gx first, wd second, TransportScheduleCallback callback, ed third) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
    }

    /**
     * Generic constructor: kind comes from i and callback is left null, so the branch run() takes
     * depends only on i, and the three slots must fit that branch's casts.
     */
    public DispatchRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.callback = null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kind 0 reads the call object from callContext.l; if apiCall.k.o() returns true, the
            // response in third is dropped and r0 gets an IOException with message "Canceled",
            // otherwise f0 gets the call and the response.
            case 0:
                v41 callContext = (v41) this.first;
                hj cb = (hj) this.second;
                ee1 response = (ee1) this.third;
                yv apiCall = (yv) callContext.l;
                if (apiCall.k.o()) {
                    cb.r0(apiCall, new IOException("Canceled"));
                } else {
                    cb.f0(apiCall, response);
                }
                return;
            // Kind 1 skips the cancel check and passes the Throwable in third straight to r0.
            case 1:
                v41 callContext2 = (v41) this.first;
                hj cb2 = (hj) this.second;
                Throwable t2 = (Throwable) this.third;
                cb2.r0((yv) callContext2.l, t2);
                return;
            case 2:
                gx defaultScheduler = (gx) this.first;
                wd transportContext = (wd) this.second;
                String str = transportContext.a;
                ed eventInternal = (ed) this.third;
                // getClass() makes a null scheduler throw NullPointerException here, outside the
                // try, so the error leaves run() without reaching callback.
                defaultScheduler.getClass();
                Logger logger = gx.f;
                try {
                    // The backend is looked up by the name in transportContext.a; any Exception
                    // from the lookup, the encoding or the hand-off is caught below and passed to
                    // callback.
                    ht1 backend = defaultScheduler.c.a(str);
                    // A null backend logs a warning, and the event is not scheduled: the callback
                    // gets the error.
                    if (backend != null) {
                        // The event is encoded by the backend first, then wrapped with the
                        // scheduler and context in an ex with tag 0 and given to e.u;
                        // onSchedule(null) reports success after that call returns.
                        ed encodedEvent = ((xk) backend).a(eventInternal);
                        defaultScheduler.e.u(new ex(defaultScheduler, transportContext, encodedEvent, 0));
                        callback.onSchedule(null);
                        return;
                    }
                    String message = "Transport backend '" + str + "' is not registered";
                    logger.warning(message);
                    callback.onSchedule(new IllegalArgumentException(message));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onSchedule(e);
                    return;
                }
            // Kind 3 calls endViewTransition on transitionHolder.a before the listener's d(), so
            // the view is released by the time d() runs.
            case 3:
                ox transitionHolder = (ox) this.first;
                View view = (View) this.second;
                z8 transitionListener = (kx) this.third;
                transitionHolder.a.endViewTransition(view);
                transitionListener.d();
                return;
            case 4:
                t10 fontProviderInitializer = (t10) this.first;
                sd0 initCallback = (sd0) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // The provider is looked up from k; a null result becomes a RuntimeException,
                    // so it takes the same failure path as any thrown error.
                    o10 provider = ch4.d(fontProviderInitializer.k);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    f80 fontRequestWorker = (f80) provider.b;
                    // The executor is stored while holding the lock m, before the load starts on
                    // the next step; s10 gets the same executor together with initCallback.
                    synchronized (fontRequestWorker.m) {
                        fontRequestWorker.o = threadPoolExecutor;
                    }
                    ((q10) provider.b).a(new s10(initCallback, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    // On any Throwable, including the missing-provider case, initCallback.l
                    // receives it and the executor is shut down.
                    initCallback.l(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 5:
                EnhancedIntentService firebaseMessagingService = (EnhancedIntentService) this.first;
                Intent intent = (Intent) this.second;
                rp1 completion = (rp1) this.third;
                // The finally block calls completion.b(null) whether b(intent) returns or throws;
                // an exception from b(intent) still propagates after completion is signalled.
                try {
                    firebaseMessagingService.b(intent);
                    return;
                } finally {
                    completion.b(null);
                }
            default:
                // Every kind not matched above lands here: the branch reads the SVG assets,
                // splices their bodies into one HTML page and posts that page to the main handler.
                GauntletSceneView this$0 = (GauntletSceneView) this.first;
                Context context = (Context) this.second;
                CatSceneParams params = (CatSceneParams) this.third;
                this$0.getClass();
                try {
                    // A non-null name selects the AvatarRenderer branch. A null name draws the plain
                    // cat body instead.
                    boolean isFirstPick = params.name != null;
                    String att = GauntletSceneView.readAssetText(context, "d20.svg");
                    // Takes the inner text of the first defs element of d20.svg; the +6 skips the
                    // six characters of the opening tag, so "<defs>X</defs>" yields "X".
                    String defsBody = att.substring(att.indexOf("<defs>") + 6, att.indexOf("</defs>")).trim();
                    String catBody = GauntletSceneView.extractSvgBody(GauntletSceneView.readAssetText(context, "cat.svg"));
                    String pigeonBody = GauntletSceneView.extractSvgBody(GauntletSceneView.readAssetText(context, "pigeon.svg"));
                    String crowBody = GauntletSceneView.extractSvgBody(GauntletSceneView.readAssetText(context, "crow.svg"));
                    String mouseBody = GauntletSceneView.extractSvgBody(GauntletSceneView.readAssetText(context, "mouse.svg"));
                    String ratBody = GauntletSceneView.extractSvgBody(GauntletSceneView.readAssetText(context, "rat.svg"));
                    String bossBody = GauntletSceneView.extractSvgBody(GauntletSceneView.readAssetText(context, "big_cheese.svg"));
                    String d20BodyRaw = GauntletSceneView.extractSvgBody(att);
                    // The die's shadow runs from the first ellipse tag through its closing tag;
                    // +10 is the length of "</ellipse>", so the closing tag is included.
                    int shadowStart = d20BodyRaw.indexOf("<ellipse");
                    String shadowHtml = d20BodyRaw.substring(shadowStart, d20BodyRaw.indexOf("</ellipse>", shadowStart) + 10);
                    // The shadow goes under dieAnchor and the remaining body goes inside dieSpin.
                    // The replace adds id dieFace to the text showing 20 only when its markup
                    // matches that exact fill string; otherwise the string is left unchanged.
                    String d20BodyStripped = d20BodyRaw.substring(shadowHtml.length()).trim()
                            .replace("fill=\"#0e3b38\">20</text>", "fill=\"#0e3b38\" id=\"dieFace\">20</text>");
                    // Append order is SVG drawing order: background and wall lines, floor, table,
                    // player, enemies, die, then the message bar on top.
                    StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><link rel=\"stylesheet\" href=\"scene.css\"></head><body><div id=\"scene\"><svg viewBox=\"0 0 1400 960\"><defs>");
                    sb.append(defsBody);
                    sb.append("</defs>");
                    sb.append("<rect width=\"1400\" height=\"960\" fill=\"url(#sc_bg)\"></rect><rect width=\"1400\" height=\"960\" fill=\"url(#sc_spot)\"></rect><g opacity=\"0.16\" stroke=\"#4a4a72\" stroke-width=\"2\"><line x1=\"0\" y1=\"120\" x2=\"1400\" y2=\"120\"></line><line x1=\"0\" y1=\"200\" x2=\"1400\" y2=\"200\"></line><line x1=\"0\" y1=\"280\" x2=\"1400\" y2=\"280\"></line><line x1=\"180\" y1=\"120\" x2=\"180\" y2=\"200\"></line><line x1=\"460\" y1=\"120\" x2=\"460\" y2=\"200\"></line><line x1=\"740\" y1=\"120\" x2=\"740\" y2=\"200\"></line><line x1=\"1020\" y1=\"120\" x2=\"1020\" y2=\"200\"></line><line x1=\"1300\" y1=\"120\" x2=\"1300\" y2=\"200\"></line><line x1=\"320\" y1=\"200\" x2=\"320\" y2=\"280\"></line><line x1=\"600\" y1=\"200\" x2=\"600\" y2=\"280\"></line><line x1=\"880\" y1=\"200\" x2=\"880\" y2=\"280\"></line><line x1=\"1160\" y1=\"200\" x2=\"1160\" y2=\"280\"></line></g>");
                    sb.append("<rect x=\"0\" y=\"470\" width=\"1400\" height=\"490\" fill=\"url(#sc_floor)\"></rect><ellipse cx=\"700\" cy=\"560\" rx=\"620\" ry=\"90\" fill=\"#FFB347\" opacity=\"0.06\"></ellipse>");
                    sb.append("<g id=\"tableGroup\" transform=\"translate(700,555)\"><ellipse cx=\"0\" cy=\"120\" rx=\"230\" ry=\"30\" fill=\"#000\" opacity=\"0.3\"></ellipse><rect x=\"-40\" y=\"20\" width=\"24\" height=\"110\" rx=\"6\" fill=\"url(#sc_wood)\"></rect><rect x=\"16\" y=\"20\" width=\"24\" height=\"110\" rx=\"6\" fill=\"url(#sc_wood)\"></rect><ellipse cx=\"0\" cy=\"22\" rx=\"210\" ry=\"34\" fill=\"url(#sc_woodtop)\" stroke=\"#5c3417\" stroke-width=\"3\"></ellipse><ellipse cx=\"0\" cy=\"16\" rx=\"210\" ry=\"34\" fill=\"url(#sc_wood)\"></ellipse><g opacity=\"0.25\" stroke=\"#5c3417\" stroke-width=\"2\" fill=\"none\"><path d=\"M-170,10 q170,26 340,0\"></path><path d=\"M-150,22 q150,22 300,0\"></path></g></g>");
                    if (isFirstPick) {
                        sb.append("<g transform=\"translate(75,328) scale(0.658)\"><ellipse cx=\"256\" cy=\"485\" rx=\"90\" ry=\"20\" fill=\"#000\" opacity=\"0.28\"></ellipse>");
                        sb.append(AvatarRenderer.render(context, params));
                        sb.append("</g>");
                    } else {
                        sb.append("<g transform=\"translate(250,300) scale(1.15)\"><ellipse cx=\"110\" cy=\"250\" rx=\"90\" ry=\"20\" fill=\"#000\" opacity=\"0.28\"></ellipse>");
                        sb.append(catBody);
                        sb.append("</g>");
                    }
                    // The four regular enemies share one transform, so they sit at the same spot;
                    // the boss slot has its own position and scale.
                    sb.append(GauntletSceneView.enemySlotMarkup("pigeon", pigeonBody, "translate(940,300) scale(1.2)"));
                    sb.append(GauntletSceneView.enemySlotMarkup("crow", crowBody, "translate(940,300) scale(1.2)"));
                    sb.append(GauntletSceneView.enemySlotMarkup("mouse", mouseBody, "translate(940,300) scale(1.2)"));
                    sb.append(GauntletSceneView.enemySlotMarkup("rat", ratBody, "translate(940,300) scale(1.2)"));
                    sb.append(GauntletSceneView.enemySlotMarkup("boss", bossBody, "translate(830,275) scale(1.15)"));
                    // The inner scale(0.935) translate(-110,-115) moves the die's point (110,115)
                    // to the origin of dieAnchor, which puts it at (700,460) in the scene.
                    sb.append("<g id=\"dieAnchor\" transform=\"translate(700,460)\">").append(shadowHtml);
                    sb.append("<g id=\"dieSpin\"><g transform=\"scale(0.935) translate(-110,-115)\">").append(d20BodyStripped);
                    sb.append("</g></g></g>");
                    // The bar's three text elements carry ids barLabel, barSubtitle and barMain;
                    // barSubtitle starts empty.
                    sb.append("<g transform=\"translate(700,860)\"><rect x=\"-560\" y=\"-160\" width=\"1120\" height=\"220\" rx=\"26\" fill=\"#0d0d1c\" opacity=\"0.86\" stroke=\"#4ECDC4\" stroke-width=\"2\"></rect><text id=\"barLabel\" x=\"-535\" y=\"-96\" font-family=\"'Baloo 2',sans-serif\" font-size=\"51\" font-weight=\"700\" fill=\"#FFB347\">ROLL</text><text id=\"barSubtitle\" x=\"-535\" y=\"-68\" font-family=\"'Baloo 2',sans-serif\" font-size=\"15\" font-weight=\"600\" fill=\"#4ECDC4\"></text><text id=\"barMain\" x=\"-535\" y=\"-16\" font-family=\"'Nunito',sans-serif\" font-size=\"51\" font-weight=\"600\" fill=\"#EDEBFF\">Tap Roll the Dice to begin.</text></g>");
                    sb.append("</svg></div><script src=\"scene.js\"></script></body></html>");
                    String html = sb.toString();
                    // The finished page is posted through mainHandler as a PendingScript with tag
                    // 0, not applied on the current thread.
                    this$0.mainHandler.post(new PendingScript(this$0, html, 0));
                    return;
                } catch (IOException e) {
                    // Only IOException from the asset reads is caught here; it is logged and no
                    // page is posted.
                    android.util.Log.e("GauntletSceneView", "Failed to build Gauntlet scene from assets/gauntlet/", e);
                    return;
                }
        }
    }
}

/*
 * Forwards ad visibility events to an AdBridge according to the kind fixed at construction. Kind 1
 * sends onAdVisibilityChanged with isVisible set to "1" or "0" from the event's j flag; other
 * kinds hand the left and top of the event's bounds to the bridge's scroller.
 */
package unnamed;

import android.graphics.Rect;

import java.util.HashMap;

public final class AdEventDispatcher implements AdEventListener {

    public final int kind;

    public final AdBridge channel;

	public AdEventDispatcher(AdBridge adWebView, int kind) {
		this.kind = kind;
        this.channel = adWebView;
	}

	@Override
	public final void onAdEvent(AdVisibilityEvent event) {
        int kind = this.kind;
        AdBridge obj = channel;
        switch (kind) {
            case 0: {
                WebViewScroller scroller = obj.I();
                Rect bounds = event.d;
                scroller.t0(bounds.left, bounds.top);
                return;
            }
			case 1: {
				var params = new HashMap<String, String>();
				params.put("isVisible", true != event.j ? "0" : "1");
				obj.a("onAdVisibilityChanged", params);
				return;
			}
            // Same body as case 0, so any kind other than 1 takes the bounds path.
            default: {
                WebViewScroller scroller = obj.I();
                Rect bounds = event.d;
                scroller.t0(bounds.left, bounds.top);
                return;
            }
        }
	}
}

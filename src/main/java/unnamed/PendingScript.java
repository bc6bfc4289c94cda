package unnamed;

import android.webkit.WebView;

/** Work for a scene WebView on the main thread: 0 load the built page, 1 run a script on it. */
public final class PendingScript implements Runnable {
    public final WebView view;
    public final String text;
    public final int kind;

    public PendingScript(WebView view, String text, int kind) {
        this.view = view;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) view.loadDataWithBaseURL("file:///android_asset/gauntlet/", text, "text/html", "utf-8", null);
        else view.evaluateJavascript(text, null);
    }
}

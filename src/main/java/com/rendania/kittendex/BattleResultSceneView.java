/*
 * A WebView for the battle-result scene: both constructors run init, which enables JavaScript and
 * file access, makes the background transparent and installs a SceneWebClient. Static helpers read
 * the cat SVG from assets as UTF-8 text and rename a given set of ids with an _opp suffix,
 * rewriting url(#id) references to match. One single-thread executor is shared by every instance,
 * while mainHandler posts work back to the UI thread.
 */
package com.rendania.kittendex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.SceneWebClient;

/**
 * WebView-based scene for the battle-result screen.
 *
 * The cat SVG is loaded from Android assets at runtime. IDs are suffixed "_opp"
 * for the opponent cat so both cats never collide when both are inlined into
 * the same document.
 */
public class BattleResultSceneView extends WebView {

    /**
     * Group 1 captures an id value without its quotes, e.g. id="tail" yields tail; a value
     * containing a double quote cannot match.
     */
    public static final java.util.regex.Pattern ID_PATTERN =
            java.util.regex.Pattern.compile("id=\"([^\"]+)\"");

    // Dedicated single-thread executor for background work.
    public static final java.util.concurrent.ExecutorService ioExecutor =
            java.util.concurrent.Executors.newSingleThreadExecutor();

    /**
     * WebView must be used from the UI thread, so work done on ioExecutor has to come back through
     * this handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final java.util.ArrayList<String> idList = new java.util.ArrayList<>();

    // -------------------------------------------------------------------------
    // File I/O
    // -------------------------------------------------------------------------

    public static String readAssetSvg(android.content.Context context) throws java.io.IOException {
        // try-with-resources closes the asset stream even when reading fails; readLine drops line
        // endings, and re-adding '\n' turns CRLF into LF and ends the result with a newline.
        try (java.io.BufferedReader reader = new java.io.BufferedReader(
                new java.io.InputStreamReader(
                        context.getAssets().open("gauntlet/cat.svg"),
                        java.nio.charset.StandardCharsets.UTF_8))) {
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                result.append(line).append('\n');
            return result.toString();
        }
    }

    /**
     * The closing quote and parenthesis in each pattern keep a short id from matching a longer
     * one: for eye, id="eye" becomes id="eye_opp" and url(#eye) becomes url(#eye_opp), while
     * eyelid is left alone. Other forms of reference are not rewritten.
     */
    public static String suffixOpponentIds(String svg, java.util.LinkedHashSet<String> ids) {
        for (String id : ids)
            svg = svg.replace("id=\"" + id + "\"", "id=\"" + id + "_opp\"")
                    .replace("url(#" + id + ")", "url(#" + id + "_opp)");
        return svg;
    }

    // -------------------------------------------------------------------------
    // Construction
    // -------------------------------------------------------------------------

    public boolean loaded = false;

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // With a transparent background, the views behind the WebView show through wherever the
        // page draws nothing.
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new SceneWebClient(this, 0));
    }

    public BattleResultSceneView(Context context) {
        super(context);
        init();
    }

    public BattleResultSceneView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init();
    }

}

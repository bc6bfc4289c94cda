/*
 * Hosts the gauntlet's animated scene in a WebView held to a fixed 35:24 shape. Java drives the
 * page through runScript, which runs JavaScript at once when ready is set and otherwise queues it
 * in pendingScripts. setBar2 and the activity's fadeInScene and rollDie calls all go through
 * runScript. Static helpers read text assets from the gauntlet asset folder, cut the body out of
 * SVG markup, wrap enemy markup in a group element and quote strings as JavaScript literals.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.GauntletJsBridge;
import unnamed.PendingScript;
import unnamed.ProtoUtil;
import unnamed.RollAnimationCallback;
import unnamed.SceneScript;
import unnamed.SceneWebClient;

public class GauntletSceneView extends WebView {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<PendingScript> pendingScripts = new ArrayList<>();
    public SceneScript sceneScript;
    public boolean ready = false;
    public RollAnimationCallback pendingRoll;

    public GauntletSceneView(Context context) { super(context); configureWebView(); }

    public GauntletSceneView(Context context, AttributeSet attrs) { super(context, attrs); configureWebView(); }

    /** Returns the SVG markup between the closing defs tag and the closing svg tag. */
    public static String extractSvgBody(String svg) {
        // 7 is the length of "</defs>", so the cut starts right after it; the input must contain
        // "</defs>" before its last "</svg>".
        return svg.substring(svg.indexOf("</defs>") + 7, svg.lastIndexOf("</svg>")).trim();
    }

    public static String enemySlotMarkup(String id, String content, String transform) {
        return ProtoUtil.concat(new StringBuilder("<g class=\"enemySlot\" id=\"enemy-").append(id)
                .append("\" transform=\"").append(transform).append("\">"), content, "</g>");
    }

    /** Wraps the text in a double-quoted JavaScript string literal. */
    public static String quoteJs(String s) {
        // Backslashes are escaped first so the backslashes added for quotes aren't doubled, and
        // newlines become spaces; a"b becomes "a\"b".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", " ") + "\"";
    }

    public static String readAssetText(Context context, String name) throws IOException {
        // Each line gets '\n' appended, so the result ends with a newline and Windows line endings
        // come back as '\n'. The reader is closed even when reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("gauntlet/".concat(name)), StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width  = MeasureSpec.getSize(widthMeasureSpec);
        // height is 24/35 of the width
        int height = Math.round(width * 0.6857143F);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width,  MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }


    public void configureWebView() {
        WebSettings settings = getSettings();
        // JavaScript must be on for evaluateJavascript calls and for page code to reach the bridge
        // registered as GauntletBridge.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        setBackgroundColor(Color.parseColor("#1A1A2E"));
        addJavascriptInterface(new GauntletJsBridge(this), "GauntletBridge");
        setWebViewClient(new SceneWebClient(this, 1));
    }


    /** Runs the script now, or queues it until the page is ready. */
    public void runScript(String js) {
        // Queued scripts keep the order they were added in pendingScripts.
        if (ready) evaluateJavascript(js, null);
        else pendingScripts.add(new PendingScript(this, js, 1));
    }

    public void setBar2(String label, String text) {
        // The middle argument is always an empty string.
        runScript("setBar(" + quoteJs(label) + "," + quoteJs("") + "," + quoteJs(text) + ")");
    }

}

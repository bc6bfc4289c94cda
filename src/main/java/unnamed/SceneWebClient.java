package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendania.kittendex.BattleResultSceneView;
import com.rendania.kittendex.GauntletSceneView;

/**
 * Notes when a scene page has loaded: 0 the battle result scene, 1 the Gauntlet scene, which then
 * runs the scripts queued while it loaded, in order.
 */
public final class SceneWebClient extends WebViewClient {
    public final WebView view;
    public final int kind;

    public SceneWebClient(WebView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (kind == 0) {
            ((BattleResultSceneView) view).loaded = true;
            return;
        }
        GauntletSceneView scene = (GauntletSceneView) view;
        scene.ready = true;
        for (PendingScript script : scene.pendingScripts) script.run();
        scene.pendingScripts.clear();
    }
}

package unnamed;

import android.webkit.JavascriptInterface;

import com.rendania.kittendex.GauntletSceneView;

/**
 * The Gauntlet scene page's way back to the app ("GauntletBridge"): scene.js calls dieLanded()
 * when the rolled die has settled, and the roll parked in the view is then resolved on the main
 * thread.
 */
public final class GauntletJsBridge implements Runnable {
    public final GauntletSceneView view;

    public GauntletJsBridge(GauntletSceneView view) {
        this.view = view;
    }

    @JavascriptInterface
    public void dieLanded() {
        view.mainHandler.post(this);
    }

    @Override
    public void run() {
        RollAnimationCallback roll = view.pendingRoll;
        view.pendingRoll = null;
        if (roll != null) roll.run();
    }
}

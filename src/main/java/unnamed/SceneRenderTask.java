package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.rendania.kittendex.BattleResultSceneView;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;

/**
 * Builds the battle result scene off the main thread: the viewer's cat on the left and the
 * opponent, facing it, on the right, each in its avatar (or the plain cat), the opponent's ids
 * suffixed so the two never clash; then the page is loaded on the main thread.
 */
public final class SceneRenderTask implements Runnable {
    public final View view;
    public final Context context;
    public final CatSceneParams mine;
    public final CatSceneParams opponent;
    public final int kind;

    public SceneRenderTask(View view, Context context, CatSceneParams mine, CatSceneParams opponent, int kind) {
        this.view = view;
        this.context = context;
        this.mine = mine;
        this.opponent = opponent;
        this.kind = kind;
    }

    /** One cat as a whole SVG document. */
    public static String catSvg(Context context, CatSceneParams params) throws IOException {
        if (params.name == null) return BattleResultSceneView.readAssetSvg(context);
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 512 512\">" + AvatarRenderer.render(context, params) + "</svg>";
    }

    @Override
    public void run() {
        BattleResultSceneView scene = (BattleResultSceneView) view;
        try {
            String opponentSvg = catSvg(context, opponent);
            LinkedHashSet<String> ids = new LinkedHashSet<>();
            Matcher matcher = BattleResultSceneView.ID_PATTERN.matcher(opponentSvg);
            while (matcher.find()) ids.add(matcher.group(1));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><style>"
                    + "body{margin:0;display:flex;justify-content:space-around;align-items:flex-end;height:100vh}"
                    + ".cat{width:40%}.cat svg{width:100%;height:auto}.opp{transform:scaleX(-1)}</style></head><body>"
                    + "<div class=\"cat\">" + catSvg(context, mine) + "</div>"
                    + "<div class=\"cat opp\">" + BattleResultSceneView.suffixOpponentIds(opponentSvg, ids) + "</div>"
                    + "</body></html>";
            scene.mainHandler.post(new PendingScript(scene, html, 0));
        } catch (IOException e) {
            Log.e("SceneRenderTask", "Failed to build the battle scene from assets/gauntlet/", e);
        }
    }
}

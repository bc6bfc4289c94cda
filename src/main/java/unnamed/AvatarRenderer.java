package unnamed;

import android.content.Context;

import com.rendania.kittendex.GauntletSceneView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Draws a cat with a custom avatar as SVG for the scene pages: the plain cat (assets/gauntlet/cat.svg)
 * in its avatar colour with its expression's mouth, and a band for each worn accessory (head,
 * eyes, neck), fitted to a 512 by 512 box standing on y = 485.
 */
public final class AvatarRenderer {
    /** The plain cat's fur colour in cat.svg, swapped for the avatar colour. */
    public static final String FUR = "#F4A261";
    /** The mouth path in cat.svg, swapped for the expression's. */
    public static final String MOUTH = "d=\"M100,115 Q110,124 120,115\"";
    public static final Map MOUTHS = new HashMap();

    static {
        MOUTHS.put("sleepy", "d=\"M102,117 L118,117\"");
        MOUTHS.put("grumpy", "d=\"M100,120 Q110,110 120,120\"");
        MOUTHS.put("surprised", "d=\"M105,118 A5,5 0 1,0 115,118 A5,5 0 1,0 105,118\"");
        MOUTHS.put("smug", "d=\"M100,116 Q112,118 122,108\"");
    }

    private AvatarRenderer() {}

    public static String render(Context context, CatSceneParams params) throws IOException {
        String body = GauntletSceneView.extractSvgBody(GauntletSceneView.readAssetText(context, "cat.svg"));
        Integer color = (Integer) Fighter.COLORS.get(params.name);
        String fur = String.format(Locale.US, "#%06X", (color != null ? color : Fighter.DEFAULT_COLOR) & 0xFFFFFF);
        String mouth = (String) MOUTHS.get(params.expression);
        StringBuilder sb = new StringBuilder("<g transform=\"translate(58,44) scale(1.8)\">");
        sb.append(body.replace(FUR, fur).replace(MOUTH, mouth != null ? mouth : MOUTH));
        if (params.head != null) sb.append("<rect x=\"72\" y=\"22\" width=\"76\" height=\"24\" rx=\"8\" fill=\"#7E57C2\"></rect>");
        if (params.eyes != null) sb.append("<rect x=\"78\" y=\"85\" width=\"64\" height=\"14\" rx=\"7\" fill=\"#26A69A\" opacity=\"0.85\"></rect>");
        if (params.neck != null) sb.append("<rect x=\"76\" y=\"140\" width=\"68\" height=\"12\" rx=\"6\" fill=\"#FF7F6B\"></rect>");
        return sb.append("</g>").toString();
    }
}

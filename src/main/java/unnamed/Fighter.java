package unnamed;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * One side of the Battle Sim VS reveal: the cat's name and the colour its silhouette is tinted
 * with. COLORS maps each avatar colour (AvatarAssets.COLORS) to that tint.
 */
public final class Fighter {
    public static final int DEFAULT_COLOR = Color.parseColor("#F4A261");
    public static final Map COLORS = new HashMap();

    static {
        COLORS.put("orange", Color.parseColor("#F4A261"));
        COLORS.put("black", Color.parseColor("#2B2B2B"));
        COLORS.put("white", Color.parseColor("#F5F5F0"));
        COLORS.put("grey", Color.parseColor("#9E9E9E"));
        COLORS.put("brown", Color.parseColor("#8D5A3B"));
        COLORS.put("cream", Color.parseColor("#F3E0B5"));
        COLORS.put("calico", Color.parseColor("#E9967A"));
        COLORS.put("blue", Color.parseColor("#7F9CC0"));
    }

    public final String name;
    public final int color;

    public Fighter(String name, int color) {
        this.name = name;
        this.color = color;
    }
}

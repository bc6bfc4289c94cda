package unnamed;

import com.rendania.kittendex.R;

import java.util.HashMap;
import java.util.Map;

/** Icons of the prize items a cat can bring home from battles, by the item_icon key the server sends. */
public final class ItemIconMap {
    public static final Map ICONS = new HashMap();

    static {
        ICONS.put("mouse_toy", R.drawable.item_mouse_toy);
        ICONS.put("yarn_ball", R.drawable.item_yarn_ball);
        ICONS.put("feather_wand", R.drawable.item_feather_wand);
        ICONS.put("fish_treat", R.drawable.item_fish_treat);
        ICONS.put("catnip", R.drawable.item_catnip);
    }
}

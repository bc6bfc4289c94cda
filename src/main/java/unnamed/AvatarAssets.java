/*
 * Maps avatar names to drawables and accessory ids to parts. getAvatarImage finds a colour's row
 * and an expression's column by their positions in COLORS and EXPRESSIONS, then reads that cell of
 * the image grid. BY_ID is filled from PARTS once, when the class loads. The arrays and the grid
 * must stay in the same order: reordering COLORS or EXPRESSIONS without reordering the grid makes
 * every lookup return the wrong image.
 */
package unnamed;

import com.rendania.kittendex.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The avatar building blocks: the 8 fur colours, the 5 expressions (an image per pair) and the
 * accessories, which are won in battles.
 */
public final class AvatarAssets {
    /**
     * Position is the grid row, so orange at index 0 is also the fallback for an unknown colour.
     */
    public static final String[] COLORS = {"orange", "black", "white", "grey", "brown", "cream", "calico", "blue"};
    /**
     * Position is the grid column, so happy at index 0 is also the fallback for an unknown
     * expression.
     */
    public static final String[] EXPRESSIONS = {"happy", "sleepy", "grumpy", "surprised", "smug"};

    /**
     * Raw List of AvatarPart, so callers cast each element; Arrays.asList gives a fixed-size list,
     * so add or remove throws.
     */
    public static final List PARTS = Arrays.asList(
            new AvatarPart("hat_wizard", "head", "Wizard Hat", R.drawable.acc_hat_wizard),
            new AvatarPart("hat_party", "head", "Party Hat", R.drawable.acc_hat_party),
            new AvatarPart("crown", "head", "Crown", R.drawable.acc_crown),
            new AvatarPart("glasses_round", "eyes", "Round Glasses", R.drawable.acc_glasses_round),
            new AvatarPart("sunglasses", "eyes", "Sunglasses", R.drawable.acc_sunglasses),
            new AvatarPart("monocle", "eyes", "Monocle", R.drawable.acc_monocle),
            new AvatarPart("bandana", "neck", "Bandana", R.drawable.acc_bandana),
            new AvatarPart("bell_collar", "neck", "Bell Collar", R.drawable.acc_bell_collar),
            new AvatarPart("bowtie", "neck", "Bow Tie", R.drawable.acc_bowtie));

    /**
     * Raw map from part id to its AvatarPart, filled by the static block below; an id not in PARTS
     * gets null.
     */
    public static final Map BY_ID = new HashMap();

    static {
        // All nine ids in PARTS differ, so no entry overwrites another; a repeated id would keep
        // the later part.
        for (Object part : PARTS) BY_ID.put(((AvatarPart) part).id, part);
    }

    /** Rows follow COLORS, columns follow EXPRESSIONS. */
    private static final int[][] IMAGES = {
            {R.drawable.avatar_orange_happy, R.drawable.avatar_orange_sleepy, R.drawable.avatar_orange_grumpy, R.drawable.avatar_orange_surprised, R.drawable.avatar_orange_smug},
            {R.drawable.avatar_black_happy, R.drawable.avatar_black_sleepy, R.drawable.avatar_black_grumpy, R.drawable.avatar_black_surprised, R.drawable.avatar_black_smug},
            {R.drawable.avatar_white_happy, R.drawable.avatar_white_sleepy, R.drawable.avatar_white_grumpy, R.drawable.avatar_white_surprised, R.drawable.avatar_white_smug},
            {R.drawable.avatar_grey_happy, R.drawable.avatar_grey_sleepy, R.drawable.avatar_grey_grumpy, R.drawable.avatar_grey_surprised, R.drawable.avatar_grey_smug},
            {R.drawable.avatar_brown_happy, R.drawable.avatar_brown_sleepy, R.drawable.avatar_brown_grumpy, R.drawable.avatar_brown_surprised, R.drawable.avatar_brown_smug},
            {R.drawable.avatar_cream_happy, R.drawable.avatar_cream_sleepy, R.drawable.avatar_cream_grumpy, R.drawable.avatar_cream_surprised, R.drawable.avatar_cream_smug},
            {R.drawable.avatar_calico_happy, R.drawable.avatar_calico_sleepy, R.drawable.avatar_calico_grumpy, R.drawable.avatar_calico_surprised, R.drawable.avatar_calico_smug},
            {R.drawable.avatar_blue_happy, R.drawable.avatar_blue_sleepy, R.drawable.avatar_blue_grumpy, R.drawable.avatar_blue_surprised, R.drawable.avatar_blue_smug}};

    /** The image of a colour and expression; an unknown or missing one counts as the first. */
    public static int getAvatarImage(String color, String expression) {
        // indexOf gives -1 for a colour not in the list, null included, and Math.max lifts it to
        // 0; for example "purple" maps to row 0, orange.
        int row = Math.max(0, Arrays.asList(COLORS).indexOf(color));
        // Same clamp for the column: "smug" gives 4, while an unknown expression gives 0.
        int column = Math.max(0, Arrays.asList(EXPRESSIONS).indexOf(expression));
        // Example: ("calico", "sleepy") gives row 6 and column 1, which is avatar_calico_sleepy.
        return IMAGES[row][column];
    }
}

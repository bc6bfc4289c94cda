/*
 * Margin layout parameters that add an index and a flags value for each child view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends ViewGroup.MarginLayoutParams {
    public int index;
    public int flags;

    /**
     * Only this constructor sets index to -1; the other constructors leave index and flags at
     * Java's default of 0.
     */
    public FlexLayoutParams(int width, int height) {
        super(width, height);
        index = -1;
        flags = 0;
    }

    public FlexLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlexLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public FlexLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}

/*
 * A RelativeLayout subclass that only passes its context to the parent constructor.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

public final class RelativeContainer extends RelativeLayout {
    public RelativeContainer(Context context) {
        super(context);
    }
}

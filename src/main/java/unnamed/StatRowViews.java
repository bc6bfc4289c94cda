package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

/** One stat row of the Gauntlet screen: label, bar, value and the change shown after a loss. */
public final class StatRowViews {
    public final TextView label;
    public final ProgressBar bar;
    public final TextView value;
    public final TextView delta;

    public StatRowViews(TextView label, ProgressBar bar, TextView value, TextView delta) {
        this.label = label;
        this.bar = bar;
        this.value = value;
        this.delta = delta;
    }
}

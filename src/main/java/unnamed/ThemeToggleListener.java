/*
 * Stores the theme switch's state, updates its label and rebuilds the settings screen.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.rendania.kittendex.SettingsActivity;

/** The settings theme switch: stores light_mode, relabels, and rebuilds the screen in the new theme. */
public final class ThemeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final TextView label;

    public ThemeToggleListener(SettingsActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.themePrefs.prefs.edit().putBoolean("light_mode", isChecked).apply();
        label.setText(isChecked ? "Light mode" : "Dark mode");
        // apply() writes in the background but updates the in-memory preferences at once, so the
        // recreated screen already reads the new value.
        activity.recreate();
    }
}

package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.rendania.kittendex.SettingsActivity;

import java.util.function.Consumer;

/**
 * Shows the cached profile stats in the profile dialog while the fresh ones load. Nothing is
 * cached yet (null), the dialog is gone, or the fresh stats came first (the view's tag): it keeps
 * what is shown.
 */
public final class CachedProfileLoader implements Consumer<ProfileStats> {
    public final SettingsActivity activity;
    public final AlertDialog dialog;
    public final View profileView;

    public CachedProfileLoader(SettingsActivity activity, AlertDialog dialog, View profileView) {
        this.activity = activity;
        this.dialog = dialog;
        this.profileView = profileView;
    }

    @Override
    public void accept(ProfileStats stats) {
        if (stats == null || !dialog.isShowing() || profileView.getTag() != null) return;
        SettingsActivity.bindProfileStats(profileView, stats.accountCreatedAt, stats.totalCats, stats.totalSightings);
    }
}

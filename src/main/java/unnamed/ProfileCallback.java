package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendania.kittendex.SettingsActivity;
import com.rendania.kittendex.StatsResponse;

import retrofit2.Response;

/**
 * Fresh profile stats (GET stats) for the profile dialog: shown, marked on the view so the cached
 * ones don't overwrite them, and saved to the cache (TaskRunnable 24). Without a reply the offline
 * badge tells that the numbers are the cached ones.
 */
public final class ProfileCallback extends ApiCallback<StatsResponse> {
    public final SettingsActivity activity;
    public final AlertDialog dialog;
    public final View profileView;
    public final TextView offlineBadge;

    public ProfileCallback(SettingsActivity activity, Context context, AlertDialog dialog, View profileView, TextView offlineBadge) {
        super(context);
        this.activity = activity;
        this.dialog = dialog;
        this.profileView = profileView;
        this.offlineBadge = offlineBadge;
    }

    @Override
    public void onSuccess(Response<StatsResponse> response) {
        StatsResponse stats = response.body();
        if (stats == null) return;
        activity.backgroundExecutor.executor.execute(new TaskRunnable(activity.backgroundExecutor, 24, stats));
        profileView.setTag(stats);
        SettingsActivity.bindProfileStats(profileView, stats.accountCreatedAt, stats.totalCats, stats.totalSightings);
        offlineBadge.setVisibility(View.GONE);
    }

    @Override
    public void onHttpError(int code) {
        offlineBadge.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure() {
        offlineBadge.setVisibility(View.VISIBLE);
    }
}

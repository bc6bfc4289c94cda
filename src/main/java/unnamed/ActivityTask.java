package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rendania.kittendex.AddCatActivity;

/**
 * Watches the add-cat name field and, 400 ms after the last keystroke, looks the name up among the
 * user's cats (TaskRunnable kind 0, shown by CatListLoader kind 0). An empty name hides the
 * matches.
 */
public final class ActivityTask implements TextWatcher {
    public final AddCatActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pending;

    public ActivityTask(AddCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (pending != null) handler.removeCallbacks(pending);
        String query = s.toString().trim();
        if (query.isEmpty()) {
            pending = null;
            activity.matchesPanel.setVisibility(View.GONE);
            return;
        }
        pending = new TaskRunnable(this, 0, query);
        handler.postDelayed(pending, 400L);
    }
}

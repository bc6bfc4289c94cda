package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.rendania.kittendex.CatDetailActivity;

import retrofit2.Response;

/**
 * Result of saving the spay/neuter date picked on the cat detail screen (kind 0, the only one):
 * on success the screen keeps and shows the new date.
 */
public final class CatDateUpdateCallback extends ApiCallback {
    public final CatDetailActivity activity;
    public final String date;
    public final int kind;

    public CatDateUpdateCallback(CatDetailActivity activity, Context context, String date, int kind) {
        super(context);
        this.activity = activity;
        this.date = date;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Response response) {
        CatDetailActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) return;
        a.cachedText = date;
        a.spayNeuterDateView.setText(CatDetailActivity.formatDate(date));
    }

    @Override
    public void onHttpError(int code) {
        Toast.makeText(activity, "Couldn't update the date", Toast.LENGTH_SHORT).show();
    }
}

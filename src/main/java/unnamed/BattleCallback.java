package unnamed;

import android.app.Activity;
import android.content.Context;

import com.rendania.kittendex.BattleResultActivity;

import retrofit2.Response;

/**
 * Reply to claiming a seen battle result. Once claimed, the result screen reports a change so the
 * cat profile behind it reloads and offers a new battle.
 */
public final class BattleCallback extends ApiCallback {
    public final BattleResultActivity activity;
    public final int kind;
    public final int extra;

    public BattleCallback(Context context, BattleResultActivity activity, int kind, int extra) {
        super(context);
        this.activity = activity;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onSuccess(Response response) {
        activity.setResult(Activity.RESULT_OK);
    }
}

package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One leaderboard row; LeaderboardAdapter fills in the views after inflating it. */
public final class LeaderboardHolder extends RecyclerView.ViewHolder {
    public TextView rankText;
    public TextView usernameText;
    public TextView catCountText;

    public LeaderboardHolder(View itemView) {
        super(itemView);
    }
}

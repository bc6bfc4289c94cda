/*
 * Handles the battle cat profile's buttons by kind, and any kind other than 0 or 1 takes the
 * battle path. Each screen opens through one of the activity's result launchers and gets the cat
 * id, either as cat_id or as a battle id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendania.kittendex.AvatarCustomizeActivity;
import com.rendania.kittendex.BattleCatProfileActivity;
import com.rendania.kittendex.BattleResultActivity;
import com.rendania.kittendex.GauntletActivity;
import com.rendania.kittendex.RequestCallback2;

/**
 * The buttons of the battle cat profile: 0 Customize opens the avatar customiser, 1 opens the
 * Gauntlet, 2 opens the waiting battle result or else enters a new battle.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final BattleCatProfileActivity activity;
    public final int kind;

    public ProfileClickListener(BattleCatProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BattleCatProfileActivity a = activity;
        switch (kind) {
            case 0:
                a.customizeLauncher.launch(new Intent(a, AvatarCustomizeActivity.class).putExtra("cat_id", a.catId));
                return;
            case 1:
                a.gauntletLauncher.launch(new Intent(a, GauntletActivity.class).putExtra("cat_id", a.catId));
                return;
            default:
                // When catDetail reports an unclaimed battle id, that result screen opens instead
                // of a new battle starting.
                Integer battleId = a.catDetail.getUnclaimedBattleId();
                if (battleId != null) {
                    a.battleLauncher.launch(new Intent(a, BattleResultActivity.class).putExtra(BattleResultActivity.EXTRA_BATTLE_ID, battleId.intValue()));
                    return;
                }
                // The button is disabled before the request is queued, so a second tap can't start
                // a second battle while the first is in flight.
                a.battleButton.setEnabled(false);
                AppContainer.from(a).api().startBattle(a.catId).enqueue(new RequestCallback2(1, a, a));
        }
    }
}

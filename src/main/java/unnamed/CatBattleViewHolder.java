/*
 * Keeps references to one Battle row's views so the adapter can rebind the row without looking
 * them up again; every field starts null until the adapter assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendania.kittendex.BattleGlowSparkleView;
import com.rendania.kittendex.CustomAvatarView;

/** The views of one Battle tab row (item_cat_battle), looked up once by CatBattleAdapter. */
public final class CatBattleViewHolder extends RecyclerView.ViewHolder {
    public View glowHalo;
    public BattleGlowSparkleView glowSparkles;
    public TextView nameText, idText, levelText;
    /**
     * One bar, one value and one Gauntlet label per stat, in the order hp, agility, floofiness,
     * mischief, which is the order of BaseStats.
     */
    public ProgressBar hpBar, agilityBar, floofBar, mischiefBar;
    public TextView hpValue, agilityValue, floofValue, mischiefValue;
    public TextView hpGauntlet, agilityGauntlet, floofGauntlet, mischiefGauntlet;
    public ImageView avatarFallback;
    public CustomAvatarView avatarView;
    public ImageView badgeView;
    public View missingOverlay;
    public TextView missingPill;

    public CatBattleViewHolder(View itemView) {
        // Only hands the row view to the base holder; the fields are left for the adapter to fill.
        super(itemView);
    }
}

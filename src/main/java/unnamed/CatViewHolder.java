/*
 * Keeps direct references to one Dex row's views so they need no lookup on rebind. The constructor
 * only hands the row view to RecyclerView.ViewHolder, so each field stays null until it is
 * assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A Dex list row (item_cat); CatListAdapter fills in its views. */
public final class CatViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView idText;
    public TextView notesText;
    public TextView firstSeenText;
    public TextView lastSeenText;
    public TextView levelText;

    /**
     * Each stat has a bar here, a value text and a Gauntlet text below, grouped by kind in three
     * blocks.
     */
    public ProgressBar hpBar;
    public ProgressBar agilityBar;
    public ProgressBar floofinessBar;
    public ProgressBar mischiefBar;

    public TextView hpValue;
    public TextView agilityValue;
    public TextView floofValue;
    public TextView mischiefValue;

    public TextView hpGauntlet;
    public TextView agilityGauntlet;
    public TextView floofGauntlet;
    public TextView mischiefGauntlet;

    public ImageView photo;
    public ImageView badge;

    public View missingOverlay;
    public TextView missingPill;

    public CatViewHolder(View itemView) {
        super(itemView);
    }
}

package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One feed row (item_feed_cat): photo, name, "Shared by", notes, Collect and Report. */
public final class FeedCatViewHolder extends RecyclerView.ViewHolder {
    public ImageView photoView;
    public TextView nameView;
    public TextView sharedByView;
    public TextView notesView;
    public Button collectButton;
    public View reportButton;

    public FeedCatViewHolder(View itemView) {
        super(itemView);
    }
}

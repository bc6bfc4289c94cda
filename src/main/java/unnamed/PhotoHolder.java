package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One gallery row (item_photo): the photo, its delete target and the primary badge. */
public final class PhotoHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View deleteTarget;
    public TextView primaryBadge;

    public PhotoHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Handles a tap on a list row in one of two modes, chosen by the mode field: in a photo gallery
 * row it asks for confirmation before deleting the photo, and in a feed row it sends a request to
 * collect that cat. The constructor only stores the adapter, a payload and a second object.
 * onClick casts them back by mode, so callers must pass the matching types or the casts throw.
 */
package com.rendania.kittendex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppContainer;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import unnamed.FeedCatViewHolder;
import unnamed.PhotoActionHandler;
import unnamed.PhotoHolder;

public final class ActionClickListener implements View.OnClickListener {
    // 0 confirms deleting a gallery photo, any other value collects a feed cat.
    public final int $switch;
    /**
     * The adapter the row belongs to: cast to PhotoGalleryAdapter in mode 0 and to FeedCatAdapter
     * otherwise.
     */
    public final RecyclerView.Adapter holder;
    /**
     * In mode 0 this is the Photo and view is its PhotoHolder. In the other mode the roles swap:
     * this is the FeedCatViewHolder and view is the FeedCat.
     */
    public final Object data;
    public final Object view;

    public ActionClickListener(RecyclerView.Adapter holder, Object data, Object view, int $switch) {
        this.$switch = $switch;
        this.holder = holder;
        this.data = data;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int $switch = this.$switch;
        Object data = this.data;
        RecyclerView.Adapter holder;
        switch ($switch) {
            case 0: {
                holder = this.holder;
                Photo photo = (Photo)data;
                PhotoHolder photoHolder = (PhotoHolder)this.view;
                PhotoActionHandler deleteHost = ((PhotoGalleryAdapter) holder).deleteHost;
                // The position is read at click time rather than bind time, so it reflects moves
                // since binding. It is handed with the photo to the positive button's listener.
                int position = photoHolder.getAbsoluteAdapterPosition();
                PhotoGalleryActivity activity = deleteHost.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.KittenDex_Dialog);
                builder.setTitle("Delete photo?");
                builder.setMessage("This can't be undone.");
                PhotoDeleteListener deleteListener = new PhotoDeleteListener(activity, photo, position);
                builder.setPositiveButton("Delete", deleteListener);
                // Cancel has no listener, so dismissing the dialog leaves the photo untouched.
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
                break;
            }
            default: {
                holder = this.holder;
                FeedCatViewHolder catHolder = (FeedCatViewHolder)data;
                FeedCat item = (FeedCat)this.view;
                FeedCatAdapter adapter = (FeedCatAdapter) holder;
                int position = catHolder.getAbsoluteAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, meaning the row is no longer in the adapter, so
                // a click that lands during removal sends nothing.
                if (position == -1L) {
                    return;
                }

                Fragment fragment = adapter.host;
                ApiService api = AppContainer.from(fragment.requireContext()).api();
                // The request runs asynchronously, and ActionCallback in mode 1 gets the fragment,
                // the cat and the position to handle the reply.
                api.collectCat(item.getId()).enqueue(new ActionCallback(fragment, fragment.requireContext(), item, position, 1));
            }
        }

    }
}

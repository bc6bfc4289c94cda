package com.rendania.kittendex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppContainer;
import unnamed.DetailFragment;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.FeedCatHolder;
import unnamed.ItemAdapter;
import unnamed.PhotoActionHandler;
import unnamed.PhotoHolder;

/**
 * Mode 0 expects a Photo in data and a PhotoHolder in view. Other modes expect a FeedCatHolder in
 * data and a FeedCat in view, so the two roles are swapped between modes.
 */
public final class ActionClickListener implements View.OnClickListener {
    // 0 confirms deleting a gallery photo, any other value collects a feed cat.
    public final int $switch;
    public final ItemAdapter holder;
    public final Object data;
    public final Object view;

    public ActionClickListener(ItemAdapter holder, Object data, Object view, int $switch) {
        this.$switch = $switch;
        this.holder = holder;
        this.data = data;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int $switch = this.$switch;
        Object data = this.data;
        ItemAdapter holder;
        switch ($switch) {
            case 0: {
                holder = this.holder;
                Photo photo = (Photo)data;
                PhotoHolder photoHolder = (PhotoHolder)this.view;
                PhotoActionHandler deleteHost = ((PhotoGalleryAdapter) holder).deleteHost;
                RecyclerView recycler = photoHolder.ownerRecycler;
                // The position is read at click time from the holder's recycler, not at bind time,
                // because rows can move. Without a recycler it is -1.
                int position = recycler != null ? recycler.E(photoHolder) : -1;
                PhotoGalleryActivity activity = deleteHost.activity;
                DialogBuilder builder = new DialogBuilder(activity, R.style.KittenDex_Dialog);
                DialogParams params = (DialogParams) builder.params;
                params.title = "Delete photo?";
                params.message = "This can't be undone.";
                PhotoDeleteListener deleteListener = new PhotoDeleteListener(activity, photo, position);
                params.positiveText = "Delete";
                params.positiveListener = deleteListener;
                params.negativeText = "Cancel";
                builder.create().show();
                break;
            }
            default: {
                holder = this.holder;
                FeedCatHolder catHolder = (FeedCatHolder)data;
                FeedCat item = (FeedCat)this.view;
                FeedCatAdapter adapter = (FeedCatAdapter) holder;
                RecyclerView recycler = catHolder.ownerRecycler;
                int position = recycler != null ? recycler.E(catHolder) : -1;
                // A holder that is no longer in a recycler does not collect, so a -1 position
                // never reaches ActionCallback.
                if (position == -1L) {
                    return;
                }

                DetailFragment fragment = adapter.host;
                ApiService api = (ApiService) AppContainer.from(fragment.requireContext()).api();
                // The item and its click-time position are handed to ActionCallback with the
                // request.
                api.collectCat(item.getId()).enqueue(new ActionCallback(fragment, fragment.requireContext(), item, position, 1));
            }
        }

    }
}

/*
 * Binds a list of FeedCat entries to item_feed_cat rows in a RecyclerView shown by a FeedFragment.
 * onCreateViewHolder inflates a row and caches its six views in a FeedCatViewHolder.
 * onBindViewHolder fills them from the cat at that position: name, sharer, notes, photo through
 * Glide, and the collect button state. Report and collect taps are delegated to ItemClickListener
 * and ActionClickListener, each built with this adapter and the bound cat.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import unnamed.FeedCatViewHolder;
import unnamed.FeedFragment;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public final class FeedCatAdapter extends RecyclerView.Adapter {
    /**
     * The list passed in is kept by reference, so later changes to it show through the adapter
     * once it is notified.
     */
    public final List cats;
    public final FeedFragment host;

    public FeedCatAdapter(FeedFragment host, ArrayList cats) {
        super();
        this.host = host;
        this.cats = cats;
    }

    @Override
    public final int getItemCount() {
        return this.cats.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FeedCatViewHolder holder = (FeedCatViewHolder) viewHolder;
        FeedCat feedCat = (FeedCat) this.cats.get(position);
        holder.nameView.setText(feedCat.getName());
        holder.sharedByView.setText("Shared by " + feedCat.getSharedBy());
        // Notes that are null or only whitespace hide the view. Both branches set visibility
        // because a recycled row may still carry the previous cat's state.
        if (feedCat.getNotes() == null || feedCat.getNotes().trim().isEmpty()) {
            holder.notesView.setVisibility(View.GONE);
        } else {
            holder.notesView.setText(feedCat.getNotes());
            holder.notesView.setVisibility(View.VISIBLE);
        }
        holder.reportButton.setOnClickListener(new ItemClickListener(this, feedCat, 1));
        // A null or empty URL falls back to the placeholder drawable; setting it explicitly also
        // replaces an image left over in a recycled row.
        if (feedCat.getPhotoUrl() != null && !feedCat.getPhotoUrl().isEmpty()) {
            Context context = holder.itemView.getContext();
            RequestBuilder<Drawable> request = Glide.with(context).load(feedCat.getPhotoUrl());
            request.transform(new CenterCrop()).into(holder.photoView);
        } else {
            holder.photoView.setImageResource(R.drawable.cat_placeholder);
        }
        // A cat already collected gets a disabled, dimmed button with its listener cleared, so the
        // row cannot start another collect. The other branch resets text, enabled state, alpha and
        // listener, because a recycled row may arrive in the collected state.
        if (feedCat.isHasCollected()) {
            holder.collectButton.setText("In your Dex ✓");
            holder.collectButton.setEnabled(false);
            holder.collectButton.setAlpha(0.6f);
            holder.collectButton.setOnClickListener(null);
        } else {
            holder.collectButton.setText("Collect");
            holder.collectButton.setEnabled(true);
            holder.collectButton.setAlpha(1.0f);
            holder.collectButton.setOnClickListener(new ActionClickListener(this, holder, feedCat, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feed_cat, viewGroup, false);
        FeedCatViewHolder holder = new FeedCatViewHolder(itemView);
        holder.photoView = itemView.findViewById(R.id.feedPhoto);
        holder.nameView = itemView.findViewById(R.id.feedCatName);
        holder.sharedByView = itemView.findViewById(R.id.feedSharedBy);
        holder.notesView = itemView.findViewById(R.id.feedNotes);
        holder.collectButton = itemView.findViewById(R.id.feedBtnCollect);
        holder.reportButton = itemView.findViewById(R.id.feedBtnReport);
        return holder;
    }
}

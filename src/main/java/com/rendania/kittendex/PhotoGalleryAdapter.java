/*
 * Shows photos in a RecyclerView. Each row loads its image with Glide, shows a badge only for the
 * primary photo, and wires two listeners. A tap on the image goes to ItemClickListener mode 0,
 * which opens the photo full screen. A tap on the delete target goes to ActionClickListener mode
 * 0, which confirms and deletes. Those listeners reach the gallery activity through the two
 * handlers held here.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import unnamed.PhotoActionHandler;
import unnamed.PhotoHolder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public final class PhotoGalleryAdapter extends RecyclerView.Adapter {
    public final List photos;
    /**
     * ItemClickListener reads this to find the activity that launches the full-screen view.
     */
    public final PhotoActionHandler primaryHost;
    /**
     * ActionClickListener reads this to find the activity used to show the delete dialog.
     */
    public final PhotoActionHandler deleteHost;

    public PhotoGalleryAdapter(ArrayList photos, PhotoActionHandler primary, PhotoActionHandler delete) {
        this.photos = photos;
        this.primaryHost = primary;
        this.deleteHost = delete;
    }

    @Override
    public final int getItemCount() {
        return this.photos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoHolder h = (PhotoHolder)holder;
        Photo photo = (Photo) this.photos.get(position);
        Context ctx = h.itemView.getContext();
        // CenterCrop fills the image view and trims the overflow, so photos of any aspect ratio
        // fill the same cell.
        Glide.with(ctx).load(photo.getUrl()).transform(new CenterCrop()).into(h.image);
        // Visibility is set in both cases because recycled holders may still show the badge from
        // an earlier photo.
        h.primaryBadge.setVisibility(photo.isPrimary() ? View.VISIBLE : View.GONE);
        h.image.setOnClickListener(new ItemClickListener(this, photo, 0));
        // New listeners are made on each bind so that they capture the photo now bound to this
        // holder.
        h.deleteTarget.setOnClickListener(new ActionClickListener(this, photo, h, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        final PhotoHolder vh = new PhotoHolder(v);
        vh.image = (ImageView)v.findViewById(R.id.photoImage);
        vh.deleteTarget = v.findViewById(R.id.photoDeleteTarget);
        vh.primaryBadge = (TextView)v.findViewById(R.id.photoPrimaryBadge);
        return vh;
    }

}

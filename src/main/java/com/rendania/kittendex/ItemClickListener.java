/*
 * Handles a tap on a list row in one of two modes: in the photo gallery it opens the photo full
 * screen, and in the feed it shows a dialog for reporting the cat. The stored adapter and data are
 * cast back by mode, so the mode must match them: 0 with a PhotoGalleryAdapter and a Photo,
 * anything else with a FeedCatAdapter and a FeedCat.
 */
package com.rendania.kittendex;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import unnamed.ClickAction;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import unnamed.FeedFragment;

public final class ItemClickListener implements View.OnClickListener {
    // 0 opens a gallery photo full screen, any other value opens the report dialog for a feed cat.
    public final int $switch;
    public final RecyclerView.Adapter holder;
    public final Object data;

    public ItemClickListener(RecyclerView.Adapter holder, Object data, int $switch) {
        this.$switch = $switch;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        int $switch = this.$switch;
        Object data = this.data;
        FeedCat item;
        RecyclerView.Adapter holder;
        switch ($switch) {
            case 0:
                holder = this.holder;
                Photo photo = (Photo)data;
                PhotoGalleryActivity activity = ((PhotoGalleryAdapter) holder).primaryHost.activity;
                Intent intent = new Intent(activity, PhotoFullscreenActivity.class);
                // Id, URL and primary flag travel as intent extras under these keys, so the
                // receiving screen must read them by the same names.
                intent.putExtra("photo_id", photo.getId());
                intent.putExtra("photo_url", photo.getUrl());
                intent.putExtra("is_primary", photo.isPrimary());
                activity.pickMultipleLauncher.launch(intent);
                break;
            default:
                holder = this.holder;
                item = (FeedCat)data;
                FeedFragment fragment = ((FeedCatAdapter) holder).host;
                // It is inflated with a null parent because the layout becomes the dialog's whole
                // view through setView.
                View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_report_cat, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.KittenDex_Dialog);
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                // The window is null-guarded, and a transparent background lets the inflated
                // layout's own background show instead of the dialog's default one.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                RadioGroup reasonGroup = (RadioGroup)dialogView.findViewById(R.id.reportReasonGroup);
                EditText detailsInput = (EditText)dialogView.findViewById(R.id.reportDetails);
                TextView errorText = (TextView)dialogView.findViewById(R.id.reportError);
                dialogView.findViewById(R.id.reportBtnCancel).setOnClickListener(new ClickAction(dialog, 4));
                // The submit listener gets every input and the error view from this one inflated
                // layout, along with the fragment, the cat and the dialog. Its handling is
                // therefore tied to this dialog instance.
                dialogView.findViewById(R.id.reportBtnSubmit).setOnClickListener(new ReportSubmitListener(fragment, reasonGroup, errorText, dialogView, detailsInput, item, dialog));
                dialog.show();
        }

    }
}

/*
 * Sends the result of two network calls back to the screen that made them, with kind choosing the
 * branch. For kind 0, which follows sighting creation, success, HTTP error and failure all go on
 * to upload the photo for the new cat. Only a success with a body passes a sighting id; otherwise
 * it passes null. Other kinds follow a feed collect request: on success they mark the cat
 * collected, redraw its row, show a toast and check for achievement unlocks. Most branches first
 * check that the host fragment or activity is still alive before touching its UI.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.widget.Toast;

import unnamed.ApiCallback;
import retrofit2.Response;
import unnamed.FeedFragment;

/**
 * With kind 0, host is AddCatActivity, target is the ApiService, and catId is the newly created
 * cat. With any other kind, host is a FeedFragment, target is the FeedCat being collected and
 * catId holds its adapter position.
 */
public final class ActionCallback extends ApiCallback {
    public final int kind;
    public final Object host;
    public final Object target;
    public final int catId;

    public ActionCallback(Object host, Context context, Object target, int catId, int kind) {
        super(context);
        this.kind = kind;
        this.host = host;
        this.target = target;
        this.catId = catId;
    }

    @Override
    public final void onHttpError(int code) {
        // The default branch covers every nonzero kind. Case 0 is empty, so it leaves the switch
        // and runs the code after it.
        switch (this.kind) {
            default: {
                FeedFragment feedFragment = (FeedFragment)this.host;
                String message;
                if (!feedFragment.isAdded()) return;
                // A 400 from the collect endpoint is taken to mean the cat is already collected.
                // Any other code gets the generic message.
                if (code == 400) {
                    message = "Already in your Dex!";
                    Toast.makeText(feedFragment.requireContext(), message, Toast.LENGTH_SHORT).show();
                    return;
                }
                message = "Couldn't collect cat";
                Toast.makeText(feedFragment.requireContext(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            case 0: 
        }
        // A failed sighting still leads to the photo upload, with a null sighting id, so the cat
        // created earlier still gets its photo.
        AddCatActivity addCatActivity = (AddCatActivity)this.host;
        if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) return;
        AddCatActivity.uploadPhoto(addCatActivity, (ApiService)this.target, this.catId, null);
    }

    @Override
    public void onFailure() {
        switch (this.kind) {
            default: {
                // Nonzero kinds have no feed-specific failure handling and only use the base
                // behavior.
                super.onFailure();
                return;
            }
            case 0: 
        }
        AddCatActivity addCatActivity = (AddCatActivity)this.host;
        if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) return;
        AddCatActivity.uploadPhoto(addCatActivity, (ApiService)this.target, this.catId, null);
    }

    @Override
    public final void onSuccess(Response response) {
        switch (this.kind) {
            default: {
                FeedCat feedCat = (FeedCat)this.target;
                FeedFragment feedFragment = (FeedFragment)this.host;
                if (!feedFragment.isAdded()) return;
                feedCat.markCollected();
                // For these kinds catId holds the adapter position, so a range of length 1 at that
                // position redraws only the collected row.
                feedFragment.feedAdapter.notifyItemRangeChanged(this.catId, 1);
                Toast.makeText(feedFragment.requireContext(), feedCat.getName() + " added to your Dex!", Toast.LENGTH_SHORT).show();
                AchievementChecker.checkAndShowUnlocks(feedFragment.requireActivity(), null);
                return;
            }
            case 0: 
        }
        AddCatActivity addCatActivity = (AddCatActivity)this.host;
        if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) return;
        // A successful call with an empty body still uploads the photo, but without linking it to
        // a sighting.
        Integer sightingId = response.body() == null ? null : ((Sighting)response.body()).getId();
        AddCatActivity.uploadPhoto(addCatActivity, (ApiService)this.target, this.catId, sightingId);
    }
}

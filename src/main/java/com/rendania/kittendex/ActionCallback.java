package com.rendania.kittendex;

import android.content.Context;
import android.widget.Toast;

import unnamed.ApiCallback;
import retrofit2.Response;
import unnamed.FeedFragment;

/**
 * With kind 0, host is AddCatActivity, target is the ApiService, and catId is the newly created
 * cat. With any other kind, host is a FeedFragment and target is the FeedCat being collected.
 */
public final class ActionCallback extends ApiCallback {
    public final int kind;
    public final Object host;
    public final Object target;
    public final int catId;

    public ActionCallback(Object object, Context context, Object object2, int n, int n2) {
        super(context);
        this.kind = n2;
        this.host = object;
        this.target = object2;
        this.catId = n;
    }

    @Override
    public final void onHttpError(int n) {
        switch (this.kind) {
            default: {
                FeedFragment feedFragment = (FeedFragment)this.host;
                String string;
                if (!feedFragment.isAdded()) return;
                // When collecting, status 400 is reported as the cat already being in the Dex.
                // Every other status gets a generic message.
                if (n == 400) {
                    string = "Already in your Dex!";
                    Toast.makeText(feedFragment.requireContext(), (CharSequence)string, (int)0).show();
                    return;
                }
                string = "Couldn't collect cat";
                Toast.makeText(feedFragment.requireContext(), (CharSequence)string, (int)0).show();
                return;
            }
            case 0: 
        }
        // Sighting errors do not stop the chain. The photo is still uploaded with a null sighting
        // id.
        AddCatActivity addCatActivity = (AddCatActivity)this.host;
        if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) return;
        n = this.catId;
        AddCatActivity.uploadPhoto(addCatActivity, (ApiService)this.target, n, null);
    }

    @Override
    public void onFailure() {
        switch (this.kind) {
            default: {
                super.onFailure();
                return;
            }
            case 0: 
        }
        // A network failure on the sighting also falls through to the photo upload with no
        // sighting id.
        AddCatActivity addCatActivity = (AddCatActivity)this.host;
        if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) return;
        int n = this.catId;
        AddCatActivity.uploadPhoto(addCatActivity, (ApiService)this.target, n, null);
    }

    @Override
    public final void onSuccess(Response object) {
        switch (this.kind) {
            default: {
                FeedCat feedCat = (FeedCat)this.target;
                FeedFragment feedFragment = (FeedFragment)this.host;
                if (!feedFragment.isAdded()) return;
                // The item is marked collected only on success.
                feedCat.markCollected();
                feedFragment.feedAdapter.notifyItemRangeChanged(this.catId, 1);
                Toast.makeText(feedFragment.requireContext(), (CharSequence)(feedCat.getName() + " added to your Dex!"), (int)0).show();
                AchievementChecker.checkAndShowUnlocks(feedFragment.requireActivity(), null);
                return;
            }
            case 0: 
        }
        AddCatActivity addCatActivity = (AddCatActivity)this.host;
        if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) return;
        ApiService apiService = (ApiService)this.target;
        int n = this.catId;
        // A success response with no body uploads the photo unlinked, the same as the error path.
        Integer sightingId = object.body() == null ? null : Integer.valueOf(((Sighting)object.body()).getId());
        AddCatActivity.uploadPhoto(addCatActivity, apiService, n, sightingId);
    }
}

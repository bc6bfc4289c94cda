/*
 * Handles the responses of three requests, with kind choosing which. Kind 0 follows cat creation:
 * on success it chains into createSighting, handing off to ActionCallback kind 0, so the add-cat
 * flow runs createCat, then createSighting, then the photo upload. Kind 1 follows a gauntlet
 * reward claim and writes a localized result or failure message into a TextView. Any other kind
 * follows loading the current user and sets a notification switch without triggering its listener.
 * For that default kind, errors and failures use only the base behavior.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ApiCallback;
import retrofit2.Response;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ProtoUtil;

public final class RequestCallback extends ApiCallback {
    /**
     * kind also decides what target is: an ApiService for 0, a TextView for 1, and a Switch for
     * any other kind.
     */
    public final int kind;
    public final AppCompatActivity activity;
    public final Object target;

    public RequestCallback(AppCompatActivity activity, Context context, Object target, int kind) {
        super(context);
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onHttpError(int code) {
        switch (this.kind) {
            default: {
                super.onHttpError(code);
                return;
            }
            case 1: {
                GauntletActivity gauntletActivity = (GauntletActivity)this.activity;
                // The activity may have closed while the request was in flight, so the TextView is
                // touched only while it is still alive.
                if (gauntletActivity.isFinishing() || gauntletActivity.isDestroyed()) return;
                ((TextView)this.target).setText(R.string.gauntlet_victory_reward_failed);
                return;
            }
            case 0: {
                AddCatActivity addCatActivity = (AddCatActivity)this.activity;
                String message = ProtoUtil.concat(code, "Failed to register cat (", ")");
                // Loading is cleared with empty text so the form can be submitted again after the
                // error toast.
                addCatActivity.showLoading("", false);
                Toast.makeText(addCatActivity, message, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    @Override
    public void onFailure() {
        // Kind 0 clears the loading state so the form can be submitted again. Every kind but 1
        // uses the base failure handling.
        switch (this.kind) {
            case 0: {
                ((AddCatActivity)this.activity).showLoading("", false);
                super.onFailure();
                return;
            }
            default: {
                super.onFailure();
                return;
            }
            // Case 1 leaves the switch and falls to the code after it.
            case 1: 
        }
        GauntletActivity gauntletActivity = (GauntletActivity)this.activity;
        if (gauntletActivity.isFinishing() || gauntletActivity.isDestroyed()) return;
        ((TextView)this.target).setText(R.string.gauntlet_victory_reward_failed);
    }

    @Override
    public final void onSuccess(Response response) {
        switch (this.kind) {
            default: {
                Switch toggle = (Switch)this.target;
                UserInfo userInfo = (UserInfo)response.body();
                // A success with no body leaves the switch as it was.
                if (userInfo == null) return;
                // Setting the checked state fires any attached listener. Detaching it first keeps
                // the server value from being sent straight back as a user change; it is
                // reattached afterward.
                toggle.setOnCheckedChangeListener(null);
                toggle.setChecked(userInfo.isNotificationsEnabled());
                toggle.setOnCheckedChangeListener(new NotificationToggleListener(this));
                return;
            }
            case 1: {
                TextView textView = (TextView)this.target;
                GauntletActivity gauntletActivity = (GauntletActivity)this.activity;
                if (gauntletActivity.isFinishing() || gauntletActivity.isDestroyed()) return;
                // Unlocks are checked before the body is inspected, so they run even when the
                // reward text reports failure.
                AchievementChecker.checkAndShowUnlocks(gauntletActivity, null);
                GauntletRewardResult result = (GauntletRewardResult)response.body();
                if (result == null) {
                    textView.setText(R.string.gauntlet_victory_reward_failed);
                    return;
                }
                String statLabel = result.getStat();
                int statIndex;
                // The server's stat key is mapped to an index from 0 to 3, and any other key
                // becomes -1.
                switch (statLabel) {
                    default: {
                        statIndex = -1;
                        break;
                    }
                    case "floofiness": {
                        statIndex = 0;
                        break;
                    }
                    case "mischief": {
                        statIndex = 1;
                        break;
                    }
                    case "agility": {
                        statIndex = 2;
                        break;
                    }
                    case "hp": {
                        statIndex = 3;
                        break;
                    }
                }
                // Unknown stat keys are shown as they came from the server
                switch (statIndex) {
                    default: {
                        break;
                    }
                    case 3: {
                        statLabel = gauntletActivity.getString(R.string.stat_hp);
                        break;
                    }
                    case 2: {
                        statLabel = gauntletActivity.getString(R.string.stat_agility);
                        break;
                    }
                    case 1: {
                        statLabel = gauntletActivity.getString(R.string.stat_mischief);
                        break;
                    }
                    case 0: {
                        // For example, "mischief" maps to 1 and is replaced with the localized
                        // mischief label.
                        statLabel = gauntletActivity.getString(R.string.stat_floofiness);
                    }
                }
                // A maxed stat shows only the label. Otherwise the text also shows the gained
                // amount.
                textView.setText(result.isMaxed() ? gauntletActivity.getString(R.string.gauntlet_victory_reward_maxed, statLabel) : gauntletActivity.getString(R.string.gauntlet_victory_reward_done, statLabel, result.getGain()));
                return;
            }
            case 0: 
        }
        AddCatActivity addCatActivity = (AddCatActivity)this.activity;
        if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) return;
        Cat cat = (Cat)response.body();
        // A success with no body gives no cat id to chain on, so the flow stops and the user is
        // pointed to their Dex instead of being offered a retry.
        if (cat == null) {
            addCatActivity.showLoading("", false);
            Toast.makeText(addCatActivity, "Cat may have been created, but something went wrong. Check your Dex.", Toast.LENGTH_LONG).show();
            return;
        }
        ApiService apiService = (ApiService)this.target;
        int catId = cat.getId();
        // The loading text changes to show that the second request of the chain is running.
        addCatActivity.showLoading("Logging sighting...", true);
        // The notes are read from the input again at this point, not taken from when the form was
        // submitted.
        String notes = addCatActivity.notesInput.getText().toString().trim();
        // The activity's current latitude and longitude are sent, with blank notes sent as null.
        SightingCreate sighting = new SightingCreate(catId, addCatActivity.latitude, addCatActivity.longitude, notes.isEmpty() ? null : notes, false);
        // ActionCallback kind 0 receives the new cat's id and the same ApiService, so it can
        // upload the photo once the sighting call finishes.
        apiService.createSighting(sighting).enqueue(new ActionCallback(addCatActivity, addCatActivity, apiService, catId, 0));
    }
}

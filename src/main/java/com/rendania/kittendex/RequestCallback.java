package com.rendania.kittendex;

import android.content.Context;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ApiCallback;
import retrofit2.Response;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ProtoUtil;

/**
 * Shared callback. With kind 0 it handles cat creation from AddCatActivity and target is the
 * ApiService. With kind 1 it handles a gauntlet reward claim and target is a TextView. With any
 * other kind, target is a notification Switch filled from UserInfo.
 */
public final class RequestCallback extends ApiCallback {
    public final int kind;
    public final AppCompatActivity activity;
    public final Object target;

    public RequestCallback(AppCompatActivity baseActivity, Context context, Object object, int n) {
        super(context);
        this.kind = n;
        this.activity = baseActivity;
        this.target = object;
    }

    @Override
    public void onHttpError(int n) {
        AppCompatActivity baseActivity = this.activity;
        // Kinds other than 0 and 1 use the base ApiCallback error handling.
        switch (this.kind) {
            default: {
                super.onHttpError(n);
                return;
            }
            case 1: {
                GauntletActivity gauntletActivity = (GauntletActivity)baseActivity;
                // A response can arrive after the screen is closing. View updates are skipped
                // then.
                if (gauntletActivity.isFinishing() || gauntletActivity.isDestroyed()) return;
                ((TextView)this.target).setText(R.string.gauntlet_victory_reward_failed);
                return;
            }
            case 0: {
                AddCatActivity addCatActivity = (AddCatActivity)baseActivity;
                String string = ProtoUtil.concat(n, "Failed to register cat (", ")");
                int n2 = AddCatActivity.requestCode;
                // The loading state is cleared so the form can be submitted again.
                addCatActivity.showLoading("", false);
                Toast.makeText((Context)addCatActivity, (CharSequence)string, (int)1).show();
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
            case 1: 
        }
        GauntletActivity gauntletActivity = (GauntletActivity)this.activity;
        if (gauntletActivity.isFinishing() || gauntletActivity.isDestroyed()) return;
        ((TextView)this.target).setText(R.string.gauntlet_victory_reward_failed);
    }

    @Override
    public final void onSuccess(Response response) {
        int n;
        AppCompatActivity baseActivity = this.activity;
        Object object = this.target;
        switch (this.kind) {
            default: {
                Switch toggle = (Switch)object;
                Object b = response.body();
                if (b == null) return;
                // The listener is detached before setChecked so this programmatic change does not
                // reach NotificationToggleListener. It is attached again afterwards.
                toggle.setOnCheckedChangeListener(null);
                toggle.setChecked(((UserInfo)b).isNotificationsEnabled());
                toggle.setOnCheckedChangeListener(new NotificationToggleListener(this));
                return;
            }
            case 1: {
                TextView textView = (TextView)object;
                GauntletActivity gauntletActivity = (GauntletActivity)baseActivity;
                if (gauntletActivity.isFinishing() || gauntletActivity.isDestroyed()) return;
                // This runs before the body null check, so achievements are checked even when the
                // reward result is missing.
                AchievementChecker.checkAndShowUnlocks(gauntletActivity, null);
                GauntletRewardResult result = (GauntletRewardResult)response.body();
                if (result == null) {
                    textView.setText(R.string.gauntlet_victory_reward_failed);
                    return;
                }
                String string = result.getStat();
                int n2 = GauntletActivity.FIRST_ROOM;
                // The server key is first mapped to an index and then to a localized label.
                switch (string) {
                    default: {
                        n = -1;
                        break;
                    }
                    case "floofiness": {
                        n = 0;
                        break;
                    }
                    case "mischief": {
                        n = 1;
                        break;
                    }
                    case "agility": {
                        n = 2;
                        break;
                    }
                    case "hp": {
                        n = 3;
                        break;
                    }
                }
                // Unknown stat keys are shown as they came from the server
                switch (n) {
                    default: {
                        break;
                    }
                    case 3: {
                        string = gauntletActivity.getString(R.string.stat_hp);
                        break;
                    }
                    case 2: {
                        string = gauntletActivity.getString(R.string.stat_agility);
                        break;
                    }
                    case 1: {
                        string = gauntletActivity.getString(R.string.stat_mischief);
                        break;
                    }
                    case 0: {
                        string = gauntletActivity.getString(R.string.stat_floofiness);
                    }
                }
                // A maxed stat shows only the stat name. Otherwise the gain is shown as well; for
                // example agility with a gain of 2 passes the label and 2.
                textView.setText(result.isMaxed() ? gauntletActivity.getString(R.string.gauntlet_victory_reward_maxed, new Object[]{string}) : gauntletActivity.getString(R.string.gauntlet_victory_reward_done, new Object[]{string, Integer.valueOf(result.getGain())}));
                return;
            }
            case 0: 
        }
        AddCatActivity addCatActivity = (AddCatActivity)baseActivity;
        if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) return;
        Cat cat = (Cat)response.body();
        // The request succeeded but returned no cat, so there is no id to log a sighting against.
        // The chain stops here and the user is told to check the Dex.
        if (cat == null) {
            n = AddCatActivity.requestCode;
            addCatActivity.showLoading("", false);
            Toast.makeText((Context)addCatActivity, (CharSequence)"Cat may have been created, but something went wrong. Check your Dex.", (int)1).show();
            return;
        }
        ApiService apiService = (ApiService)object;
        n = cat.getId();
        int n3 = AddCatActivity.requestCode;
        addCatActivity.showLoading("Logging sighting...", true);
        String string = addCatActivity.notesInput.getText().toString().trim();
        // Notes are read again from the input, and empty notes become null, matching the cat
        // request.
        SightingCreate sighting = new SightingCreate(n, addCatActivity.latitude, addCatActivity.longitude, string.isEmpty() ? null : string, false);
        // ActionCallback kind 0 carries the cat id so the photo step can run whatever happens to
        // the sighting.
        apiService.createSighting(sighting).enqueue(new ActionCallback(addCatActivity, addCatActivity, apiService, n, 0));
    }
}

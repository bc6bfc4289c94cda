/*
 * When the notification switch flips, sends the new checked state to the server and hands the
 * reply to a NotificationPrefCallback along with that state. The owner's activity must be a
 * SettingsActivity, or the cast fails.
 */
package com.rendania.kittendex;

import android.widget.CompoundButton;

import unnamed.AppContainer;
import unnamed.NotificationPrefCallback;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RequestCallback owner;

    public NotificationToggleListener(RequestCallback owner) {this.owner = owner;}

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsActivity ctx = (SettingsActivity) this.owner.activity;
        AppContainer.from(ctx).api().updateNotificationPrefs(new NotificationPrefUpdate(isChecked)).enqueue(new NotificationPrefCallback(ctx, ctx, isChecked));
    }
}

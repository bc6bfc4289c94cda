/*
 * When the task producing the device token completes successfully, sends that token to the server
 * through the shared API client and passes the reply to a DiscardingCallback. A failed task sends
 * nothing.
 */
package com.rendania.kittendex;

import unnamed.AppContainer;
import unnamed.DiscardingCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

public final class FcmTokenListener implements OnCompleteListener<String> {
    public final MainActivity activity;

    public FcmTokenListener(MainActivity activity) {this.activity = activity;}

    @Override
    public final void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();
            AppContainer.from(this.activity).api().updateDeviceToken(new DeviceTokenUpdate(token)).enqueue(new DiscardingCallback(1));
        }
    }
}

/*
 * Runs one of many unrelated small jobs on main or background threads, picked by id, with target
 * cast to the type that case expects. The jobs include recreating an activity, finishing or
 * refreshing screens, running database work, revealing battle results, completing tasks, loading
 * emoji font metadata, dispatching lifecycle events, saving a string queue, rescheduling a feed
 * shuffle and timing out a service intent. Any id without its own case goes to the queued-worker
 * dispatch.
 */
package unnamed;

import androidx.core.provider.FontsContractCompat;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.rendania.kittendex.AchievementChecker;
import com.rendania.kittendex.AddCatActivity;
import com.rendania.kittendex.AppDatabase;
import com.rendania.kittendex.AppDatabase_Impl;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import com.rendania.kittendex.BattleResultActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

/** Runs one of several small tasks on its target, chosen by id. */
public final class TaskRunner implements Runnable {
    public final int id;
    public final Object target;

    public TaskRunner(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    /** Writes the queued strings, each followed by the separator, to the preferences. */
    private final void persistStringSet() {
        SharedPreferencesQueue builder = (SharedPreferencesQueue) target;
        // Locks the queue so nothing can change it while it is being read; for example, entries a
        // and b with separator , are saved as "a,b," with a trailing separator.
        synchronized ((ArrayDeque) builder.queue) {
            SharedPreferences.Editor editor = ((SharedPreferences) builder.prefs).edit();
            String key = (String) builder.key;
            StringBuilder text = new StringBuilder();
            for (String entry : (ArrayDeque<String>) builder.queue) {
                text.append(entry);
                text.append((String) builder.separator);
            }
            // apply() saves the string without blocking the caller on disk.
            editor.putString(key, text.toString()).apply();
        }
    }

    @Override
    public final void run() {
        // The cast in each case must match the target given to the constructor; a mismatch throws
        // ClassCastException.
        switch (id) {
            case 0: {
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.mainHandler;
                    Method relaunch = RecreateHelper.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 on, plain recreate() is used; older versions try the reflective
                    // path first.
                    if (sdk >= 28) {
                        activity.recreate();
                    } else {
                        // The reflective path runs only if a performStop method was found and, on
                        // API 26 or 27, a relaunch method as well.
                        if ((sdk != 26 && sdk != 27 || relaunch != null)
                                && (RecreateHelper.performStopMethod != null
                                        || RecreateHelper.performStopLegacyMethod != null)) {
                            try {
                                Object token = RecreateHelper.tokenField.get(activity);
                                // A null token or a null main thread leaves this block and uses
                                // the plain recreate at the end.
                                if (token != null) {
                                    Object mainThread = RecreateHelper.mainThreadField.get(activity);
                                    if (mainThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateLifecycleCallbacks callbacks = new RecreateLifecycleCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        // The lifecycle callbacks are registered and a follow-up
                                        // is posted before the relaunch, so the follow-up is
                                        // queued first on the main handler.
                                        handler.post(new PairTaskRunner(callbacks, 2, token));
                                        try {
                                            if (sdk == 26 || sdk == 27) {
                                                relaunch.invoke(mainThread, token, null, null, 0, Boolean.FALSE,
                                                        null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } catch (Throwable failure) {
                                            // The cleanup post is queued on both the failure and
                                            // the success paths; the rethrown failure is caught
                                            // below and ends in a plain recreate.
                                            handler.post(new PairTaskRunner(application, 3, callbacks));
                                            throw failure;
                                        }
                                        handler.post(new PairTaskRunner(application, 3, callbacks));
                                        // Returning here skips the fallback recreate, so the
                                        // activity is recreated only once.
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                                // Fall back to a plain recreate below.
                            }
                        }

                        activity.recreate();
                    }
                }
                return;
            }
            case 1:
                ((AddCatActivity) this.target).finish();
                break;
            case 2: {
                AppDatabase database = (AppDatabase) this.target;
                AppDatabase instance = AppDatabase.instance;
                // Runs five database jobs one after another, each with its own DatabaseTask id, on
                // the database behind each DAO, all with the same flags.
                DBUtil.performBlocking((RoomDatabase) database.catRecordDao().db, false, true, new DatabaseTask(1));
                DBUtil.performBlocking((AppDatabase_Impl) database.cachedPhotoDao().db, false, true, new DatabaseTask(8));
                DBUtil.performBlocking((AppDatabase_Impl) database.profileStatsDao().db, false, true, new DatabaseTask(10));
                DBUtil.performBlocking((AppDatabase_Impl) database.avatarCacheDao().db, false, true, new DatabaseTask(0));
                DBUtil.performBlocking((AppDatabase_Impl) database.stringSetDao().db, false, true, new DatabaseTask(13));
                break;
            }
            case 3: {
                BattleResultActivity activity = (BattleResultActivity) this.target;
                View[] views;
                if (activity.resolved) {
                    // A resolved battle also shows the reward icon and text; otherwise only the
                    // banner, title, flavor text and continue button appear.
                    views = new View[]{activity.bannerImage, activity.titleView, activity.flavorView, activity.rewardIcon, activity.rewardView, activity.continueButton};
                } else {
                    views = new View[]{activity.bannerImage, activity.titleView, activity.flavorView, activity.continueButton};
                }

                for (View view : views) {
                    view.setVisibility(View.VISIBLE);
                    // Each view is made visible at alpha 0 and then faded in over 400 ms, so
                    // nothing flashes at full opacity first.
                    view.setAlpha(0.0F);
                    view.animate().alpha(1.0F).setDuration(400L).start();
                }

                AchievementChecker.checkAndShowUnlocks(activity, null);
                break;
            }
            case 4:
                ((TaskResult) ((TaskWrapper) ((TargetHolder) this.target).target).task).complete(null);
                break;
            case 5:
                ((AppCompatActivity) this.target).invalidateOptionsMenu();
                break;
            case 6: {
                PendingRunnable pending = (PendingRunnable) this.target;
                Runnable runnable = pending.runnable;
                if (runnable != null) {
                    runnable.run();
                    // Cleared after running so later runs do nothing; if the runnable throws, the
                    // field stays set.
                    pending.runnable = null;
                }
                break;
            }
            case 7:
                ScheduledTask.process((ScheduledTask) this.target);
                break;
            case 8: {
                EmojiCompatLoader loader = (EmojiCompatLoader) this.target;
                synchronized (loader.lock) {
                    // A null callback means no one is waiting, so the job returns without loading
                    // anything.
                    if (loader.callback == null) {
                        return;
                    }
                }

                Throwable error;
                try {
                    FontResult font = loader.retrieveFontInfo();
                    int resultCode = font.resultCode;
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (loader.lock) {}
                    }
                    // Any code other than OK throws, and the catch below turns that into a failure
                    // callback.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    EmojiMetadata metadata;
                    try {
                        // Each traced section is closed in a finally, so the trace stays balanced
                        // even when building the typeface or reading the metadata throws.
                        Tracer.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        loader.fontHelper.getClass();
                        Typeface typeface = TypefaceFactory.IMPL.createFromFonts(loader.context, new FontResult[]{font}, 0);
                        MappedByteBuffer buffer = InitCallback.mapFile(loader.context, font.uri);
                        // Both the typeface and the mapped font file are required to build the
                        // metadata.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Tracer.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, MetadataReader.read(buffer));
                        } finally {
                            Tracer.endSection();
                        }
                    } finally {
                        Tracer.endSection();
                    }

                    synchronized (loader.lock) {
                        // The callback is read again under the lock, because it may have been
                        // cleared while the font was loading.
                        InitCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }

                    loader.cleanUp();
                    return;
                } catch (Throwable e) {
                    // Every failure, thrown or a bad result code, is stored here and reported
                    // through onFailed, followed by the same cleanup as on success.
                    error = e;
                }

                synchronized (loader.lock) {
                    InitCallback callback = loader.callback;
                    if (callback != null) {
                        callback.onFailed(error);
                    }
                }

                loader.cleanUp();
                break;
            }
            case 9: {
                FragmentInternals fragment = (FragmentInternals) this.target;
                fragment.viewOwner.stateController.restore(fragment.savedState);
                // Cleared after restoring, so the saved state is applied only once.
                fragment.savedState = null;
                break;
            }
            case 10: {
                AppLifecycleOwner owner = (AppLifecycleOwner) this.target;
                // With no resumed activity, ON_PAUSE is sent; ON_STOP follows only if nothing is
                // started and a pause was sent, which keeps pause before stop. For example,
                // resumedCount 0 with startedCount 1 sends only the pause.
                if (owner.resumedCount == 0) {
                    owner.pauseSent = true;
                    owner.registry.d(LifecycleEvent.ON_PAUSE);
                }

                if (owner.startedCount == 0 && owner.pauseSent) {
                    owner.registry.d(LifecycleEvent.ON_STOP);
                    owner.stopSent = true;
                }
                break;
            }
            case 11:
                this.persistStringSet();
                break;
            case 12: {
                FeedFragment fragment = (FeedFragment) this.target;
                ArrayList items = fragment.feedItems;
                // An empty list or a paused shuffle leaves the order and the adapter untouched,
                // but the task is still scheduled again.
                if (!items.isEmpty() && !fragment.shufflePaused) {
                    Collections.shuffle(items);
                    fragment.feedAdapter.notifyDataSetChanged();
                }

                Handler handler = fragment.handler;
                TaskRunner shuffleTask = fragment.shuffleTask;
                // Removing the pending copy before posting keeps at most one shuffle queued, and
                // it runs again 30 s later.
                handler.removeCallbacks(shuffleTask);
                handler.postDelayed(shuffleTask, 30000L);
                break;
            }
            case 13: {
                SideSheetBehavior behavior = (SideSheetBehavior) ((TargetHolder) this.target).target;
                int state = behavior.getState();
                // The check is true only when the state is 2, and then the state is set to 0.
                if (state == 2 && state != 0) {
                    behavior.setState(0);
                }
                break;
            }
            case 14:
                ((SwipeRefreshLayout) this.target).setRefreshing(false);
                break;
            case 15: {
                BindRequest request = (BindRequest) this.target;
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                // trySetResult does nothing if the task is already complete, so this timeout can't
                // fail against a normal completion.
                request.completion.trySetResult(null);
                break;
            }
            default: {
                // Every id above 15 and every negative id end up here, sending a DispatchRunnable
                // built with 16 to the worker's serial executor.
                QueuedWorker worker = (QueuedWorker) this.target;
                ((SerialExecutor) worker.executor).execute(new DispatchRunnable(worker, null, null, 16));
            }
        }
    }

}

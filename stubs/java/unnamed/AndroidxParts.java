// Stand-ins for AndroidX internals (transition view bounds and ViewUtils, fragment back-stack parcel and special effects,
// RecyclerView span item creator and pager snap scroller, Room's invalidation tracker, core's ActivityRecreator,
// activity/emoji2/fragment/lifecycle runnables) needed by the library fragments ViewRectProperty, ListsParcel,
// FullSpanItem, CenteredSmoothScroller, TableInvalidator and by the library cases of TaskRunner (0, 6, 8, 9, 10),
// TaskRunnable (14) and DispatchRunnable (3, 4).
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** ChangeBounds.ViewBounds (topLeftCalls, bottomRightCalls = calls of the top-left and bottom-right setters):
 *  ViewRectProperty. */
final class ViewBounds {
    int left;
    int top;
    int right;
    int bottom;
    View view;
    int topLeftCalls;
    int bottomRightCalls;
}

/** androidx.transition ViewUtils: ViewRectProperty. */
final class ViewUtils {
    static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    static float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    static void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}

/** Merged parcel creator (kind 5 = ListsParcel): ListsParcel. */
final class ParcelCreator implements Parcelable.Creator<ListsParcel> {
    final int kind;

    ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ListsParcel createFromParcel(Parcel source) {
        return new ListsParcel(source);
    }

    @Override
    public ListsParcel[] newArray(int size) {
        return new ListsParcel[size];
    }
}

/** BackStackRecordState, the typed items of ListsParcel; its fields are not in the tree. */
final class ParcelEntry implements Parcelable {
    static final Parcelable.Creator<ParcelEntry> CREATOR = new Parcelable.Creator<ParcelEntry>() {
        @Override
        public ParcelEntry createFromParcel(Parcel source) {
            return new ParcelEntry();
        }

        @Override
        public ParcelEntry[] newArray(int size) {
            return new ParcelEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

/** Merged parcel creator (kind 19 = FullSpanItem), reading what FullSpanItem.writeToParcel writes. */
final class k42 implements Parcelable.Creator<FullSpanItem> {
    final int kind;

    k42(int kind) {
        this.kind = kind;
    }

    @Override
    public FullSpanItem createFromParcel(Parcel source) {
        FullSpanItem item = new FullSpanItem();
        item.position = source.readInt();
        item.gapDir = source.readInt();
        item.hasUnwantedGapAfter = source.readInt() == 1;
        int spanCount = source.readInt();
        if (spanCount > 0) {
            item.gapPerSpan = new int[spanCount];
            source.readIntArray(item.gapPerSpan);
        }
        return item;
    }

    @Override
    public FullSpanItem[] newArray(int size) {
        return new FullSpanItem[size];
    }
}

/** LinearSmoothScroller (speedPerPixel = calculateSpeedPerPixel, timeForScrolling = calculateTimeForScrolling):
 *  CenteredSmoothScroller. */
abstract class LinearScroller {
    final Context context;
    final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    LinearScroller(Context context) {
        this.context = context;
    }

    float speedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    int timeForScrolling(int dx) {
        return (int) Math.ceil(Math.abs(dx) * speedPerPixel(context.getResources().getDisplayMetrics()));
    }

    abstract void onTargetFound(View targetView, ScrollAction action);
}

/** PagerSnapHelper (distanceToSnap = calculateDistanceToFinalSnap): CenteredSmoothScroller. */
abstract class PageSnapper {
    RecyclerView recyclerView;

    abstract int[] distanceToSnap(RecyclerView.LayoutManager layoutManager, View targetView);
}

/** RecyclerView.SmoothScroller.Action: CenteredSmoothScroller. */
final class ScrollAction {
    int dx;
    int dy;
    int duration;
    Interpolator interpolator;
    boolean changed;
}

/** RoomDatabase (j = its invalidation tracker's config): TableInvalidator. */
final class af1 {
    Object j;
}

/** TriggerBasedInvalidationTracker (s = its refresh callback): TableInvalidator. */
final class nx2 {
    final af1 database;
    final HashMap shadowTablesMap;
    final HashMap viewTables;
    final String[] tableNames;
    final Object useTempTable;
    final jk0 onInvalidatedTablesIds;
    Object s;

    nx2(af1 database, HashMap shadowTablesMap, HashMap viewTables, String[] tableNames, Object useTempTable,
            jk0 onInvalidatedTablesIds) {
        this.database = database;
        this.shadowTablesMap = shadowTablesMap;
        this.viewTables = viewTables;
        this.tableNames = tableNames;
        this.useTempTable = useTempTable;
        this.onInvalidatedTablesIds = onInvalidatedTablesIds;
    }
}

/** Kotlin FunctionReferenceImpl (a reference to a method of receiver): TableInvalidator. */
final class jk0 {
    final int arity;
    final Object receiver;
    final Class owner;
    final String name;
    final String signature;

    jk0(int arity, Object receiver, Class owner, String name, String signature, int flags, int a, int b) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }
}

/** TableInvalidator's refresh and cleanup tasks (kinds 2, 3). */
final class na0 {
    final Object tracker;
    final int kind;

    na0(Object tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }
}

/** TableInvalidator's refresh callback (kind 6). */
final class jo {
    final Object tracker;
    final int kind;

    jo(Object tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }
}

/** ActivityRecreator's reflective handles on ActivityThread (null where the platform lacks them): TaskRunner 0. */
final class RecreateHelper {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final Field mainThreadField = activityField("mMainThread");
    static final Field tokenField = activityField("mToken");
    static final Method performStopMethod = threadMethod("performStopActivity", IBinder.class, boolean.class,
            String.class);
    static final Method performStopLegacyMethod = threadMethod("performStopActivity", IBinder.class, boolean.class);
    static final Method relaunchMethod = threadMethod("requestRelaunchActivity", IBinder.class, List.class,
            List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    static Field activityField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    static Method threadMethod(String name, Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

/** ActivityRecreator.LifecycleCheckCallbacks: watches the activity being recreated. TaskRunner 0. */
final class RecreateLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final Activity activity;
    Object currentlyRecreatingToken;

    RecreateLifecycleCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/** ActivityRecreator's posted steps: kind 2 records the recreating token, kind 3 unregisters the callbacks.
 *  TaskRunner 0. */
final class PairTaskRunner implements Runnable {
    final Object first;
    final int kind;
    final Object second;

    PairTaskRunner(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((RecreateLifecycleCallbacks) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) second);
        }
    }
}

/** ComponentActivity's ReportFullyDrawnExecutor: the runnable waiting to run. TaskRunner 6. */
final class PendingRunnable {
    Runnable runnable;
}

/** FontRequestEmojiCompatConfig.FontRequestMetadataLoader: TaskRunner 8. */
abstract class EmojiCompatLoader {
    final Object lock = new Object();
    InitCallback callback;
    Object fontHelper;
    Context context;

    abstract FontResult retrieveFontInfo();

    void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}

/** FontsContractCompat.FontInfo: TaskRunner 8. */
final class FontResult {
    int resultCode;
    Uri uri;
}

/** TraceCompat: TaskRunner 8. */
final class Tracer {
    static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    static void endSection() {
        Trace.endSection();
    }
}

/** TypefaceCompat: builds the typeface from the first font's file. TaskRunner 8. */
final class TypefaceFactory {
    static final TypefaceFactory IMPL = new TypefaceFactory();

    Typeface createFromFonts(Context context, FontResult[] fonts, int style) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r", null)) {
            return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (IOException e) {
            return null;
        }
    }
}

/** EmojiCompat.MetadataRepoLoaderCallback, with TypefaceCompatUtil.mmap: TaskRunner 8. */
abstract class InitCallback {
    static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (pfd == null) return null;
            try (FileInputStream stream = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    abstract void onLoaded(EmojiMetadata metadata);

    abstract void onFailed(Throwable error);
}

/** MetadataRepo, built by the real emoji2 reader: TaskRunner 8. */
final class EmojiMetadata {
    final MetadataRepo repo;

    EmojiMetadata(Typeface typeface, Object metadata) throws IOException {
        this.repo = MetadataRepo.create(typeface, (ByteBuffer) metadata);
    }
}

/** MetadataListReader: hands the font's buffer to EmojiMetadata, which reads it. TaskRunner 8. */
final class MetadataReader {
    static Object read(MappedByteBuffer buffer) {
        return buffer.duplicate();
    }
}

/** androidx Fragment as fragment internals see it (view = mView, viewOwner = mViewLifecycleOwner,
 *  savedState = mSavedViewRegistryState): TaskRunner 9, TaskRunnable 14. */
final class FragmentInternals {
    View view;
    ViewOwner viewOwner;
    Bundle savedState;

    static final class ViewOwner {
        StateController stateController;
    }

    interface StateController {
        void restore(Bundle state);
    }
}

/** ProcessLifecycleOwner (registry.d = handleLifecycleEvent): TaskRunner 10. */
final class AppLifecycleOwner {
    int resumedCount;
    int startedCount;
    boolean pauseSent = true;
    boolean stopSent = true;
    Registry registry;

    interface Registry {
        void d(LifecycleEvent event);
    }
}

/** Lifecycle.Event: TaskRunner 10. */
enum LifecycleEvent {
    ON_PAUSE, ON_STOP
}

/** SpecialEffectsController.Operation (finalState = R8-unboxed State): TaskRunnable 14. */
final class EffectOperation {
    FragmentInternals fragment;
    int finalState;
}

/** CancellationSignal of an operation: TaskRunnable 14. */
final class OperationSignal {
}

/** Operation.State.applyState for the unboxed states 1 REMOVED, 2 VISIBLE, 3 GONE, 4 INVISIBLE: TaskRunnable 14. */
final class ViewStates {
    static void apply(View view, int state) {
        switch (state) {
            case 1: {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
                return;
            }
            case 2:
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                view.setVisibility(View.GONE);
                return;
            default:
                view.setVisibility(View.INVISIBLE);
        }
    }
}

/** The fragment container whose transition ends (a = the container view): DispatchRunnable 3. */
final class ox {
    ViewGroup a;
}

/** The animation effect to complete (d = onCompleted): DispatchRunnable 3. */
interface z8 {
    void d();
}

/** The fragment animation effect: DispatchRunnable 3. */
abstract class kx implements z8 {
}

/** EmojiCompatInitializer's loader (k = its context): DispatchRunnable 4. */
final class t10 {
    Object k;
}

/** EmojiCompat.MetadataRepoLoaderCallback (l = onFailed): DispatchRunnable 4. */
abstract class sd0 {
    abstract void l(Throwable error);
}

/** DefaultEmojiCompatConfig.create: DispatchRunnable 4. */
final class ch4 {
    static o10 d(Object context) {
        EmojiCompat.Config config = DefaultEmojiCompatConfig.create((Context) context);
        return config == null ? null : new o10(config);
    }
}

/** EmojiCompat.Config (b = its metadata loader): DispatchRunnable 4. */
final class o10 {
    final Object b;

    o10(Object loader) {
        this.b = loader;
    }
}

/** FontRequestMetadataLoader's lock (m) and executor (o): DispatchRunnable 4. */
final class f80 {
    final Object m = new Object();
    ThreadPoolExecutor o;
}

/** MetadataRepoLoader (a = load): DispatchRunnable 4. */
interface q10 {
    void a(s10 callback);
}

/** The callback that hands the loaded metadata on and shuts the executor down: DispatchRunnable 4. */
final class s10 {
    final sd0 callback;
    final ThreadPoolExecutor executor;

    s10(sd0 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}

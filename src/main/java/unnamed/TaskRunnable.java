/*
 * Runs one of many small jobs chosen by kind, each using the untyped operands first and second
 * cast to the types that job expects, so a creator must pair each kind with matching operands or
 * run throws ClassCastException. Several jobs form pairs across threads: a blocking Room read
 * builds a result, then posts a new TaskRunnable through a Handler that hands the result to a
 * consumer (3 then 5, 8 then 10, 23 then 22). Other jobs write to the database, forward values to
 * callbacks, complete futures and Tasks, prepare a thread before its body runs, and animate a map
 * to fit a bounding box. Any kind outside 0 to 25 runs first as a Runnable and then finishes
 * second as a TaskTracker.
 */
package unnamed;

import android.app.job.JobParameters;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.gms.tasks.TaskCompletionSource;
import androidx.core.content.res.ResourcesCompat;
import com.rendania.kittendex.AddCatActivity;
import com.rendania.kittendex.AppDatabase;
import com.rendania.kittendex.AppDatabase_Impl;
import com.rendania.kittendex.BattleCatProfileActivity;
import com.rendania.kittendex.RequestCallback2;
import com.rendania.kittendex.Cat;
import com.rendania.kittendex.DexMapActivity;
import com.rendania.kittendex.MainActivity;
import com.rendania.kittendex.AchievementChecker;
import com.rendania.kittendex.StatsResponse;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.osmdroid.views.MapView;
import org.osmdroid.api.IMapController;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.Projection;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the job in run; values outside 0 to 25 fall to the default branch.
     */
    public final int kind;
    /**
     * Operands are read per kind, so the same slot holds a Consumer in one job and an AppExecutor
     * in another.
     */
    public final Object first;
    public final Object second;

    public TaskRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds the kind 14 job, which removes operation from operations and applies its final view
     * state, but only if it is still in the list when run.
     */
    public TaskRunnable(ArrayList<EffectOperation> operations, EffectOperation operation, OperationSignal signal) {
        this.kind = 14;
        this.first = operations;
        this.second = operation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (mode) {
            case 0:
                // Starts the search through the app container's API and returns at once; enqueue
                // delivers the response later to a CatListLoader of kind 0 bound to the activity.
                ActivityTask task = (ActivityTask) first;
                String query = (String) second;
                AddCatActivity addCatActivity = (AddCatActivity) task.activity;
                AppContainer.from(addCatActivity).api().searchCats(query)
                        .enqueue(new CatListLoader(addCatActivity, addCatActivity, 0));
                return;
            case 1:
                TaskTracker tracker = (TaskTracker) first;
                Runnable runnable = (Runnable) second;
                try {
                    runnable.run();
                    return;
                } finally {
                    tracker.finish();
                }
            case 2:
                ((Consumer) first).accept((LoadResult) second);
                return;
            case 3:
                AppExecutor repository = (AppExecutor) first;
                Consumer setConsumer = (Consumer) second;
                // Reads the single stored record on the calling thread; the two flags passed to
                // Room's performBlocking mean read-only and no transaction.
                StringSetRecord record = (StringSetRecord) DBUtil.performBlocking(
                        (AppDatabase_Impl) repository.database.stringSetDao().db, true, false, new DatabaseTask(14));
                HashSet values = new HashSet();
                String csv;
                // The empty check matters because "".split(",") returns one empty string, which
                // would put "" into the set; with it, a missing or blank record yields an empty
                // set. Example: "a,b,a" becomes the two-element set {a, b}.
                if (record != null && (csv = record.csv) != null && !csv.isEmpty()) {
                    values = new HashSet(Arrays.asList(record.csv.split(",")));
                }
                // The set is handed to the consumer on the handler's thread by a kind 5 job, not
                // on this thread.
                repository.handler.post(new TaskRunnable(setConsumer, 5, values));
                return;
            case 4:
                AppExecutor repository2 = (AppExecutor) first;
                List<String> list = (List) second;
                StringSetDao dao = repository2.database.stringSetDao();
                StringSetRecord newRecord = new StringSetRecord();
                // A null list is stored as an empty string, which the kind 3 read turns back into
                // an empty set; ["x", "y"] is stored as "x,y".
                newRecord.csv = list == null ? "" : String.join(",", list);
                // Written with read-only false and inside a transaction, by the WriteQuery of kind
                // 4.
                DBUtil.performBlocking((AppDatabase_Impl) dao.db, false, true, new WriteQuery(dao, 4, newRecord));
                return;
            case 5:
                ((Consumer) first).accept((HashSet) second);
                return;
            case 6:
                AlertDialog dialog = (AlertDialog) first;
                TaskRunnable next = (TaskRunnable) second;
                // The dialog is dismissed before the follow-up job runs, so that job always starts
                // with the dialog already closed.
                dialog.dismiss();
                next.run();
                return;
            case 7:
                BattleCatProfileActivity profileActivity = (BattleCatProfileActivity) ((RequestCallback2) first).target;
                String opponent = (String) second;
                Toast.makeText(profileActivity, profileActivity.catDetail.getName() + " is off battling " + opponent + "! Check back in a couple hours.", Toast.LENGTH_LONG).show();
                // After the toast the profile is reloaded, then achievements are checked against
                // the reloaded state.
                profileActivity.loadCat();
                AchievementChecker.checkAndShowUnlocks(profileActivity, null);
                return;
            case 8:
                AppExecutor repository3 = (AppExecutor) first;
                CatFetchCallback loadedCallback = (CatFetchCallback) second;
                // Reads every stored cat record with DatabaseTask 2 and copies each into a Cat
                // field by field; the getClass call throws NullPointerException on a null element
                // instead of building an empty Cat.
                List<CatRecord> records = (List) DBUtil.performBlocking(
                        (RoomDatabase) repository3.database.catRecordDao().db, true, false, new DatabaseTask(2));
                ArrayList cats = new ArrayList();
                for (CatRecord catRecord : records) {
                    catRecord.getClass();
                    Cat cat = new Cat();
                    cat.setId(catRecord.id);
                    cat.setName(catRecord.name);
                    cat.setHp(catRecord.hp);
                    cat.setAgility(catRecord.agility);
                    cat.setFloofiness(catRecord.floofiness);
                    cat.setMischief(catRecord.mischief);
                    cat.setLastSeen(catRecord.lastSeen);
                    cat.setPhotoUrl(catRecord.photoUrl);
                    cat.setNotes(catRecord.notes);
                    cat.setFirstSeen(catRecord.firstSeen);
                    cat.setShared(catRecord.isShared);
                    cat.setSharedBadge(catRecord.sharedBadge);
                    cat.setLevel(catRecord.level);
                    cat.setSightingCount(catRecord.sightingCount);
                    cat.setLevelName(catRecord.levelName);
                    cat.setGender(catRecord.gender);
                    cat.setSpayNeuter(catRecord.spayNeuter);
                    cats.add(cat);
                }
                // The converted list reaches the callback on the handler's thread through a kind
                // 10 job.
                repository3.handler.post(new TaskRunnable(loadedCallback, 10, cats));
                return;
            case 9:
                AppExecutor repository4 = (AppExecutor) first;
                List catList = (List) second;
                // getClass throws NullPointerException if the repository is null, before any
                // record is built.
                repository4.getClass();
                ArrayList newRecords = new ArrayList();
                Iterator iterator = catList.iterator();
                while (iterator.hasNext()) {
                    Cat sourceCat = (Cat) iterator.next();
                    CatRecord newCatRecord = new CatRecord();
                    newCatRecord.id = sourceCat.getId();
                    newCatRecord.name = sourceCat.getName();
                    newCatRecord.hp = sourceCat.getHp();
                    newCatRecord.agility = sourceCat.getAgility();
                    newCatRecord.floofiness = sourceCat.getFloofiness();
                    newCatRecord.mischief = sourceCat.getMischief();
                    newCatRecord.lastSeen = sourceCat.getLastSeen();
                    newCatRecord.photoUrl = sourceCat.getPhotoUrl();
                    newCatRecord.notes = sourceCat.getNotes();
                    newCatRecord.firstSeen = sourceCat.getFirstSeen();
                    newCatRecord.isShared = sourceCat.isShared();
                    newCatRecord.sharedBadge = sourceCat.isSharedBadge();
                    newCatRecord.level = sourceCat.getLevel();
                    newCatRecord.sightingCount = sourceCat.getSightingCount();
                    // The record stores getLevelNameOrDefault rather than the value read by a
                    // plain getter, so what is written back can differ from what was set on the
                    // Cat.
                    newCatRecord.levelName = sourceCat.getLevelNameOrDefault();
                    newCatRecord.gender = sourceCat.getGender();
                    newCatRecord.spayNeuter = sourceCat.getSpayNeuter();
                    newRecords.add(newCatRecord);
                }
                CatRecordDao catDao = repository4.database.catRecordDao();
                // All records go to the DAO in one WriteQuery of kind 1, inside a single
                // transaction.
                DBUtil.performBlocking((RoomDatabase) catDao.db, false, true, new WriteQuery(catDao, 1, newRecords));
                return;
            case 10:
                CatFetchCallback callback = (CatFetchCallback) first;
                ArrayList loaded = (ArrayList) second;
                // Both branches leave the current list untouched when the load is empty; only kind
                // 0 also shows the offline badge on success, and the empty view plus a toast when
                // nothing was loaded.
                switch (callback.kind) {
                    case 0:
                        MainActivity mainActivity = callback.activity;
                        ArrayList shown = mainActivity.cats;
                        if (!loaded.isEmpty()) {
                            // The shared list is refilled in place, so anything holding
                            // mainActivity.cats sees the new items; highlights are reset before
                            // filters are applied.
                            shown.clear();
                            shown.addAll(loaded);
                            MainActivity.resetHighlights(shown);
                            mainActivity.applyFilters();
                            View badge = mainActivity.offlineBadge;
                            if (badge != null) {
                                badge.setVisibility(View.VISIBLE);
                            }
                        } else {
                            View emptyView = mainActivity.emptyView;
                            if (emptyView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(mainActivity, "No connection. Pull to retry.", Toast.LENGTH_LONG).show();
                        }
                        return;
                    default:
                        MainActivity mainActivity2 = callback.activity;
                        ArrayList shown2 = mainActivity2.cats;
                        if (!loaded.isEmpty()) {
                            shown2.clear();
                            shown2.addAll(loaded);
                            MainActivity.resetHighlights(shown2);
                            mainActivity2.applyFilters();
                            return;
                        }
                        return;
                }
            case 11:
                DeferredProvider provider = (DeferredProvider) first;
                ValueSupplier supplied = (ValueSupplier) second;
                // provide() is one-shot, and any later call fails the state check. The pending
                // callback is taken and cleared under the provider's lock, together with
                // installing the delegate, and is then handed the supplied provider.
                if (provider.delegate == DeferredProvider.EMPTY) {
                    DeferredCallback pendingCallback;
                    synchronized (provider) {
                        pendingCallback = provider.handler;
                        provider.handler = null;
                        provider.delegate = supplied;
                    }
                    // The pending callback runs after the lock is released, so it never executes
                    // while holding the provider's monitor.
                    pendingCallback.handle(supplied);
                    return;
                }
                Checks.failState("provide() can be called only once.");
                return;
            case 12:
                LazyValueSet lazySet = (LazyValueSet) first;
                ValueSupplier lazyProvider = (ValueSupplier) second;
                synchronized (lazySet) {
                    // While values is still null the supplier is queued in providers for later;
                    // once values exists it is evaluated at once, and get runs while lazySet's
                    // lock is held.
                    if (lazySet.values == null) {
                        lazySet.providers.add(lazyProvider);
                    } else {
                        lazySet.values.add(lazyProvider.get());
                    }
                }
                return;
            case 13:
                PriorityThreadFactory factory = (PriorityThreadFactory) first;
                Runnable body = (Runnable) second;
                // Priority and StrictMode policy apply to the thread that calls run, so this job
                // must run on the worker thread itself, and both are set before body starts.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                body.run();
                return;
            case 14:
                ArrayList operations = (ArrayList) first;
                EffectOperation operation = (EffectOperation) second;
                // The contains check makes the job do nothing when the operation was already
                // removed, so the final state is applied at most once per removal.
                if (operations.contains(operation)) {
                    operations.remove(operation);
                    View operationView = operation.fragment.view;
                    int finalState = operation.finalState;
                    // Throws NullPointerException if the fragment has no view, before any state is
                    // applied.
                    operationView.getClass();
                    ViewStates.apply(operationView, finalState);
                    return;
                }
                return;
            case 15:
                Callable callable = (Callable) first;
                TaskFuture future = (TaskFuture) ((FutureHolder) second).future;
                // Only Exception is caught; an Error thrown by call leaves the future neither
                // completed nor failed.
                try {
                    future.complete(callable.call());
                    return;
                } catch (Exception e) {
                    future.fail(e);
                    return;
                }
            case 16:
                DexMapActivity dexMapActivity = (DexMapActivity) first;
                BoundingBox bounds = (BoundingBox) second;
                MapView mapView = dexMapActivity.mapView;
                double maxZoomLevel = mapView.getMaxZoomLevel();
                TileSystem tileMath = MapView.getTileSystem();
                // Fitting into a size 200 pixels smaller than the map in each dimension leaves a
                // margin around the box.
                int fitWidth = mapView.getWidth() - 200;
                int fitHeight = mapView.getHeight() - 200;
                tileMath.getClass();
                double lonEast = bounds.getLonEast();
                double westX = tileMath.getX01FromLongitude(bounds.getLonWest(), true);
                double spanX = tileMath.getX01FromLongitude(lonEast, true) - westX;
                // A negative span means the box crosses the antimeridian in normalized X, so one
                // world width is added: west 0.9 and east 0.1 give 0.1 - 0.9 + 1, a span of 0.2.
                if (spanX < 0.0d) {
                    spanX += 1.0d;
                }
                double zoomX;
                // Double.MIN_VALUE marks an axis with zero span, for which no zoom can be
                // computed.
                if (spanX == 0.0d) {
                    zoomX = Double.MIN_VALUE;
                } else {
                    // Fitting zoom is log2(fitWidth / (spanX × tileSize)): with fitWidth 1080,
                    // spanX 0.01 and tile size 256, 1080 / 0.01 / 256 is 421.875, about zoom 8.72.
                    zoomX = Math.log(fitWidth / spanX / TileSystem.getTileSize()) / Math.log(2.0d);
                }
                double latNorth = bounds.getLatNorth();
                double latSouth = bounds.getLatSouth();
                double northY = tileMath.getY01FromLatitude(latNorth, true);
                // Y span is south minus north because normalized Y grows southward; a zero or
                // negative span marks this axis as having no zoom.
                double spanY = tileMath.getY01FromLatitude(latSouth, true) - northY;
                double zoomY;
                if (spanY <= 0.0d) {
                    zoomY = Double.MIN_VALUE;
                } else {
                    zoomY = Math.log(fitHeight / spanY / TileSystem.getTileSize()) / Math.log(2.0d);
                }
                // pick the tighter of the two fitting zoom levels
                if (zoomX == Double.MIN_VALUE) {
                    zoomX = zoomY;
                } else if (zoomY != Double.MIN_VALUE) {
                    zoomX = Math.min(zoomY, zoomX);
                }
                // If neither axis gave a zoom, or the fit exceeds the map's maximum, the maximum
                // is used; the next line then clamps the result between the map's minimum and
                // maximum zoom.
                double fitZoom = zoomX != Double.MIN_VALUE && !(zoomX > maxZoomLevel) ? zoomX : maxZoomLevel;
                double zoom = Math.min(mapView.getMaxZoomLevel(), Math.max(fitZoom, mapView.getMinZoomLevel()));
                // The centre latitude is the plain mean of north and south, which on a Mercator
                // map is not the box's vertical middle in pixels; the offset below corrects that.
                double centerLat = (bounds.getLatNorth() + bounds.getLatSouth()) / 2.0d;
                double centerLon = bounds.getCenterLongitude();
                GeoPoint center = new GeoPoint(centerLat, centerLon);
                int mapWidth = mapView.getWidth();
                int mapHeight = mapView.getHeight();
                float mapOrientation = mapView.getMapOrientation();
                boolean horizontalWrap = mapView.isHorizontalMapRepetitionEnabled();
                boolean verticalWrap = mapView.isVerticalMapRepetitionEnabled();
                int mapCenterOffsetX = mapView.getMapCenterOffsetX();
                int mapCenterOffsetY = mapView.getMapCenterOffsetY();
                Rect screenRect = new Rect(0, 0, mapWidth, mapHeight);
                TileSystem tileSystem = MapView.getTileSystem();
                // Builds a projection for the target zoom and centre without moving the map, so
                // pixel positions can be measured as they will appear after the animation.
                Projection projection = new Projection(zoom, screenRect, center, 0L, 0L, mapOrientation,
                        horizontalWrap, verticalWrap, tileSystem, mapCenterOffsetX, mapCenterOffsetY);
                double mapSize = projection.getWorldMapSize();
                TileSystem projectionTiles = tileSystem;
                Point point = new Point();
                double boundsCenterLon = bounds.getCenterLongitude();
                double topLat = Math.max(bounds.getLatNorth(), bounds.getLatSouth());
                boolean wrapX = projection.isHorizontalWrapEnabled();
                projectionTiles.getClass();
                point.x = TileSystem.truncateToInt(projection.getLongPixelXFromLongitude(boundsCenterLon, wrapX));
                boolean wrapY = projection.isVerticalWrapEnabled();
                projectionTiles.getClass();
                // Pixel Y of the box's top edge at the target zoom; the same steps below give the
                // bottom edge.
                int topY = point.y = TileSystem.truncateToInt(projection.getLongPixelYFromLatitude(topLat, wrapY));
                double bottomLat = Math.min(bounds.getLatNorth(), bounds.getLatSouth());
                boolean wrapX2 = projection.isHorizontalWrapEnabled();
                projectionTiles.getClass();
                point.x = TileSystem.truncateToInt(projection.getLongPixelXFromLongitude(boundsCenterLon, wrapX2));
                boolean wrapY2 = projection.isVerticalWrapEnabled();
                projectionTiles.getClass();
                int bottomY = point.y = TileSystem.truncateToInt(projection.getLongPixelYFromLatitude(bottomLat, wrapY2));
                // Offset is half the screen height minus the midpoint of the box's pixel edges:
                // with height 1000, topY 300 and bottomY 500 it is (1000 - 800) / 2 = 100, so the
                // box's middle sits 100 pixels above the screen centre.
                int offset = (mapView.getHeight() - bottomY - topY) / 2;
                if (offset != 0) {
                    // Projection's offset shift is not public: reading the point offset px above the
                    // middle gives the same centre.
                    projection.fromPixels(mapView.getWidth() / 2, mapView.getHeight() / 2 - offset, center);
                }
                IMapController controller = mapView.getController();
                Double zoomValue = zoom;
                // Animates to the corrected centre and the clamped zoom in one step.
                controller.animateTo(center, zoomValue, null);
                return;
            case 17:
                ((EventUpdateListener) first).onUpdate((UpdateEvent) second);
                return;
            case 18:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) first;
                TaskCompletionSource messagingSource = (TaskCompletionSource) second;
                try {
                    // blockingGetToken blocks the calling thread until a token or an exception is
                    // available; either outcome settles the Task source so its waiters are
                    // released.
                    messagingSource.setResult(firebaseMessaging.blockingGetToken());
                    return;
                } catch (Exception e2) {
                    messagingSource.setException(e2);
                    return;
                }
            case 19:
                ValueLoader loader = (ValueLoader) first;
                TaskCompletionSource loaderSource = (TaskCompletionSource) second;
                try {
                    // The loader's value or its exception settles the Task source, the same way as
                    // the token fetch above.
                    loaderSource.setResult(loader.load());
                    return;
                } catch (Exception e3) {
                    loaderSource.setException(e3);
                    return;
                }
            case 20:
                ((JobInfoSchedulerService) first).jobFinished((JobParameters) second, false);
                return;
            case 21:
                ((Consumer) first).accept((ArrayList) second);
                return;
            case 22:
                ((Consumer) first).accept((ProfileStats) second);
                return;
            case 23:
                ProfileStatsRepository statsRepository = (ProfileStatsRepository) first;
                Consumer statsConsumer = (Consumer) second;
                // Reads the stored profile stats with DatabaseTask 9; when no record exists the
                // consumer receives null through the kind 22 job.
                ProfileStatsRecord storedStats = (ProfileStatsRecord) DBUtil.performBlocking(
                        (AppDatabase_Impl) ((AppDatabase) statsRepository.database).profileStatsDao().db, true, false, new DatabaseTask(9));
                ProfileStats stats = storedStats != null
                        ? new ProfileStats(storedStats.totalCats, storedStats.totalSightings, storedStats.accountCreatedAt)
                        : null;
                ((Handler) statsRepository.handler).post(new TaskRunnable(statsConsumer, 22, stats));
                return;
            case 24:
                ProfileStatsRepository statsRepository2 = (ProfileStatsRepository) first;
                StatsResponse statsResponse = (StatsResponse) second;
                ProfileStatsDao statsDao = ((AppDatabase) statsRepository2.database).profileStatsDao();
                ProfileStatsRecord profileStatsRecord = new ProfileStatsRecord();
                profileStatsRecord.accountCreatedAt = statsResponse.accountCreatedAt;
                profileStatsRecord.totalCats = statsResponse.totalCats;
                profileStatsRecord.totalSightings = statsResponse.totalSightings;
                // Response values are copied into a fresh record and written inside a transaction
                // by the WriteQuery of kind 3.
                DBUtil.performBlocking((AppDatabase_Impl) statsDao.db, false, true, new WriteQuery(statsDao, 3, profileStatsRecord));
                return;
            case 25:
                ((ResourcesCompat.FontCallback) first).onFontRetrieved((Typeface) second);
                return;
            default:
                // Works like kind 1 with the operands swapped: first is the work and second the
                // tracker finished in finally.
                Runnable trackedRunnable = (Runnable) first;
                TaskTracker tracker2 = (TaskTracker) second;
                try {
                    trackedRunnable.run();
                    return;
                } finally {
                    tracker2.finish();
                }
        }
    }
}

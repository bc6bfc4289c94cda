package unnamed;

import android.app.job.JobParameters;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rendania.kittendex.AddCatActivity;
import com.rendania.kittendex.ApiService;
import com.rendania.kittendex.AppDatabase;
import com.rendania.kittendex.AppDatabase_Impl;
import com.rendania.kittendex.BattleCatProfileActivity;
import com.rendania.kittendex.BattleTask;
import com.rendania.kittendex.Cat;
import com.rendania.kittendex.DexMapActivity;
import com.rendania.kittendex.MainActivity;
import com.rendania.kittendex.ProfileSync;
import com.rendania.kittendex.StatsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.osmdroid.views.MapView;

/**
 * Runs one of several small jobs, chosen by kind. The types of first and second depend on kind,
 * and each case casts them on entry. A mismatched pair builds fine but throws ClassCastException
 * when run. Any kind without its own case runs first as a Runnable and then finishes second as a
 * TaskTracker.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Always kind 14. The signal argument is not stored, so it plays no part in run().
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
                ActivityTask task = (ActivityTask) first;
                String query = (String) second;
                AddCatActivity addCatActivity = (AddCatActivity) task.activity;
                int addCatRequest = AddCatActivity.REQUEST_CODE;
                ((ApiService) AppContainer.from(addCatActivity).api()).lookup(query)
                        .enqueue(new LookupCallback(addCatActivity, addCatActivity, 0));
                return;
            case 1:
                TaskTracker tracker = (TaskTracker) first;
                Runnable runnable = (Runnable) second;
                // finish() runs even if the runnable throws, and the exception still propagates to
                // the caller.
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
                LocalRepository repository = (LocalRepository) first;
                Consumer setConsumer = (Consumer) second;
                // The read runs on the calling thread. The result is posted to the repository
                // handler as kind 5, so the consumer runs on that handler's thread.
                StringSetRecord record = (StringSetRecord) AppHelpers.runDatabaseTask(
                        (AppDatabase_Impl) repository.database.stringSetDao().db, true, false, new ReadQuery(14));
                HashSet values = new HashSet();
                String csv;
                // A missing record, a null csv and an empty csv all give an empty set. "a,b,a"
                // gives {a, b}. String.split also drops trailing empties, so "a,b," gives {a, b}.
                if (record != null && (csv = record.csv) != null && !csv.isEmpty()) {
                    values = new HashSet(Arrays.asList(record.csv.split(",")));
                }
                repository.handler.post(new TaskRunnable(setConsumer, 5, values));
                return;
            case 4:
                LocalRepository repository2 = (LocalRepository) first;
                List<String> list = (List) second;
                StringSetDao dao = repository2.database.stringSetDao();
                StringSetRecord newRecord = new StringSetRecord();
                // A null list is stored as "", which the read in kind 3 turns back into an empty
                // set. Items must not contain commas: the read splits on commas, so ["x,y"] comes
                // back as {x, y}.
                newRecord.csv = list == null ? "" : String.join(",", list);
                AppHelpers.runDatabaseTask((AppDatabase_Impl) dao.db, false, true, new WriteQuery(dao, 4, newRecord));
                return;
            case 5:
                ((Consumer) first).accept((HashSet) second);
                return;
            case 6:
                SimpleDialog dialog = (SimpleDialog) first;
                TaskRunnable next = (TaskRunnable) second;
                int profileResult = BattleCatProfileActivity.DEFAULT_RESULT;
                // The dialog is dismissed before the follow-up task runs.
                dialog.dismiss();
                next.run();
                return;
            case 7:
                BattleCatProfileActivity profileActivity = (BattleCatProfileActivity) ((BattleTask) first).target;
                String opponent = (String) second;
                // Toast duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(profileActivity, profileActivity.catDetail.getLevelNameOrDefault() + " is off battling " + opponent + "! Check back in a couple hours.", 1).show();
                profileActivity.loadCat();
                ProfileSync.sync(profileActivity, null);
                return;
            case 8:
                LocalRepository repository3 = (LocalRepository) first;
                CatsLoadedCallback loadedCallback = (CatsLoadedCallback) second;
                // Records are read on the calling thread and mapped to Cat there. Only the
                // finished list is handed to the handler, as kind 10.
                List<CatRecord> records = (List) AppHelpers.runDatabaseTask(
                        (DatabaseCore) repository3.database.catRecordDao().db, true, false, new ReadQuery(2));
                ArrayList cats = new ArrayList();
                for (CatRecord catRecord : records) {
                    catRecord.getClass();
                    Cat cat = new Cat();
                    cat.setId(catRecord.id);
                    cat.setName(catRecord.name);
                    cat.setBreed(catRecord.breed);
                    cat.setColor(catRecord.color);
                    cat.setPattern(catRecord.pattern);
                    cat.setSex(catRecord.sex);
                    cat.setAge(catRecord.age);
                    cat.setPhotoUrl(catRecord.photoUrl);
                    cat.setNotes(catRecord.notes);
                    cat.setLatitude(catRecord.latitude);
                    cat.setLongitude(catRecord.longitude);
                    cat.setLocationName(catRecord.locationName);
                    cat.setOwnerId(catRecord.ownerId);
                    cat.setSightedAt(catRecord.sightedAt);
                    cat.setLevelName(catRecord.levelName);
                    cat.setCreatedAt(catRecord.createdAt);
                    cat.setStatus(catRecord.status);
                    cats.add(cat);
                }
                repository3.handler.post(new TaskRunnable(loadedCallback, 10, cats));
                return;
            case 9:
                LocalRepository repository4 = (LocalRepository) first;
                List catList = (List) second;
                repository4.getClass();
                ArrayList newRecords = new ArrayList();
                Iterator iterator = catList.iterator();
                while (iterator.hasNext()) {
                    Cat sourceCat = (Cat) iterator.next();
                    CatRecord newCatRecord = new CatRecord();
                    newCatRecord.id = sourceCat.getId();
                    newCatRecord.name = sourceCat.getName();
                    newCatRecord.breed = sourceCat.getBreed();
                    newCatRecord.color = sourceCat.getColor();
                    newCatRecord.pattern = sourceCat.getPattern();
                    newCatRecord.sex = sourceCat.getSex();
                    newCatRecord.age = sourceCat.getAge();
                    newCatRecord.photoUrl = sourceCat.getPhotoUrl();
                    newCatRecord.notes = sourceCat.getNotes();
                    newCatRecord.latitude = sourceCat.getLatitude();
                    newCatRecord.longitude = sourceCat.getLongitude();
                    newCatRecord.locationName = sourceCat.getLocationName();
                    newCatRecord.ownerId = sourceCat.getOwnerId();
                    newCatRecord.sightedAt = sourceCat.getSightedAt();
                    // The level name is written through getLevelNameOrDefault, not the raw getter.
                    // The read in kind 8 copies levelName back as stored.
                    newCatRecord.levelName = sourceCat.getLevelNameOrDefault();
                    newCatRecord.createdAt = sourceCat.getCreatedAt();
                    newCatRecord.status = sourceCat.getStatus();
                    newRecords.add(newCatRecord);
                }
                CatRecordDao catDao = repository4.database.catRecordDao();
                AppHelpers.runDatabaseTask((DatabaseCore) catDao.db, false, true, new WriteQuery(catDao, 1, newRecords));
                return;
            case 10:
                CatsLoadedCallback callback = (CatsLoadedCallback) first;
                ArrayList loaded = (ArrayList) second;
                // Both branches replace the shown list only when the load found cats, so an empty
                // cache never wipes what is already on screen. Only callback kind 0 signals the
                // empty case, by showing the empty view and a toast.
                switch (callback.kind) {
                    case 0:
                        MainActivity mainActivity = callback.activity;
                        ArrayList shown = mainActivity.cats;
                        if (!loaded.isEmpty()) {
                            shown.clear();
                            shown.addAll(loaded);
                            MainActivity.prepareCats(shown);
                            mainActivity.refreshCats();
                            View badge = mainActivity.offlineBadge;
                            if (badge != null) {
                                // 0 is View.VISIBLE.
                                badge.setVisibility(0);
                            }
                        } else {
                            View emptyView = mainActivity.emptyView;
                            if (emptyView != null) {
                                emptyView.setVisibility(0);
                            }
                            Toast.makeText(mainActivity, "No connection. Pull to retry.", 1).show();
                        }
                        return;
                    default:
                        MainActivity mainActivity2 = callback.activity;
                        ArrayList shown2 = mainActivity2.cats;
                        if (!loaded.isEmpty()) {
                            shown2.clear();
                            shown2.addAll(loaded);
                            MainActivity.prepareCats(shown2);
                            mainActivity2.refreshCats();
                            return;
                        }
                        return;
                }
            case 11:
                DeferredProvider provider = (DeferredProvider) first;
                ValueProvider supplied = (ValueProvider) second;
                // provide() is one-shot, and any later call fails the state check. The pending
                // callback is taken and cleared under the provider's lock, together with
                // installing the delegate. The getClass() call throws NullPointerException if no
                // callback was pending.
                if (provider.delegate == DeferredProvider.EMPTY) {
                    DeferredCallback pendingCallback;
                    synchronized (provider) {
                        pendingCallback = provider.handler;
                        provider.handler = null;
                        provider.delegate = supplied;
                    }
                    pendingCallback.getClass();
                    return;
                }
                Checks.failState("provide() can be called only once.");
                return;
            case 12:
                LazyValueSet lazySet = (LazyValueSet) first;
                ValueProvider lazyProvider = (ValueProvider) second;
                // The null check and the add happen under one lock on lazySet. While values is
                // null the provider is queued in providers. Once values exists, the provider is
                // resolved at once and only its value is added.
                synchronized (lazySet) {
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
                // Priority and strict-mode policy are set on the running thread before the body
                // starts, so they cover all of its work. A null policy leaves the thread's current
                // policy in place.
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
                // The contains check makes a repeat run for the same operation a no-op. The final
                // view state is applied at most once, and only while the operation is still
                // listed.
                if (operations.contains(operation)) {
                    operations.remove(operation);
                    View operationView = operation.fragment.view;
                    int finalState = operation.finalState;
                    operationView.getClass();
                    ViewStates.apply(operationView, finalState);
                    return;
                }
                return;
            case 15:
                Callable callable = (Callable) first;
                TaskFuture future = (TaskFuture) ((FutureHolder) second).future;
                try {
                    // Only Exception is caught and routed to the future. An Error thrown by call()
                    // propagates instead.
                    future.complete(callable.call());
                    return;
                } catch (Exception e) {
                    future.fail(e);
                    return;
                }
            case 16:
                DexMapActivity dexMapActivity = (DexMapActivity) first;
                GeoBounds bounds = (GeoBounds) second;
                MapView mapView = dexMapActivity.mapView;
                double maxZoomLevel = mapView.getMaxZoomLevel();
                TileMath tileMath = MapView.f0;
                // 100 px of margin are kept on each side of the fitted bounds.
                int fitWidth = mapView.getWidth() - 200;
                int fitHeight = mapView.getHeight() - 200;
                tileMath.getClass();
                double lonEast = bounds.lonEast;
                double westX = TileMath.lonToX(bounds.lonWest, true);
                double spanX = TileMath.lonToX(lonEast, true) - westX;
                // A negative span means the box crosses the antimeridian, so one full world width
                // (1.0) is added.
                if (spanX < 0.0d) {
                    spanX += 1.0d;
                }
                double zoomX;
                if (spanX == 0.0d) {
                    zoomX = Double.MIN_VALUE;
                } else {
                    // Zoom at which the span fills fitWidth. With fitWidth 880, spanX 0.01 and a
                    // tile size of 256: log2(880 / 0.01 / 256) = log2(343.75) ≈ 8.43.
                    // Double.MIN_VALUE marks "no constraint" for a zero span.
                    zoomX = Math.log(fitWidth / spanX / TileMath.tileSize) / Math.log(2.0d);
                }
                double latNorth = bounds.latNorth;
                double latSouth = bounds.latSouth;
                double northY = TileMath.latToY(latNorth, true);
                double spanY = TileMath.latToY(latSouth, true) - northY;
                double zoomY;
                // Y grows southward, so a normal box has a positive span. Zero or negative spans
                // give no constraint.
                if (spanY <= 0.0d) {
                    zoomY = Double.MIN_VALUE;
                } else {
                    zoomY = Math.log(fitHeight / spanY / TileMath.tileSize) / Math.log(2.0d);
                }
                // pick the tighter of the two fitting zoom levels
                if (zoomX == Double.MIN_VALUE) {
                    zoomX = zoomY;
                } else if (zoomY != Double.MIN_VALUE) {
                    zoomX = Math.min(zoomY, zoomX);
                }
                // If neither axis constrains the zoom (a single point), or the fit exceeds the
                // map's limit, the maximum zoom is used. The result is then clamped to the map's
                // min/max zoom.
                double fitZoom = zoomX != Double.MIN_VALUE && !(zoomX > maxZoomLevel) ? zoomX : maxZoomLevel;
                double zoom = Math.min(mapView.getMaxZoomLevel(), Math.max(fitZoom, mapView.getMinZoomLevel()));
                double centerLat = (bounds.latNorth + bounds.latSouth) / 2.0d;
                double centerLon = bounds.getCenterLongitude();
                GeoLocation center = new GeoLocation(centerLat, centerLon);
                int mapWidth = mapView.getWidth();
                int mapHeight = mapView.getHeight();
                float mapOrientation = mapView.getMapOrientation();
                boolean horizontalWrap = mapView.P;
                boolean verticalWrap = mapView.Q;
                int mapCenterOffsetX = mapView.getMapCenterOffsetX();
                int mapCenterOffsetY = mapView.getMapCenterOffsetY();
                Rect screenRect = new Rect(0, 0, mapWidth, mapHeight);
                TileMath tileSystem = MapView.getTileSystem();
                MapProjection projection = new MapProjection(zoom, screenRect, center, 0L, 0L, mapOrientation,
                        horizontalWrap, verticalWrap, tileSystem, mapCenterOffsetX, mapCenterOffsetY);
                double mapSize = projection.mapSize;
                TileMath projectionTiles = projection.tileMath;
                Point point = new Point();
                double boundsCenterLon = bounds.getCenterLongitude();
                double topLat = Math.max(bounds.latNorth, bounds.latSouth);
                boolean wrapX = projection.horizontalWrap;
                projectionTiles.getClass();
                // Only the y values of the top and bottom edges feed the vertical centering below.
                // The x value is computed but not used further.
                point.x = TileMath.toPixel(projection.offsetX(TileMath.lonToMapX(boundsCenterLon, mapSize, wrapX), wrapX));
                boolean wrapY = projection.verticalWrap;
                projectionTiles.getClass();
                int topY = point.y = TileMath.toPixel(projection.offsetY(TileMath.latToMapY(topLat, mapSize, wrapY), wrapY));
                double bottomLat = Math.min(bounds.latNorth, bounds.latSouth);
                boolean wrapX2 = projection.horizontalWrap;
                projectionTiles.getClass();
                point.x = TileMath.toPixel(projection.offsetX(TileMath.lonToMapX(boundsCenterLon, mapSize, wrapX2), wrapX2));
                boolean wrapY2 = projection.verticalWrap;
                projectionTiles.getClass();
                int bottomY = point.y = TileMath.toPixel(projection.offsetY(TileMath.latToMapY(bottomLat, mapSize, wrapY2), wrapY2));
                // Half the difference between the empty space below and above. With height 1000,
                // topY 300 and bottomY 600: (1000 - 600 - 300) / 2 = 50. Shifting by 50 leaves 350
                // px on each side.
                int offset = (mapView.getHeight() - bottomY - topY) / 2;
                if (offset != 0) {
                    projection.scrollBy(0L, offset);
                    projection.centerOn(mapView.getWidth() / 2, mapView.getHeight() / 2, center, false);
                }
                MapControl controller = mapView.getController();
                Double zoomValue = zoom;
                ((MapControlImpl) controller).moveTo(center, zoomValue);
                return;
            case 17:
                ((UpdateListener) first).onUpdate((UpdateEvent) second);
                return;
            case 18:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) first;
                TaskSource messagingSource = (TaskSource) second;
                try {
                    // Any Exception from the fetch fails the task source instead of escaping this
                    // runnable.
                    messagingSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e2) {
                    messagingSource.setError(e2);
                    return;
                }
            case 19:
                ValueLoader loader = (ValueLoader) first;
                TaskSource loaderSource = (TaskSource) second;
                try {
                    loaderSource.setResult(loader.load());
                    return;
                } catch (Exception e3) {
                    loaderSource.setError(e3);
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
                ProfileStatsRecord storedStats = (ProfileStatsRecord) AppHelpers.runDatabaseTask(
                        (AppDatabase_Impl) ((AppDatabase) statsRepository.database).profileStatsDao().db, true, false, new ReadQuery(9));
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
                AppHelpers.runDatabaseTask((AppDatabase_Impl) statsDao.db, false, true, new WriteQuery(statsDao, 3, profileStatsRecord));
                return;
            case 25:
                ((TypefaceReceiver) first).onTypeface((Typeface) second);
                return;
            default:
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

/*
 * Runs one of two photo cache jobs for a cat, chosen by the constructor used. The loading job
 * reads cached rows through Room, turns each into a Photo, and posts the list through the
 * executor's handler to the given callback. The replacing job turns downloaded photos into cache
 * rows tagged with the cat id and hands them to ReplaceCachedPhotos in a transaction. Both jobs
 * block the calling thread until the database work ends.
 */
package com.rendania.kittendex;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import androidx.room.util.DBUtil;

import unnamed.AppContainer;
import unnamed.AppExecutor;
import unnamed.CachedPhotoDao;
import unnamed.CachedPhotoEntity;
import unnamed.CachedPhotoQuery;
import unnamed.ReplaceCachedPhotos;
import unnamed.TaskRunnable;

public final class PhotoSyncTask implements Runnable {
    // 0 loads cached photos for a cat, 1 replaces the cache with fetched photos.
    public final int $switch;
    public final AppExecutor host;
    public final int catId;
    /**
     * A Consumer in mode 0 and a List of Photo in mode 1.
     */
    public final Object payload;

    public PhotoSyncTask(AppExecutor executor, int catId, Consumer callback) {
        this.$switch = 0;
        this.host = executor;
        this.catId = catId;
        this.payload = callback;
    }

    public PhotoSyncTask(AppExecutor host, List netPhotos, int catId) {
        this.$switch = 1;
        this.host = host;
        this.payload = netPhotos;
        this.catId = catId;
    }

    @Override
    public final void run() {
        int $switch = this.$switch;
        int catId = this.catId;
        Object payload = this.payload;
        AppExecutor host = this.host;

        switch ($switch) {
            case 0: {
                Consumer callback = (Consumer)payload;
                // The flags ask for a read-only query without a transaction.
                List<CachedPhotoEntity> entities = (List)DBUtil.performBlocking((AppDatabase_Impl)host.database.cachedPhotoDao().db, true, false, new CachedPhotoQuery(catId, 1));
                ArrayList photos = new ArrayList();

                for (CachedPhotoEntity e : entities) {
                    Photo photo = new Photo(0);
                    photo.setId(e.id);
                    photo.setCatId(e.catId);
                    photo.setUrl(e.url);
                    photo.setUploadedAt(e.uploadedAt);
                    photo.setPrimary(e.primary);
                    photos.add(photo);
                }

                // Posting to the handler runs the callback on the handler's thread, not this one.
                // An empty cache yields an empty list, not null.
                host.handler.post(new TaskRunnable(callback, 21, photos));
                return;
            }
            default: {
                List netPhotos = (List)payload;
                ArrayList entities = new ArrayList();

                for (Photo p : (List<Photo>)netPhotos) {
                    CachedPhotoEntity e = new CachedPhotoEntity();
                    e.id = p.getId();
                    // Every row takes the catId passed in, not the photo's own value, so all rows
                    // belong to the cat whose cache is being replaced.
                    e.catId = catId;
                    e.url = p.getUrl();
                    e.uploadedAt = p.getUploadedAt();
                    e.primary = p.isPrimary();
                    entities.add(e);
                }

                CachedPhotoDao dao = host.database.cachedPhotoDao();
                // The flags ask for a writable connection inside a transaction, so the work in
                // ReplaceCachedPhotos commits or rolls back as one unit.
                DBUtil.performBlocking((AppDatabase_Impl)dao.db, false, true, new ReplaceCachedPhotos(dao, catId, entities));
                return;
            }
        }

    }
}

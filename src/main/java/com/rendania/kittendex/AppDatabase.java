package com.rendania.kittendex;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.AvatarCacheDao;
import unnamed.CachedPhotoDao;
import unnamed.CatRecordDao;
import unnamed.ProfileStatsDao;
import unnamed.StringSetDao;

/**
 * The app's local Room database, file "kittendex.db": the offline caches of the Dex list (cats),
 * the photo gallery (photos), the profile dialog (profile_stats), the avatar screen
 * (unlocked_accessories, avatar_cache). AppDatabase_Impl declares the tables; one instance per
 * application.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;
    private static Context instanceContext;

    public static synchronized AppDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, AppDatabase.class, "kittendex.db")
                    .fallbackToDestructiveMigration(true)
                    .build();
            instanceContext = app;
        }
        return instance;
    }

    public abstract CatRecordDao catRecordDao();

    public abstract CachedPhotoDao cachedPhotoDao();

    public abstract ProfileStatsDao profileStatsDao();

    public abstract StringSetDao stringSetDao();

    public abstract AvatarCacheDao avatarCacheDao();
}

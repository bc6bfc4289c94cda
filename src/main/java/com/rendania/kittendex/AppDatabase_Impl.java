/*
 * Builds the local cache database by hand: opening it creates the five tables if absent, and
 * upgrading drops all of them. Each DAO is made lazily on first request and reused after that. The
 * TABLES array is the one list that dropping, change tracking and clearing all work from, so a new
 * table must be added there as well as to createAllTables.
 */
package com.rendania.kittendex;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import unnamed.AvatarCacheDao;
import unnamed.CachedPhotoDao;
import unnamed.CatRecordDao;
import unnamed.ProfileStatsDao;
import unnamed.StringSetDao;

/**
 * AppDatabase as Room builds it (Room.databaseBuilder finds this class by name): the schema of
 * the five tables, version 1, and one DAO of each table.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile and filled inside synchronized getters, so each DAO is built once and seen by every
     * thread.
     */
    private volatile CatRecordDao catRecordDao;
    private volatile CachedPhotoDao cachedPhotoDao;
    private volatile ProfileStatsDao profileStatsDao;
    private volatile StringSetDao stringSetDao;
    private volatile AvatarCacheDao avatarCacheDao;

    /**
     * Order and contents are shared by dropAllTables, the invalidation tracker and clearAllTables.
     */
    public static final String[] TABLES = {"cats", "photos", "profile_stats", "unlocked_accessories", "avatar_cache"};

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // Schema version 1. Room compares the identity hash with the one stored in the file. With
        // AppDatabase's destructive fallback, a version change drops and recreates every table and
        // loses all cached rows.
        return new RoomOpenDelegate(1, "kittendex-schema-1", "kittendex-schema-1") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `cats` (`id` INTEGER NOT NULL, `name` TEXT, `hp` INTEGER NOT NULL, `agility` INTEGER NOT NULL, `floofiness` INTEGER NOT NULL, `mischief` INTEGER NOT NULL, `notes` TEXT, `lastSeen` TEXT, `firstSeen` TEXT, `photoUrl` TEXT, `isShared` INTEGER NOT NULL, `sharedBadge` INTEGER NOT NULL, `level` INTEGER NOT NULL, `sightingCount` INTEGER NOT NULL, `levelName` TEXT, `gender` TEXT, `spayNeuter` TEXT, PRIMARY KEY(`id`))");
                // The primary column is in backticks because PRIMARY is an SQL keyword.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `photos` (`id` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `url` TEXT, `uploadedAt` TEXT, `primary` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `profile_stats` (`id` INTEGER NOT NULL, `accountCreatedAt` TEXT, `totalCats` INTEGER NOT NULL, `totalSightings` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `unlocked_accessories` (`id` INTEGER NOT NULL, `keysCsv` TEXT, PRIMARY KEY(`id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `avatar_cache` (`catId` INTEGER NOT NULL, `avatarColor` TEXT, `avatarExpression` TEXT, `accessoryHead` TEXT, `accessoryEyes` TEXT, `accessoryNeck` TEXT, PRIMARY KEY(`catId`))");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // Drops only the tables named in TABLES; a table created but not listed there
                // would survive a destructive migration.
                for (String table : TABLES) {
                    SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Starting the tracker on each open is what lets observers of these tables be told
                // about writes.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Reports every schema as valid, so Room opens an existing file without comparing
                // its columns with these definitions.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watches the same five tables, so a write to any of them notifies queries observing it.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // The false argument declares no foreign keys, so Room clears the tables without first
        // turning off foreign-key checks.
        performClear(false, TABLES);
    }

    @Override
    public synchronized CatRecordDao catRecordDao() {
        // Created on first call and kept; later calls return the same instance.
        if (catRecordDao == null) catRecordDao = new CatRecordDao(this);
        return catRecordDao;
    }

    @Override
    public synchronized CachedPhotoDao cachedPhotoDao() {
        if (cachedPhotoDao == null) cachedPhotoDao = new CachedPhotoDao(this);
        return cachedPhotoDao;
    }

    @Override
    public synchronized ProfileStatsDao profileStatsDao() {
        if (profileStatsDao == null) profileStatsDao = new ProfileStatsDao(this);
        return profileStatsDao;
    }

    @Override
    public synchronized StringSetDao stringSetDao() {
        if (stringSetDao == null) stringSetDao = new StringSetDao(this);
        return stringSetDao;
    }

    @Override
    public synchronized AvatarCacheDao avatarCacheDao() {
        if (avatarCacheDao == null) avatarCacheDao = new AvatarCacheDao(this);
        return avatarCacheDao;
    }
}

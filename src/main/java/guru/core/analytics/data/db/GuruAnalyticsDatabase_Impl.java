/*
 * Room implementation of the analytics database, holding one Event table keyed by a text id.
 * createOpenHelper supplies the version 1 delegate that creates, drops and validates the schema
 * and relays lifecycle events to registered callbacks. createEventDao lazily builds one shared
 * DAO, and clearAllTables empties the table off the main thread. It declares no auto-migrations,
 * and EventDao needs no type converters.
 */
package guru.core.analytics.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import analytics.event.EventDao;
import analytics.event.EventDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GuruAnalyticsDatabase_Impl extends GuruAnalyticsDatabase {
    /**
     * Volatile so that double-checked locking in createEventDao publishes a fully built DAO to
     * other threads.
     */
    public volatile EventDaoImpl eventDao;

    @Override // guru.core.analytics.data.db.GuruAnalyticsDatabase
    public final EventDao createEventDao() {
        EventDaoImpl eventDaoImpl;
        // Fast path without the lock once the DAO exists.
        if (this.eventDao != null) {
            return this.eventDao;
        }
        synchronized (this) {
            // Re-checked under the lock so two racing threads still create only one DAO.
            if (this.eventDao == null) {
                this.eventDao = new EventDaoImpl(this);
            }
            eventDaoImpl = this.eventDao;
        }
        return eventDaoImpl;
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws if called on the main thread, since the delete and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabaseWritableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `Event`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves WAL content into the main file before VACUUM reclaims space;
            // the cursor is closed right away because only the side effect matters.
            supportSQLiteDatabaseWritableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when none is open.
            if (!supportSQLiteDatabaseWritableDatabase.inTransaction()) {
                supportSQLiteDatabaseWritableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // Only the Event table is tracked, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Event");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration databaseConfiguration) {
        // The delegate's argument 1 is the schema version; the two hash strings let Room detect a
        // schema that differs from the one this code expects.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // priority defaults to 10 when an insert omits it; every other column is NOT NULL
                // with no default.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` TEXT NOT NULL, `session` TEXT NOT NULL, `json` TEXT NOT NULL, `ext` TEXT NOT NULL, `priority` INTEGER NOT NULL DEFAULT 10, `status` INTEGER NOT NULL, `at` INTEGER NOT NULL, `event` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in the master table under the fixed row id 42, where
                // Room reads it on later opens to compare schemas.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c83d7d019cceeff3b467cd501cdf57dd')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `Event`");
                // Callbacks learn of the destructive migration after the table is dropped.
                if (GuruAnalyticsDatabase_Impl.this.mCallbacks != null) {
                    int size = GuruAnalyticsDatabase_Impl.this.mCallbacks.size();
                    int i = 0;
                    while (i < size) {
                        ((RoomDatabase.Callback) GuruAnalyticsDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                        i++;
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                if (GuruAnalyticsDatabase_Impl.this.mCallbacks != null) {
                    int size = GuruAnalyticsDatabase_Impl.this.mCallbacks.size();
                    int i = 0;
                    while (i < size) {
                        ((RoomDatabase.Callback) GuruAnalyticsDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                        i++;
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // The open database is stored before the invalidation tracker is set up, so the
                // tracker and callbacks see the live handle.
                GuruAnalyticsDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                GuruAnalyticsDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (GuruAnalyticsDatabase_Impl.this.mCallbacks != null) {
                    int size = GuruAnalyticsDatabase_Impl.this.mCallbacks.size();
                    int i = 0;
                    while (i < size) {
                        ((RoomDatabase.Callback) GuruAnalyticsDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                        i++;
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // FTS sync triggers are dropped before migrating; this schema has no FTS tables.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            @NonNull
            public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected columns; id is the only primary key column, at position 1, and priority
                // alone expects the default "10".
                HashMap map = new HashMap(9);
                map.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                map.put("session", new TableInfo.Column("session", "TEXT", true, 0, null, 1));
                map.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, 1));
                map.put("ext", new TableInfo.Column("ext", "TEXT", true, 0, null, 1));
                map.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, "10", 1));
                map.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                map.put("at", new TableInfo.Column("at", "INTEGER", true, 0, null, 1));
                map.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
                map.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                // The expected table has no foreign keys and no indices, so any extra index in the
                // file makes validation fail.
                TableInfo tableInfo = new TableInfo("Event", map, new HashSet(0), new HashSet(0));
                TableInfo tableInfoRead = TableInfo.read(supportSQLiteDatabase, "Event");
                if (tableInfo.equals(tableInfoRead)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The message shows both schemas to explain the mismatch, and Room refuses to open
                // a database that fails this check.
                return new RoomOpenHelper.ValidationResult(false, "Event(guru.core.analytics.data.db.model.EventEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
            }
        }, "c83d7d019cceeff3b467cd501cdf57dd", "4c8cfc55d3477b6ba2995638a1b81f2b")).build());
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // EventDao is registered with an empty list, meaning it needs no type converters.
        map.put(EventDao.class, Collections.emptyList());
        return map;
    }
}

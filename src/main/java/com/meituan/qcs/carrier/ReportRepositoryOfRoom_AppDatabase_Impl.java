/*
 * Builds the Room database that holds a single `report` table. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and checks that table and, on each open, stores the
 * database and sets up change tracking once. getReportDao lazily builds one shared DAO over this
 * database. Each method except initInvalidationTracker first asks PatchProxy whether patchRedirect
 * supplies a replacement; if so, the call goes to accessDispatch and its result is used in place
 * of the body.
 */
package com.meituan.qcs.carrier;

import android.arch.persistence.room.DatabaseConfiguration;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReportRepositoryOfRoom_AppDatabase_Impl extends ReportRepositoryOfRoom.AppDatabase {
    /**
     * Static hook that PatchProxy.isSupport consults before each method body; the nested delegate
     * class declares its own separate one.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Volatile so the double-checked locking in getReportDao publishes a fully built DAO to other
     * threads.
     */
    private volatile ReportRepositoryOfRoom.ReportDao reportDao;

    public ReportRepositoryOfRoom_AppDatabase_Impl() {
        // The redirect result is not returned here, because a constructor cannot replace the
        // object; the body is empty either way.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9e838222813748e56dcd18d4574f6a42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9e838222813748e56dcd18d4574f6a42", new Class[0], Void.TYPE);
        }
    }

    @Override
    public final android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        if (PatchProxy.isSupport(new Object[]{configuration}, this, patchRedirect, false, "1a4af5c0daf96ec5af261c1245b87c7f", 4611686018427387904L, new Class[]{DatabaseConfiguration.class}, android.arch.persistence.db.SupportSQLiteOpenHelper.class)) {
            return (android.arch.persistence.db.SupportSQLiteOpenHelper) PatchProxy.accessDispatch(new Object[]{configuration}, this, patchRedirect, false, "1a4af5c0daf96ec5af261c1245b87c7f", new Class[]{DatabaseConfiguration.class}, android.arch.persistence.db.SupportSQLiteOpenHelper.class);
        }
        // The 2 passed to Delegate is the schema version; the hash string given as the last
        // argument must match the one written into room_master_table in createAllTables.
        android.arch.persistence.room.RoomOpenHelper openCallback = new android.arch.persistence.room.RoomOpenHelper(configuration, new android.arch.persistence.room.RoomOpenHelper.Delegate(2) {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public final void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                if (PatchProxy.isSupport(new Object[]{db}, this, patchRedirect, false, "3e8f9b12d52486c6120478258e82be2b", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{db}, this, patchRedirect, false, "3e8f9b12d52486c6120478258e82be2b", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);
                    return;
                }
                // IF NOT EXISTS lets this run on a file that already has the table without
                // failing; `id` is filled by AUTOINCREMENT, so inserts can leave it unset.
                db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `sub_type` TEXT, `timestamp` INTEGER NOT NULL, `uid` TEXT, `tag` TEXT, `info` TEXT, `strategy` INTEGER NOT NULL, `status` INTEGER NOT NULL, `session` TEXT, `value` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The same identity hash is passed to RoomOpenHelper below, so both copies must be
                // changed together whenever the schema changes.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1b375760fbb0395aa4951340fdcae5a3\")");
            }

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public final void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                if (PatchProxy.isSupport(new Object[]{db}, this, patchRedirect, false, "d0379a4ac314ac969588ce70a0731ce1", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{db}, this, patchRedirect, false, "d0379a4ac314ac969588ce70a0731ce1", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);
                } else {
                    // Only `report` is dropped; room_master_table is left in place and is
                    // rewritten by INSERT OR REPLACE on the next createAllTables.
                    db.execSQL("DROP TABLE IF EXISTS `report`");
                }
            }

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public final void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) {
                if (PatchProxy.isSupport(new Object[]{db}, this, patchRedirect, false, "220acb29418f2ae64a62937d087fc111", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{db}, this, patchRedirect, false, "220acb29418f2ae64a62937d087fc111", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);
                    return;
                }
                if (ReportRepositoryOfRoom_AppDatabase_Impl.this.mCallbacks != null) {
                    int size = ReportRepositoryOfRoom_AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ReportRepositoryOfRoom_AppDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public final void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db) {
                if (PatchProxy.isSupport(new Object[]{db}, this, patchRedirect, false, "f00a53ab53d12a02fe62c3d622e88d90", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{db}, this, patchRedirect, false, "f00a53ab53d12a02fe62c3d622e88d90", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);
                    return;
                }
                // Stores the open handle on the outer database before tracker set-up, so later
                // queries and the tracker work against this connection.
                ReportRepositoryOfRoom_AppDatabase_Impl.this.mDatabase = db;
                ReportRepositoryOfRoom_AppDatabase_Impl.this.initInvalidationTracker(db);
                if (ReportRepositoryOfRoom_AppDatabase_Impl.this.mCallbacks != null) {
                    int size = ReportRepositoryOfRoom_AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ReportRepositoryOfRoom_AppDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override // android.arch.persistence.room.RoomOpenHelper.Delegate
            public final void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase db) {
                if (PatchProxy.isSupport(new Object[]{db}, this, patchRedirect, false, "70835bacbf8528371741cf5466773df8", 4611686018427387904L, new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{db}, this, patchRedirect, false, "70835bacbf8528371741cf5466773df8", new Class[]{android.arch.persistence.db.SupportSQLiteDatabase.class}, Void.TYPE);
                    return;
                }
                // The expected schema mirrors the CREATE statement in createAllTables: each Column
                // takes name, type, not-null flag and primary-key position, where only `id` has
                // position 1 and 0 means not part of the key.
                HashMap<String, android.arch.persistence.room.util.TableInfo.Column> hashMap = new HashMap<>(11);
                hashMap.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("type", new android.arch.persistence.room.util.TableInfo.Column("type", "TEXT", false, 0));
                hashMap.put("sub_type", new android.arch.persistence.room.util.TableInfo.Column("sub_type", "TEXT", false, 0));
                hashMap.put("timestamp", new android.arch.persistence.room.util.TableInfo.Column("timestamp", "INTEGER", true, 0));
                hashMap.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "TEXT", false, 0));
                hashMap.put("tag", new android.arch.persistence.room.util.TableInfo.Column("tag", "TEXT", false, 0));
                hashMap.put("info", new android.arch.persistence.room.util.TableInfo.Column("info", "TEXT", false, 0));
                hashMap.put("strategy", new android.arch.persistence.room.util.TableInfo.Column("strategy", "INTEGER", true, 0));
                hashMap.put("status", new android.arch.persistence.room.util.TableInfo.Column("status", "INTEGER", true, 0));
                hashMap.put("session", new android.arch.persistence.room.util.TableInfo.Column("session", "TEXT", false, 0));
                hashMap.put("value", new android.arch.persistence.room.util.TableInfo.Column("value", "INTEGER", false, 0));
                // The table declares no foreign keys or indices, so both expected sets are empty,
                // and any index a migration adds makes the comparison fail.
                HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<android.arch.persistence.room.util.TableInfo.Index> indices = new HashSet<>(0);
                android.arch.persistence.room.util.TableInfo expected = new android.arch.persistence.room.util.TableInfo("report", hashMap, foreignKeys, indices);
                // Reads the actual columns, foreign keys and indices of `report` from the opened
                // file to build a TableInfo comparable with the expected one.
                Map<String, android.arch.persistence.room.util.TableInfo.Column> existingColumns = android.arch.persistence.room.util.TableInfo.readColumns(db, "report");
                Set<android.arch.persistence.room.util.TableInfo.ForeignKey> existingForeignKeys = android.arch.persistence.room.util.TableInfo.readForeignKeys(db, "report");
                Set<android.arch.persistence.room.util.TableInfo.Index> existingIndices = android.arch.persistence.room.util.TableInfo.readIndices(db, "report");
                android.arch.persistence.room.util.TableInfo read = new android.arch.persistence.room.util.TableInfo("report", existingColumns, existingForeignKeys, existingIndices);
                // Any difference throws, for example a migration that left out the `session`
                // column makes the column maps differ; the message prints both schemas for
                // comparison.
                if (!expected.equals(read)) {
                    throw new IllegalStateException("Migration didn't properly handle report(com.meituan.qcs.carrier.ReportEntity).\n Expected:\n" + expected + "\n Found:\n" + read);
                }
            }
        }, "1b375760fbb0395aa4951340fdcae5a3");
        // Copies the file name and the callback above into the helper configuration that the
        // factory from DatabaseConfiguration turns into the open helper.
        Context context = configuration.context;
        android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.Builder builder = new android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.Builder(context);
        builder.name = configuration.name;
        builder.callback = openCallback;
        // The callback was set on the line above, so in practice only a null configuration.context
        // can raise an exception here.
        if (builder.callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        if (builder.context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration helperConfiguration = new android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration(builder.context, builder.name, builder.callback);
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
        // The tracker watches only the `report` table, the one table this database defines.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "691d3cc1690a6f6c532fe0190819c81d", 4611686018427387904L, new Class[0], android.arch.persistence.room.InvalidationTracker.class) ? (android.arch.persistence.room.InvalidationTracker) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "691d3cc1690a6f6c532fe0190819c81d", new Class[0], android.arch.persistence.room.InvalidationTracker.class) : new android.arch.persistence.room.InvalidationTracker(this, "report");
    }

    // Creates the temp modification log table and cleanup statement once per tracker.
    private void initInvalidationTracker(android.arch.persistence.db.SupportSQLiteDatabase db) {
        android.arch.persistence.room.InvalidationTracker tracker = this.mInvalidationTracker;
        synchronized (tracker) {
            if (!tracker.mInitialized) {
                db.beginTransaction();
                try {
                    db.execSQL("PRAGMA temp_store = MEMORY;");
                    db.execSQL("PRAGMA recursive_triggers='ON';");
                    // A TEMP table belongs to this connection only and, with temp_store set to
                    // MEMORY, is held in memory rather than in the database file.
                    db.execSQL("CREATE TEMP TABLE room_table_modification_log(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Compiled only after the temp table exists, since compiling the statement needs
                // that table. It keeps the highest version per table_id: rows (1,t0),(2,t0),(3,t1)
                // leave versions 2 and 3 and delete 1.
                tracker.mCleanupStatement = db.compileStatement("DELETE FROM room_table_modification_log WHERE version NOT IN( SELECT MAX(version) FROM room_table_modification_log GROUP BY table_id)");
                // Set last, so the flag becomes true only once the table and the cleanup statement
                // are both ready.
                tracker.mInitialized = true;
            }
        }
    }

    @Override // com.meituan.qcs.carrier.ReportRepositoryOfRoom.AppDatabase
    public final ReportRepositoryOfRoom.ReportDao getReportDao() {
        ReportRepositoryOfRoom.ReportDao dao;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ed7ff103515cf463aa7b6090572795fe", 4611686018427387904L, new Class[0], ReportRepositoryOfRoom.ReportDao.class)) {
            return (ReportRepositoryOfRoom.ReportDao) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ed7ff103515cf463aa7b6090572795fe", new Class[0], ReportRepositoryOfRoom.ReportDao.class);
        } else if (this.reportDao != null) {
            return this.reportDao;
        } else {
            synchronized (this) {
                // Checked again inside the lock because another thread may have created the DAO
                // between the first check and acquiring the lock; this keeps exactly one
                // ReportDaoImpl per database.
                if (this.reportDao == null) {
                    this.reportDao = new ReportDaoImpl(this);
                }
                dao = this.reportDao;
            }
            return dao;
        }
    }
}

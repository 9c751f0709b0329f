/*
 * Maps LotteryRequestIds entities to the three-column SQLite table lottery_request_ids through
 * greenDAO's AbstractDao. The static createTable and dropTable set up the schema, bindValues
 * writes an entity into a prepared statement, and readKey, readEntity and fillEntity rebuild keys
 * and entities from cursor rows. The primary key is the string requestUriKey carried by the
 * entity, not the SQLite row id. Each method with a patch check first asks PatchProxy.isSupport
 * whether a replacement is installed for it, and if so runs PatchProxy.accessDispatch instead of
 * its own body.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table LOTTERY_REQUEST_IDS.
 */
public class LotteryRequestIdsDao extends AbstractDao<LotteryRequestIds, String> {

    public static final String TABLENAME = "lottery_request_ids";
    /**
     * Static patch hook that every PatchProxy check in this class reads; the methods copy it into
     * a local before testing it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity LotteryRequestIds.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Property ordinals 0, 1 and 2 must match the column order in createTable and the cursor
         * offsets used by the read methods; only RequestUriKey is flagged as primary key.
         */
        public final static Property RequestUriKey = new Property(0, String.class, "requestUriKey", true, "REQUEST_URI_KEY");
        public final static Property Ids = new Property(1, String.class, "ids", false, "IDS");
        public final static Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
    }


    /**
     * Takes no session, unlike the public constructor, so the entity cache and session features of
     * the base class work without a DaoSession.
     */
    private LotteryRequestIdsDao(DaoConfig config) {
        super(config);
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4bed2753a16278136215c342524cec7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4bed2753a16278136215c342524cec7c");
        }
    }

    public LotteryRequestIdsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        Object[] objArr = {config, daoSession};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ed65285f6ff0704480d8e0a6f1b8f103", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ed65285f6ff0704480d8e0a6f1b8f103");
        }
    }

    /**
     * Creates the underlying database table. When the flag is set, IF NOT EXISTS is used.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        Object[] objArr = {db, Byte.valueOf((byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "31812ee5a04c3f34a0d125e96a7e06bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "31812ee5a04c3f34a0d125e96a7e06bf");
            return;
        }
        // REQUEST_URI_KEY is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose requestUriKey
        // is null, which leaves that slot unbound as SQL NULL, fails the constraint; for example
        // createTable(db, true) produces CREATE TABLE IF NOT EXISTS 'lottery_request_ids' (...).
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'lottery_request_ids' (" + //
                "'REQUEST_URI_KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: requestUriKey
                "'IDS' TEXT," + // 1: ids
                "'LAST_MODIFIED' INTEGER);"); // 2: lastModified
    }

    /**
     * Drops the underlying database table. The flag is not applied; IF EXISTS is always used.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        Object[] objArr = {db, Byte.valueOf((byte) 1)};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "316eedffdd57b12c56afe69ef04a532b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "316eedffdd57b12c56afe69ef04a532b");
            return;
        }
        db.execSQL("DROP TABLE IF EXISTS 'lottery_request_ids'");
    }

    /**
     * Binds the entity's columns to the statement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LotteryRequestIds entity) {
        Object[] objArr = {stmt, entity};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e34076052d53a1c3fcb3c86007b8798e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e34076052d53a1c3fcb3c86007b8798e");
            return;
        }
        // The statement is reused between entities and null fields skip their bind call, so
        // without clearing, a null ids or lastModified would silently keep the previous entity's
        // value.
        stmt.clearBindings();

        String requestUriKey = entity.requestUriKey;
        if (requestUriKey != null) {
            // Statement slots are 1-based while Property ordinals are 0-based, so ordinal n binds
            // to slot n+1.
            stmt.bindString(1, requestUriKey);
        }

        String ids = entity.ids;
        if (ids != null) {
            stmt.bindString(2, ids);
        }

        Long lastModified = entity.lastModified;
        if (lastModified != null) {
            // The boxed Long is unboxed here; the null check above keeps a missing timestamp as
            // SQL NULL instead of throwing.
            stmt.bindLong(3, lastModified);
        }
    }

    /**
     * Reads the primary key column at the given offset.
     */
    @Override
    public final String readKey(Cursor cursor, int offset) {
        Object[] objArr = {cursor, Integer.valueOf(offset)};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        // Returns null for a NULL key column, otherwise the string at offset; the offset lets the
        // key be read when this table's columns do not start at column 0.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d19d11249b8379af6207dc18b07dd6e5", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d19d11249b8379af6207dc18b07dd6e5") : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Creates a new entity from the columns starting at the given offset.
     */
    @Override
    public final LotteryRequestIds readEntity(Cursor cursor, int offset) {
        Object[] objArr = {cursor, Integer.valueOf(offset)};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        // Reads three consecutive columns starting at offset, e.g. offset 3 reads columns 3, 4 and
        // 5, and keeps SQL NULL as a null field rather than 0 or empty text.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c8bdb013b242efbf5c2694078550d73", 4611686018427387904L) ? (LotteryRequestIds) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5c8bdb013b242efbf5c2694078550d73") : new LotteryRequestIds( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // requestUriKey
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ids
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // lastModified
        );
    }

    /**
     * Fills the given entity from the columns starting at the given offset.
     */
    private void fillEntity(Cursor cursor, LotteryRequestIds entity, int offset) {
        Object[] objArr = {cursor, entity, Integer.valueOf(offset)};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8b5de8a14a23d06c630911dad5174504", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8b5de8a14a23d06c630911dad5174504");
            return;
        }
        // Overwrites every field of the given entity in place, setting it to null where the column
        // is NULL, so no value from the entity's previous state survives.
        entity.requestUriKey = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.ids = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.lastModified = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    // Always reads from the first column, whatever offset is passed.
    @Override
    public final void readEntity(Cursor cursor, LotteryRequestIds entity, int offset) {
        // Goes through fillEntity, so a patch installed for fillEntity also applies to this
        // refresh path.
        fillEntity(cursor, entity, 0);
    }

    /**
     * Returns the entity's key after an insert.
     */
    private String getKeyOf(LotteryRequestIds entity, long rowId) {
        Object[] objArr = {entity, Long.valueOf(rowId)};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        // The key is taken from the entity itself; rowId is not consulted because the string
        // primary key is independent of SQLite's row id.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1443b3366afddc5a72cbbb7c4593ea2c", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1443b3366afddc5a72cbbb7c4593ea2c") : entity.requestUriKey;
    }

    @Override
    public final String updateKeyAfterInsert(LotteryRequestIds entity, long rowId) {
        // Leaves the entity unchanged and reports its existing requestUriKey as the key after
        // insert.
        return getKeyOf(entity, rowId);
    }

    /**
     * Returns the entity's key, or null for a null entity.
     */
    @Override
    public final String getKey(LotteryRequestIds entity) {
        Object[] objArr = {entity};
        ChangeQuickRedirect changeQuickRedirect = LotteryRequestIdsDao.changeQuickRedirect;
        // Tolerates a null entity by returning null instead of dereferencing it.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0cc33638ed6f29e057f147dc2f60a5f", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d0cc33638ed6f29e057f147dc2f60a5f") : entity != null ? entity.requestUriKey : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}

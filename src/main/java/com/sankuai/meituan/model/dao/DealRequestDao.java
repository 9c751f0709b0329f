/*
 * Defines the greenDAO mapping between DealRequest objects and the SQLite table deal_request,
 * keyed by the text column URI_KEY. The static methods create and drop the table, bindValues
 * writes an entity's four fields into an insert or update statement, and the readKey and
 * readEntity methods turn a cursor row back into a key or an entity. Column positions are shared
 * by the Properties ordinals, the CREATE TABLE order, the 1-based bind indices and the 0-based
 * cursor offsets, so all four must change together. Every non-trivial method first asks PatchProxy
 * whether a replacement is registered and, if so, runs that instead of its own body.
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
 * The String type argument makes the uriKey text value, not the SQLite rowid, the identity that
 * greenDAO uses for lookups and its entity cache.
 */
public class DealRequestDao extends AbstractDao<DealRequest, String> {

    public static final String TABLENAME = "deal_request";
    /**
     * Each method passes this to PatchProxy.isSupport; while it stays null or reports no patch,
     * the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ordinals 0 to 3 follow the column order of the CREATE TABLE statement, and only UriKey is
     * flagged as the primary key.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Properties() {
        }

        public static final Property UriKey = new Property(0, String.class, "uriKey", true, "URI_KEY");
        public static final Property DealIds = new Property(1, String.class, "dealIds", false, "DEAL_IDS");
        public static final Property Extras = new Property(2, String.class, "extras", false, "EXTRAS");
        public static final Property LastModified = new Property(3, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    /**
     * Builds the DAO without a session; the patch check runs only after the superclass constructor
     * has already finished.
     */
    private DealRequestDao(DaoConfig daoConfig) {
        super(daoConfig);
        Object[] objArr = {daoConfig};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a98fa75517746f0cc5cfd9a62ef1d470", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a98fa75517746f0cc5cfd9a62ef1d470");
        }
    }

    /**
     * When a patch is reported, dispatch happens after super has run, so the superclass state is
     * set up either way.
     */
    public DealRequestDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        Object[] objArr = {daoConfig, daoSession};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "659c93a9b54221dccb38e1bc8f3d4271", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "659c93a9b54221dccb38e1bc8f3d4271");
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When the flag is set, the statement contains IF NOT EXISTS.
        Object[] objArr = {db, Byte.valueOf((byte) 0)};
        // A patched call returns at once and no statement is executed.
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "7909d7baeb4e6b701b8a3bcdbaad88f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "7909d7baeb4e6b701b8a3bcdbaad88f3");
            return;
        }
        // Only URI_KEY is NOT NULL; the other three columns accept NULL, which matches the null
        // checks in bindValues.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'deal_request' (" +
                "'URI_KEY' TEXT PRIMARY KEY NOT NULL ," +
                "'DEAL_IDS' TEXT," +
                "'EXTRAS' TEXT," +
                "'LAST_MODIFIED' INTEGER);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The flag is not used: the statement always contains IF EXISTS.
        Object[] objArr = {db, Byte.valueOf((byte) 1)};
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "be7b16ee7f1026271314c00f3ff3e922", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "be7b16ee7f1026271314c00f3ff3e922");
            return;
        }
        String sql = "DROP TABLE IF EXISTS 'deal_request'";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DealRequest entity) {
        Object[] objArr = {stmt, entity};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "072a64a3ec1b777b50bded6601212bb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "072a64a3ec1b777b50bded6601212bb7");
            return;
        }
        // Clearing first matters because the statement is reused: a null field skips its bind, so
        // without this a value bound for an earlier entity would be written again.
        stmt.clearBindings();

        String uriKey = entity.uriKey;
        // A null uriKey leaves parameter 1 unbound, which SQLite treats as NULL, so the NOT NULL
        // primary key rejects the row.
        if (uriKey != null) {
            stmt.bindString(1, uriKey);
        }

        String dealIds = entity.dealIds;
        if (dealIds != null) {
            stmt.bindString(2, dealIds);
        }

        String extras = entity.extras;
        if (extras != null) {
            stmt.bindString(3, extras);
        }

        Long lastModified = entity.lastModified;
        if (lastModified != null) {
            // The Long is unboxed here; the null check above keeps this from throwing.
            stmt.bindLong(4, lastModified);
        }
    }

    @Override
    public final String readKey(Cursor cursor, int offset) {
        Object[] objArr = {cursor, Integer.valueOf(offset)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f8cfb3476a319d7aadeb5581acda115", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f8cfb3476a319d7aadeb5581acda115");
        }
        // The key is the first of the entity's columns, so with offset 5 it reads column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final DealRequest readEntity(Cursor cursor, int offset) {
        Object[] objArr = {cursor, Integer.valueOf(offset)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7d0ce330cc3ac5ccf70dbb767babc644", 4611686018427387904L)) {
            return (DealRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7d0ce330cc3ac5ccf70dbb767babc644");
        }
        // Columns are read at offset through offset + 3; for example, offset 0 maps columns 0 to 3
        // to uriKey, dealIds, extras and lastModified, and each SQL NULL becomes a Java null.
        DealRequest entity = new DealRequest(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uriKey
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dealIds
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // extras
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // lastModified
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, DealRequest entity, int offset) {
        Object[] objArr = {cursor, entity, Integer.valueOf(offset)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9ed8d7e65dc6932d096f31510961d0c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9ed8d7e65dc6932d096f31510961d0c5");
            return;
        }
        // Overwrites every field in place, including with null, so values already in the entity
        // are not kept.
        entity.uriKey = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.dealIds = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.extras = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.lastModified = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    public final String updateKeyAfterInsert(DealRequest entity, long rowId) {
        Object[] objArr = {entity, Long.valueOf(rowId)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d5f49e4d87a0e5a64862a46941974e2b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d5f49e4d87a0e5a64862a46941974e2b");
        }
        // rowId is ignored because the key is the text uriKey, which the entity already held
        // before the insert.
        return entity.uriKey;
    }

    @Override
    public final String getKey(DealRequest entity) {
        Object[] objArr = {entity};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f8e1851874c4da79da60487324a9bd50", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f8e1851874c4da79da60487324a9bd50");
        }
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.uriKey;
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows for this entity.
        return true;
    }
}

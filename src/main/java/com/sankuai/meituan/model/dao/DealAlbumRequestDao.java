/*
 * Maps DealAlbumRequest entities to the DEAL_ALBUM_REQUEST SQLite table for AbstractDao. The
 * static methods create or drop the table. bindValues writes an entity's two nullable Long fields
 * into a prepared statement, and the read methods turn a cursor row back into an entity or its
 * key. All of them share one column order: _id first, then LAST_MODIFIED. That order matches the
 * Properties ordinals, the 1-based bind indices and the 0-based cursor offsets. Each method except
 * isEntityUpdateable first calls PatchProxy.isSupport; when that returns true, it passes its
 * arguments to PatchProxy.accessDispatch and skips the body below.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DealAlbumRequestDao extends AbstractDao<DealAlbumRequest, Long> {

    /**
     * Holds the same table name that createTable and dropTable spell out quoted in their SQL, so
     * the two must stay in step.
     */
    public static final String TABLENAME = "DEAL_ALBUM_REQUEST";
    /**
     * PatchProxy.isSupport checks this field in each method of this class; the nested Properties
     * class declares its own separate field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity DealAlbumRequest, mapped to their column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinal 0 and the true flag mark the primary key, stored in column _id; LastModified has
         * ordinal 1, so each ordinal equals the cursor offset used for that column when reading.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property LastModified = new Property(1, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    private DealAlbumRequestDao(DaoConfig config) {
        super(config);
        // super has already run before the dispatch check, so the base class is configured from
        // config whether or not accessDispatch is called.
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb43edecee703916138603fa52eb5a53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb43edecee703916138603fa52eb5a53");
        }
    }

    public DealAlbumRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        Object[] objArr = {config, daoSession};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e8e996f3eb3d8a33877c0b231d7f191e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e8e996f3eb3d8a33877c0b231d7f191e");
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        Object[] objArr = {db, new Byte((byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d69e3be71df2fe509d6be82894811b35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d69e3be71df2fe509d6be82894811b35");
            return;
        }
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it on an existing
        // table is a no-op instead of an SQL error; declaring _id as INTEGER PRIMARY KEY makes it
        // the row id SQLite assigns on insert.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'DEAL_ALBUM_REQUEST' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LAST_MODIFIED' INTEGER);"); // 1: lastModified
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        Object[] objArr = {db, new Byte((byte) 1)};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "affa3e04bfb994deaa52a6b5334bf0d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "affa3e04bfb994deaa52a6b5334bf0d6");
            return;
        }
        // The IF EXISTS clause is always present in this statement, so dropping a table that is
        // not there does not fail.
        String sql = "DROP TABLE IF EXISTS 'DEAL_ALBUM_REQUEST'";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DealAlbumRequest entity) {
        Object[] objArr = {stmt, entity};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1650324e44a5cb17ef6d598d29e46586", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1650324e44a5cb17ef6d598d29e46586");
            return;
        }
        // Old bindings are cleared first so none carry over from an earlier use of the statement;
        // a null field is then simply not bound and its parameter stays SQL NULL.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // Bind indices are 1-based: index 1 is _id and index 2 is LAST_MODIFIED, the same
            // order as the columns in createTable.
            stmt.bindLong(1, id);
        }

        Long lastModified = entity.lastModified;
        if (lastModified != null) {
            stmt.bindLong(2, lastModified);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        Object[] objArr = {cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        // offset is where this entity's columns start in the cursor row; a NULL _id gives a null
        // key instead of a value read by getLong.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "767bc92e9a303d3bac6161a8e2cc2ba6", 4611686018427387904L) ? (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "767bc92e9a303d3bac6161a8e2cc2ba6") : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final DealAlbumRequest readEntity(Cursor cursor, int offset) {
        Object[] objArr = {cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        // Builds a new entity from two columns counted from offset; with offset 3, id comes from
        // column 3 and lastModified from column 4, and each stays null when its column is NULL.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1b37ddec73632000936c483ab3616594", 4611686018427387904L) ? (DealAlbumRequest) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1b37ddec73632000936c483ab3616594") : new DealAlbumRequest( // entity
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // lastModified
        );
    }

    @Override
    public final void readEntity(Cursor cursor, DealAlbumRequest entity, int offset) {
        Object[] objArr = {cursor, entity, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "78e6624443c96f750d284e22e2633f0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "78e6624443c96f750d284e22e2633f0e");
            return;
        }
        // Overwrites both fields of the given entity in place, using the same column layout and
        // null handling as the readEntity that builds a new entity.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.lastModified = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public final Long updateKeyAfterInsert(DealAlbumRequest entity, long rowId) {
        Object[] objArr = {entity, new Long(rowId)};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aa1966543d3eccf5c8030dbfa8406554", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aa1966543d3eccf5c8030dbfa8406554");
        }
        // The insert's row id becomes the entity's id: an entity inserted with a null id that
        // SQLite stores as row 7 ends up with id 7, and 7 is returned as its key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final Long getKey(DealAlbumRequest entity) {
        Object[] objArr = {entity};
        ChangeQuickRedirect changeQuickRedirect = DealAlbumRequestDao.changeQuickRedirect;
        // A null entity yields a null key instead of throwing.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18497171d943bcd2c7d17318bf6b9eea", 4611686018427387904L) ? (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18497171d943bcd2c7d17318bf6b9eea") : entity != null ? entity.id : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be updated, not only
        // inserted and read.
        return true;
    }

}

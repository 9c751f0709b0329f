/*
 * Maps OrderRequestIds entities to the order_request_ids SQLite table for the greenDAO AbstractDao
 * base class, which calls bindValues when writing rows and readKey or readEntity when reading them
 * back through a Cursor. The four columns keep the same positions in Properties, the CREATE TABLE
 * statement, the 1-based statement bindings and the cursor offsets, so a column change must be
 * made in all of them together. The primary key is the caller-supplied requestUriKey string rather
 * than a SQLite row id. Each method except isEntityUpdateable first asks PatchProxy whether a
 * redirect applies and, if so, hands its arguments to accessDispatch instead of running the local
 * body.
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
 * DAO for table "order_request_ids".
*/
public class OrderRequestIdsDao extends AbstractDao<OrderRequestIds, String> {

    /**
     * Static redirect target shared by every instance and by the static methods, passed to each
     * PatchProxy.isSupport and accessDispatch call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "order_request_ids";

    /**
     * Column metadata for queries: each Property's ordinal equals the cursor offset used in
     * readEntity and is one less than its bindValues index, and only RequestUriKey is flagged as
     * the primary key.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final static Property RequestUriKey = new Property(0, String.class, "requestUriKey", true,
                "REQUEST_URI_KEY");
        public final static Property Ids = new Property(1, String.class, "ids", false, "IDS");
        public final static Property LastModified = new Property(2, Long.class, "lastModified", false,
                "LAST_MODIFIED");
        public final static Property Filter = new Property(3, String.class, "filter", false, "FILTER");
    }


    private OrderRequestIdsDao(DaoConfig config) {
        super(config);
        // The empty branch is the normal path: super(config) has already done all the setup.
        if (!PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "61b324809a8654dc8972bc7aaf3a5095", 4611686018427387904L)) {
        } else {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "61b324809a8654dc8972bc7aaf3a5095");
        }
    }

    public OrderRequestIdsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (!PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7f811e2252c1f1b3416e53a828c9b529", 4611686018427387904L)) {
        } else {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7f811e2252c1f1b3416e53a828c9b529");
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (!PatchProxy.isSupport(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "118c3e29f215bcf3ee1d4f8cfd4cc79a", 4611686018427387904L)) {
            // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running
            // it on a database that already has the table does not fail; with false, SQLite raises
            // an error in that case.
            db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'order_request_ids' (" + //
                    "'REQUEST_URI_KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: requestUriKey
                    "'IDS' TEXT," + // 1: ids
                    "'LAST_MODIFIED' INTEGER," + // 2: lastModified
                    "'FILTER' TEXT);"); // 3: filter
        } else {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "118c3e29f215bcf3ee1d4f8cfd4cc79a");
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (!PatchProxy.isSupport(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "83782a1f9f45f0b75507e9eed48d13f2", 4611686018427387904L)) {
            // The IF EXISTS clause is fixed, so dropping a table that is not there is not an
            // error.
            String sql = "DROP TABLE IF EXISTS 'order_request_ids'";
            db.execSQL(sql);
        } else {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "83782a1f9f45f0b75507e9eed48d13f2");
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, OrderRequestIds entity) {
        if (!PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "1e2f8aa8ea676a328ea29b29c26742e0", 4611686018427387904L)) {
            // A compiled statement can be reused for many entities, and null fields are skipped
            // below, so without clearing, a null field would keep the previous entity's value
            // instead of becoming NULL.
            stmt.clearBindings();

            String requestUriKey = entity.requestUriKey;
            if (requestUriKey != null) {
                // Bind indices are 1-based, so column 0 binds at 1; a null key stays unbound
                // (NULL), which the NOT NULL primary key rejects on insert.
                stmt.bindString(1, requestUriKey);
            }

            String ids = entity.ids;
            if (ids != null) {
                stmt.bindString(2, ids);
            }

            Long lastModified = entity.lastModified;
            if (lastModified != null) {
                // The null check above is what keeps this auto-unboxing of the Long from throwing.
                stmt.bindLong(3, lastModified);
            }

            String filter = entity.filter;
            if (filter != null) {
                stmt.bindString(4, filter);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "1e2f8aa8ea676a328ea29b29c26742e0");
        }
    }

    /** @inheritdoc */
    @Override
    public final String readKey(Cursor cursor, int offset) {
        if (!PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "b31b7ef02b23572bdaade7195c14c333", 4611686018427387904L)) {
            // offset is where this entity's columns start in the cursor row, so the key is read at
            // offset + 0; a NULL key comes back as null.
            return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        } else {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "b31b7ef02b23572bdaade7195c14c333");
        }
    }

    /** @inheritdoc */
    @Override
    public final OrderRequestIds readEntity(Cursor cursor, int offset) {
        if (!PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "7a4a45069f879bd7049bb5506a0b0b54", 4611686018427387904L)) {
            // Each column is tested with isNull first so that a NULL lastModified stays null
            // instead of being read as a number.
            OrderRequestIds entity = new OrderRequestIds( //
                    cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // requestUriKey
                    cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ids
                    cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // lastModified
                    cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // filter
            );
            return entity;
        } else {
            return (OrderRequestIds) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "7a4a45069f879bd7049bb5506a0b0b54");
        }
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, OrderRequestIds entity, int offset) {
        if (!PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "33abbc4f52beead698b21ea060a14977", 4611686018427387904L)) {
            // Overwrites all four fields of an existing entity in place, using the same offsets as
            // the constructing variant; any column that is NULL resets its field to null rather
            // than keeping the old value.
            entity.requestUriKey = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
            entity.ids = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
            entity.lastModified = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
            entity.filter = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        } else {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "33abbc4f52beead698b21ea060a14977");
        }
    }

    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(OrderRequestIds entity, long rowId) {
        if (!PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "e538d8450a46984a62f67f98e9db6281", 4611686018427387904L)) {
            // rowId is ignored because the key is the entity's own requestUriKey, so nothing
            // changes after insert and the same string is returned.
            return entity.requestUriKey;
        } else {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "e538d8450a46984a62f67f98e9db6281");
        }
    }

    /** @inheritdoc */
    @Override
    public final String getKey(OrderRequestIds entity) {
        if(!PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "b220e7d8e52698431ff6fd54782149f7", 4611686018427387904L)) {
            // A null entity yields a null key instead of a NullPointerException.
            if(entity != null) {
                return entity.requestUriKey;
            } else {
                return null;
            }
        } else {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "b220e7d8e52698431ff6fd54782149f7");
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be updated in place.
        return true;
    }

}

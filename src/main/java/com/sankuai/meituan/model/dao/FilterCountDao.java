/*
 * Maps FilterCount entities onto the SQLite table filterCount through greenDAO's AbstractDao,
 * keyed by a string the caller chooses. createTable and dropTable manage a three-column schema:
 * KEY_ID as the text primary key, DATA as a blob and LAST_MODIFIED as an integer. On writes,
 * AbstractDao passes a compiled statement to bindValues, which fills slots 1 to 3 from the
 * entity's fields. On reads, the readEntity and readKey overloads turn cursor rows back into
 * entities or keys, and getKey and updateKeyAfterInsert both yield keyId. All methods except
 * isEntityUpdateable first ask PatchProxy, through the static changeQuickRedirect field, whether
 * to hand the call off instead of running their own body.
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
 * DAO for table "filterCount".
 */
public class FilterCountDao extends AbstractDao<FilterCount, String> {
    /**
     * One static redirect shared by every instance and by the static createTable and dropTable;
     * each PatchProxy.isSupport check in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used, wrapped in single quotes, as the table name in both the CREATE and the DROP
     * statements.
     */
    public static final String TABLENAME = "filterCount";

    /**
     * Properties of entity FilterCount, with their column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Ordinal 0 and the true primary-key flag match KEY_ID; each ordinal equals the column's
         * position after offset in the readers, and is one less than its bind slot in bindValues,
         * because SQLite bindings start at 1.
         */
        public static final Property KeyId = new Property(0, String.class, "keyId", true, "KEY_ID");
        public static final Property Data = new Property(1, byte[].class, "data", false, "DATA");
        /**
         * A Long rather than a long, so a row can store NULL here and read it back as null.
         */
        public static final Property LastModified = new Property(2, Long.class,
                "lastModified", false, "LAST_MODIFIED");
    }

    /**
     * Takes only the config, without a session; like every patched method, it runs its own body
     * unless PatchProxy reports a redirect.
     */
    private FilterCountDao(DaoConfig config) {
        super(config);
        // In a constructor, super(config) has already run before the check, so a dispatched call
        // replaces only the part of the body after the base setup.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "4f70b616c583a45ced4158eb757444ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "4f70b616c583a45ced4158eb757444ba");
        }
    }

    public FilterCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "00a4b902e2658bcb7c7c36a6fae04f2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "00a4b902e2658bcb7c7c36a6fae04f2c");
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: createTable(db, true) runs CREATE TABLE IF NOT EXISTS 'filterCount' ('KEY_ID'
        // TEXT PRIMARY KEY NOT NULL ,'DATA' BLOB,'LAST_MODIFIED' INTEGER);, while with false
        // SQLite raises an error if the table already exists.
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "f8913ef9d0038ed89536fd296ff3fdf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "f8913ef9d0038ed89536fd296ff3fdf1");
            return;
        }
        // When the flag is set, the table is created with IF NOT EXISTS.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'" + TABLENAME + "' (" + //
                "'KEY_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: keyId
                "'DATA' BLOB," + // 1: data
                "'LAST_MODIFIED' INTEGER);"); // 2: lastModified
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "e757ae1e2b17a05632905d6f6931328b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "e757ae1e2b17a05632905d6f6931328b");
            return;
        }
        // The flag is not used; IF EXISTS is always part of the statement.
        String sql = "DROP TABLE IF EXISTS " + "'" + TABLENAME + "'";
        // Because the statement always carries IF EXISTS, dropping a table that is not there does
        // nothing instead of failing.
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FilterCount entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "3ff0ad569d64f076302cb462bcbc4b5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "3ff0ad569d64f076302cb462bcbc4b5b");
            return;
        }
        // The statement is reused across entities, and a null field below leaves its slot unbound;
        // without this clear, that slot would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        String keyId = entity.keyId;
        if (keyId != null) {
            // Slot 1 is KEY_ID; if keyId is null the slot stays NULL, which the NOT NULL primary
            // key rejects on insert.
            stmt.bindString(1, keyId);
        }

        byte[] data = entity.data;
        if (data != null) {
            stmt.bindBlob(2, data);
        }

        Long lastModified = entity.lastModified;
        if (lastModified != null) {
            // The Long is unboxed for bindLong only after the null check, so a null lastModified
            // is stored as NULL rather than raising an exception.
            stmt.bindLong(3, lastModified);
        }
    }

    @Override
    public final void readEntity(Cursor cursor, FilterCount entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(0)}, this, changeQuickRedirect, false, "70eb12051ab8f3d857b0668d5fa8844e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(0)}, this, changeQuickRedirect, false, "70eb12051ab8f3d857b0668d5fa8844e");
            return;
        }
        // Reads from column 0 on, whatever offset is given.
        entity.keyId = cursor.isNull(0) ? null : cursor.getString(0);
        entity.data = cursor.isNull(1) ? null : cursor.getBlob(1);
        // Checking isNull first keeps a NULL column as a null Long; Cursor.getLong on a NULL value
        // would return 0 instead.
        entity.lastModified = cursor.isNull(2) ? null : cursor.getLong(2);
    }

    @Override
    public final String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "d92229d79649ed35a920dc9fc5d342c1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "d92229d79649ed35a920dc9fc5d342c1");
        }
        // The key is the entity's first column, so for offset 3 this reads column 3, and a NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final String getKey(FilterCount entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "1d664d3cb323531e890124796c6935e0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "1d664d3cb323531e890124796c6935e0");
        }
        // A null entity gives a null key here rather than an exception.
        if (entity != null) {
            return entity.keyId;
        } else {
            return null;
        }
    }

    @Override
    public final FilterCount readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5208ff6091ef8448ea9958c1d3a55a39", 4611686018427387904L)) {
            return (FilterCount) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5208ff6091ef8448ea9958c1d3a55a39");
        }
        // The three columns are read from offset onward in keyId, data, lastModified order; for
        // example, with offset 2 it reads columns 2, 3 and 4.
        FilterCount entity = new FilterCount( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyId
                cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), // data
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // lastModified
        );
        return entity;
    }

    @Override
    public final String updateKeyAfterInsert(FilterCount entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "741f1c2b997f621d1eefbd6db0627bc2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "741f1c2b997f621d1eefbd6db0627bc2");
        }
        // The key is the caller's keyId, not the SQLite row id, so rowId is ignored and the
        // entity's key stays as it was set before the insert.
        return entity.keyId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be changed and written back, not only
        // inserted.
        return true;
    }

    private String getKeyId(FilterCount object) {
        // Shares its PatchProxy key with getKey. readRow, readFields, readKeyId and keyAfterInsert
        // likewise share keys with the matching overrides.
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "1d664d3cb323531e890124796c6935e0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "1d664d3cb323531e890124796c6935e0");
        }
        if (object != null) {
            return object.keyId;
        } else {
            return null;
        }
    }

    /**
     * Builds a new entity with the same column layout as readEntity(Cursor, int): keyId, data,
     * then lastModified, starting at offset.
     */
    private FilterCount readRow(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5208ff6091ef8448ea9958c1d3a55a39", 4611686018427387904L)) {
            return (FilterCount) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5208ff6091ef8448ea9958c1d3a55a39");
        }
        FilterCount entity = new FilterCount( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyId
                cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), // data
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // lastModified
        );
        return entity;
    }

    private void readFields(Cursor cursor, FilterCount entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "70eb12051ab8f3d857b0668d5fa8844e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "70eb12051ab8f3d857b0668d5fa8844e");
            return;
        }
        // Unlike readEntity(Cursor, FilterCount, int), this reads columns relative to offset.
        entity.keyId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.data = cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1);
        entity.lastModified = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /**
     * Reads the key column at offset, as readKey does, giving null for a NULL cell.
     */
    private String readKeyId(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "d92229d79649ed35a920dc9fc5d342c1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "d92229d79649ed35a920dc9fc5d342c1");
        }
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    private String keyAfterInsert(FilterCount object, long rowId) {
        if (PatchProxy.isSupport(new Object[]{object, new Long(rowId)}, this, changeQuickRedirect, false, "741f1c2b997f621d1eefbd6db0627bc2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{object, new Long(rowId)}, this, changeQuickRedirect, false, "741f1c2b997f621d1eefbd6db0627bc2");
        }
        // Like updateKeyAfterInsert, this returns the entity's own keyId and does not use rowId.
        return object.keyId;
    }
}

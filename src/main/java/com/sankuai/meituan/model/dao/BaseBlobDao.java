/*
 * Maps BaseBlob objects to the SQLite table 'BaseBlob' through greenDAO's AbstractDao, keyed by
 * the String column KEY. createTable and dropTable manage the schema. bindValues writes key, data
 * and lastModified into statement indexes 1 to 3, and readKey, both readEntity overloads and
 * fillEntity read them back from cursor positions in the same order. The key is supplied by the
 * entity, not by SQLite, so getKey, getKeyAfterInsert and updateKeyAfterInsert each return the
 * entity's key field and ignore the row id. Methods guarded by PatchProxy.isSupport skip their own
 * body when it returns true and return what PatchProxy.accessDispatch gives instead.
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

public class BaseBlobDao extends AbstractDao<BaseBlob, String> {
    /**
     * This name must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BaseBlob";
    /**
     * Every PatchProxy check in this class reads this static field, separate from the one in
     * Properties.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The ordinals give the column positions: Key 0, Data 1, LastModified 2. Only Key has the
         * primary-key flag (fourth argument) set to true.
         */
        public static final Property Data = new Property(1, byte[].class, "data", false, "DATA");
        public static final Property Key = new Property(0, String.class, "key", true, "KEY");
        public static final Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    // The flag is not used: the statement never contains IF NOT EXISTS.
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte((byte) 0)}, null, changeQuickRedirect, true, "413a25361b137bf1c0e1e69f4c5614a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte((byte) 0)}, null, changeQuickRedirect, true, "413a25361b137bf1c0e1e69f4c5614a6");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append("");
        // KEY is TEXT PRIMARY KEY NOT NULL, so an insert fails when the key is null or already
        // present. DATA and LAST_MODIFIED may be NULL.
        stringBuilder.append("'BaseBlob' ('KEY' TEXT PRIMARY KEY NOT NULL ,'DATA' BLOB,'LAST_MODIFIED' INTEGER);");
        // Without IF NOT EXISTS, execSQL throws when the table already exists.
        database.execSQL(stringBuilder.toString());
    }

    // The flag is not used: the statement always contains IF EXISTS.
    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte((byte) 1)}, null, changeQuickRedirect, true, "506b61923ceb86b892a2cd6d78811224", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte((byte) 1)}, null, changeQuickRedirect, true, "506b61923ceb86b892a2cd6d78811224");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE ");
        stringBuilder.append("IF EXISTS ");
        stringBuilder.append("'BaseBlob'");
        // With IF EXISTS, this does nothing when the table is absent.
        database.execSQL(stringBuilder.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement statement, BaseBlob baseBlob) {
        Object[] args = new Object[]{statement, baseBlob};
        ChangeQuickRedirect changeQuickRedirect = BaseBlobDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a0badf2134c863c2d8ba99ff978520bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{statement, baseBlob}, this, changeQuickRedirect, false, "a0badf2134c863c2d8ba99ff978520bb");
            return;
        }
        // The statement can be reused across rows. Clearing makes each unset field here store NULL
        // instead of the previous row's value.
        statement.clearBindings();
        String key = baseBlob.key;
        if (key != null) {
            // A null key leaves index 1 unbound, which the NOT NULL primary key then rejects. An
            // insert therefore needs a non-null key.
            statement.bindString(1, key);
        }
        byte[] data = baseBlob.data;
        if (data != null) {
            // An empty but non-null array is bound as a zero-length blob. Only null leaves DATA as
            // NULL.
            statement.bindBlob(2, data);
        }
        Long lastModified = baseBlob.lastModified;
        if (lastModified != null) {
            statement.bindLong(3, lastModified.longValue());
        }
    }

    @Override
    public final String readKey(Cursor cursor, int offset) {
        Object[] args = new Object[]{cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = BaseBlobDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cf8ea07714db21b2de55e0ce2d8dcc04", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "cf8ea07714db21b2de55e0ce2d8dcc04");
        }
        // KEY is the first column, so the key is read from offset itself. A NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final BaseBlob readEntity(Cursor cursor, int offset) {
        Object[] args = new Object[]{cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = BaseBlobDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "74c0b4a653cf0bcaf78c1c0e1f726acd", 4611686018427387904L)) {
            return (BaseBlob) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "74c0b4a653cf0bcaf78c1c0e1f726acd");
        }
        // Reads columns offset to offset+2 in constructor order key, data, lastModified. With
        // offset 2, for example, KEY comes from position 2 and LAST_MODIFIED from position 4. The
        // isNull checks turn SQL NULL into Java null.
        return new BaseBlob(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
    }

    /**
     * Fills an existing BaseBlob instead of creating one, reading the same three columns from
     * offset.
     */
    private void fillEntity(Cursor cursor, BaseBlob baseBlob, int offset) {
        Object[] args = new Object[]{cursor, baseBlob, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect = BaseBlobDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "73953a50c61c779c525d5ccf2aed59c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, baseBlob, new Integer(offset)}, this, changeQuickRedirect, false, "73953a50c61c779c525d5ccf2aed59c9");
            return;
        }
        // data and lastModified stay null unless their columns hold values.
        byte[] data = null;
        String key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        baseBlob.key = key;
        if (!cursor.isNull(offset + 1)) {
            data = cursor.getBlob(offset + 1);
        }
        baseBlob.data = data;
        Long lastModified = null;
        if (!cursor.isNull(offset + 2)) {
            lastModified = Long.valueOf(cursor.getLong(offset + 2));
        }
        baseBlob.lastModified = lastModified;
    }

    /**
     * The caller chose the key, so the row id SQLite assigned has no part in the result.
     */
    private String getKeyAfterInsert(BaseBlob baseBlob, long rowId) {
        Object[] args = new Object[]{baseBlob, new Long(rowId)};
        ChangeQuickRedirect changeQuickRedirect = BaseBlobDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "14f2f2b93799d90a81e9f7368c0a4106", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{baseBlob, new Long(rowId)}, this, changeQuickRedirect, false, "14f2f2b93799d90a81e9f7368c0a4106");
        }
        return baseBlob.key;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns the constant true.
        return true;
    }

    /**
     * This constructor gets no DaoSession. The patch check follows super, because Java requires
     * the super call to come first.
     */
    private BaseBlobDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "b3d45caa31f97d8a739929ec764d4b2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "b3d45caa31f97d8a739929ec764d4b2b");
        }
    }

    public BaseBlobDao(DaoConfig config, DaoSession daoSession) {
        // This constructor passes the session to AbstractDao along with the config.
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7e7f8a7e69fa8ed34a7bf05b42aea377", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7e7f8a7e69fa8ed34a7bf05b42aea377");
        }
    }

    @Override
    public final String getKey(BaseBlob baseBlob) {
        Object[] args = new Object[]{baseBlob};
        ChangeQuickRedirect changeQuickRedirect = BaseBlobDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9e7c18085ea3b68811ffe85d17b89a87", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{baseBlob}, this, changeQuickRedirect, false, "9e7c18085ea3b68811ffe85d17b89a87");
        }
        // A null entity gives null rather than throwing.
        return baseBlob != null ? baseBlob.key : null;
    }

    // Reads the columns from position 0, whatever offset is passed.
    @Override
    public final void readEntity(Cursor cursor, BaseBlob baseBlob, int offset) {
        Object[] args = new Object[]{cursor, baseBlob, new Integer(0)};
        ChangeQuickRedirect changeQuickRedirect = BaseBlobDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "73953a50c61c779c525d5ccf2aed59c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, baseBlob, new Integer(0)}, this, changeQuickRedirect, false, "73953a50c61c779c525d5ccf2aed59c9");
            return;
        }
        byte[] data = null;
        // Fixed positions 0 to 2 follow the table's column order.
        String key = cursor.isNull(0) ? null : cursor.getString(0);
        baseBlob.key = key;
        if (!cursor.isNull(1)) {
            data = cursor.getBlob(1);
        }
        baseBlob.data = data;
        Long lastModified = null;
        if (!cursor.isNull(2)) {
            lastModified = Long.valueOf(cursor.getLong(2));
        }
        baseBlob.lastModified = lastModified;
    }

    /**
     * Same as getKeyAfterInsert, and rowId is not used. The entity must be non-null here, since it
     * is read without the check getKey makes.
     */
    @Override
    public final String updateKeyAfterInsert(BaseBlob entity, long rowId) {
        Object[] args = new Object[]{entity, new Long(rowId)};
        ChangeQuickRedirect changeQuickRedirect = BaseBlobDao.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "14f2f2b93799d90a81e9f7368c0a4106", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "14f2f2b93799d90a81e9f7368c0a4106");
        }
        return entity.key;
    }
}

/*
 * Maps DailyRecommend entities to the SQLite table "DailyRecommend" for greenDAO's AbstractDao,
 * with a caller-supplied text key, a blob payload and an integer timestamp. The column order key,
 * data, lastModified is shared by createTable, by the Properties ordinals 0 to 2, by bindValues'
 * 1-based bind positions and by the cursor offsets in the read methods. Changing one therefore
 * means changing all of them. Most methods first ask PatchProxy whether a patch applies. If it
 * does, they return the dispatched result instead of running their own body.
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
 * The second type argument is the key type, a String matching the TEXT primary key column.
 */
public class DailyRecommendDao extends AbstractDao<DailyRecommend, String> {
    /**
     * Passed to every PatchProxy check below, together with a per-call string and a static or
     * instance flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The create and drop SQL spell out the same table name literally, so renaming it means
     * editing those strings too.
     */
    public static final String TABLENAME = "DailyRecommend";

    /**
     * The first argument of each Property is its column ordinal and cursor offset, and the last is
     * the SQL column name used in createTable.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Data;
        public static final Property Key;
        public static final Property LastModified;

        static {
            // The only property flagged as primary key; ordinal 0 is why readKey reads offset i +
            // 0.
            Key = new Property(0, String.class, "key", true, "KEY");
            Data = new Property(1, byte[].class, "data", false, "DATA");
            // Boxed Long, so a NULL column can be represented as null rather than 0.
            LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
        }
    }

    private DailyRecommendDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "b774e39c91b6050d788f8ce997e80bc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "b774e39c91b6050d788f8ce997e80bc4");
        }
    }

    /**
     * Java runs super first, so the base class is always initialised even when a patch takes over
     * the rest.
     */
    public DailyRecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "27bb15b906a09f14775607504b498d33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "27bb15b906a09f14775607504b498d33");
        }
    }

    // The flag is not used; the table is always created without "IF NOT EXISTS".
    public static void createTable(SQLiteDatabase database, boolean z) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte((byte) 0)}, null, changeQuickRedirect, true, "1f3f6eb4b69749299628c4f1fd36dd6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte((byte) 0)}, null, changeQuickRedirect, true, "1f3f6eb4b69749299628c4f1fd36dd6c");
            return;
        }
        // The column order here must match the Properties ordinals and the bind positions 1 to 3
        // in bindValues.
        database.execSQL(new StringBuilder().append("CREATE TABLE ").append("").append("'DailyRecommend' ('KEY' TEXT PRIMARY KEY NOT NULL ,'DATA' BLOB,'LAST_MODIFIED' INTEGER);").toString());
    }

    public static void dropTable(SQLiteDatabase database, boolean z) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte((byte) 1)}, null, changeQuickRedirect, true, "bd326229604487e4ee577f022e75232e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte((byte) 1)}, null, changeQuickRedirect, true, "bd326229604487e4ee577f022e75232e");
        } else {
            // IF EXISTS keeps the drop from failing when the table was never created.
            database.execSQL("DROP TABLE IF EXISTS 'DailyRecommend'");
        }
    }

    @Override
    public final void bindValues(SQLiteStatement statement, DailyRecommend dailyRecommend) {
        if (PatchProxy.isSupport(new Object[]{statement, dailyRecommend}, this, changeQuickRedirect, false, "203f15a029a6cff1768020e94e557c9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{statement, dailyRecommend}, this, changeQuickRedirect, false, "203f15a029a6cff1768020e94e557c9b");
            return;
        }
        // Null fields are skipped rather than bound, so clearing is what makes them NULL; without
        // it, a reused statement would keep the previous entity's value in that slot.
        statement.clearBindings();
        // SQLite bind positions are 1-based: key is 1, data is 2 and lastModified is 3.
        String key = dailyRecommend.key;
        if (key != null) {
            statement.bindString(1, key);
        }
        byte[] data = dailyRecommend.data;
        if (data != null) {
            statement.bindBlob(2, data);
        }
        Long lastModified = dailyRecommend.lastModified;
        if (lastModified != null) {
            statement.bindLong(3, lastModified.longValue());
        }
    }

    @Override
    public final String readKey(Cursor cursor, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "99a3aa28ece9a1f59b6e836c1f9d3b85", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "99a3aa28ece9a1f59b6e836c1f9d3b85");
        }
        // i is the offset of this entity's first column in the cursor, so with i = 0 the key is
        // read from column 0.
        return cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
    }

    @Override
    public final DailyRecommend readEntity(Cursor cursor, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "5ddacf51eb55f047901a7c0c5aaa3c81", 4611686018427387904L)) {
            return (DailyRecommend) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "5ddacf51eb55f047901a7c0c5aaa3c81");
        }
        // Each column is tested with isNull first, so NULL becomes null instead of a default
        // value. With i = 3, key comes from column 3, data from 4 and lastModified from 5.
        return new DailyRecommend(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1), cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2)));
    }

    /**
     * Overwrites every field of an existing entity, including setting a field to null where its
     * column is NULL.
     */
    private void fillEntity(Cursor cursor, DailyRecommend dailyRecommend, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, dailyRecommend, new Integer(i)}, this, changeQuickRedirect, false, "26461de8f3ecef4d85561809a426cb5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, dailyRecommend, new Integer(i)}, this, changeQuickRedirect, false, "26461de8f3ecef4d85561809a426cb5d");
            return;
        }
        dailyRecommend.key = cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
        dailyRecommend.data = cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1);
        dailyRecommend.lastModified = cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2));
    }

    @Override
    public final String updateKeyAfterInsert(DailyRecommend dailyRecommend, long rowId) {
        if (PatchProxy.isSupport(new Object[]{dailyRecommend, new Long(rowId)}, this, changeQuickRedirect, false, "6e8e73563009c60217f8144d90e7a0ca", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dailyRecommend, new Long(rowId)}, this, changeQuickRedirect, false, "6e8e73563009c60217f8144d90e7a0ca");
        }
        // rowId is ignored, because the primary key is the entity's own text key and not SQLite's
        // rowid.
        return dailyRecommend.key;
    }

    @Override
    public final String getKey(DailyRecommend dailyRecommend) {
        if (PatchProxy.isSupport(new Object[]{dailyRecommend}, this, changeQuickRedirect, false, "6d30ac5e1e7e46376e03aae122a8b2a8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dailyRecommend}, this, changeQuickRedirect, false, "6d30ac5e1e7e46376e03aae122a8b2a8");
        }
        // A null entity yields a null key instead of throwing.
        if (dailyRecommend != null) {
            return dailyRecommend.key;
        }
        return null;
    }

    // Always reads from the first three columns.
    @Override
    public final void readEntity(Cursor cursor, DailyRecommend dailyRecommend, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, dailyRecommend, new Integer(0)}, this, changeQuickRedirect, false, "26461de8f3ecef4d85561809a426cb5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, dailyRecommend, new Integer(0)}, this, changeQuickRedirect, false, "26461de8f3ecef4d85561809a426cb5d");
            return;
        }
        // Every field is overwritten, so a NULL column clears a value the entity already had.
        dailyRecommend.key = cursor.isNull(0) ? null : cursor.getString(0);
        dailyRecommend.data = cursor.isNull(1) ? null : cursor.getBlob(1);
        dailyRecommend.lastModified = cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
    }

    @Override
    public final boolean isEntityUpdateable() {
        // There is no patch check here, so this always reports that rows may be updated.
        return true;
    }
}

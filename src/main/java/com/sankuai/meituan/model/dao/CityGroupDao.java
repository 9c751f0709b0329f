/*
 * Maps the CityGroup table, an autoincrement _id and AREA_NAME, onto CityGroup objects.
 * attachEntity links each entity to the daoSession field and to that session's cityGroupDao,
 * readKey and readEntity read a cursor row from column 0 on, and createTable and dropTable manage
 * the schema. While daoSession is null, every attached entity gets a null session and a null
 * myDao.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.a_2;
import de.greenrobot.dao.Property;

public class CityGroupDao extends a_2 {


    /**
     * Index 0 maps to the "_id" column here, not "ID". Both indexes must stay in step with
     * createTable and readEntity.
     */
    public static class Properties{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Long matches the 64-bit _id column that readKey and readEntity read with getLong.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AreaName = new Property(1, String.class, "areaName", false, "AREA_NAME");
    }

    public static final String TABLENAME = "CityGroup";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Protected, so it can be called only from this package or a subclass; both superclass
     * arguments are null.
     */
    protected CityGroupDao() {
        super(null, null);
    }

    /**
     * Read only by attachEntity, which copies it onto each entity.
     */
    private DaoSession daoSession;

    @Override
    public final void attachEntity(Object o) {
        // The cast comes before the redirect check, so an argument that is not a CityGroup throws
        // ClassCastException even when a redirect exists.
        CityGroup entity = (CityGroup) o;
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "18b3a5fd5c91950aebe4061d2ce20582", 4611686018427387904L, new Class[] { CityGroup.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { entity }, this, changeQuickRedirect, false, "18b3a5fd5c91950aebe4061d2ce20582", new Class[] { CityGroup.class }, Void.TYPE);
            return;
        }
        // The superclass handles its part first; then the entity gets the session and, through it,
        // the session's cityGroupDao as myDao.
        super.attachEntity(entity);
        entity.daoSession = daoSession;
        entity.myDao = daoSession != null ? daoSession.cityGroupDao : null;
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(0)}, this, changeQuickRedirect, false, "05003408b6618574832c3aa96f7b55b8", 4611686018427387904L, new Class[] { Cursor.class, Integer.TYPE }, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[] { cursor, new Integer(0) }, this, changeQuickRedirect, false, "05003408b6618574832c3aa96f7b55b8", new Class[] { Cursor.class, Integer.TYPE }, Long.class);
        }
        // Reads absolute column 0 for any offset, and a NULL _id gives null rather than a number.
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }


    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(0)}, this, changeQuickRedirect, false, "84ed2df5ebc100a84219cafe7b1ba83f", 4611686018427387904L, new Class[] { Cursor.class, Integer.TYPE }, CityGroup.class)) {
            return (CityGroup) PatchProxy.accessDispatch(new Object[] { cursor, new Integer(0) }, this, changeQuickRedirect, false, "84ed2df5ebc100a84219cafe7b1ba83f", new Class[] { Cursor.class, Integer.TYPE }, CityGroup.class);
        }
        // Reads columns 0 and 1 directly; example: a row (7, NULL) becomes a CityGroup with id 7
        // and a null areaName.
        return new CityGroup(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
                cursor.isNull(1) ? null : cursor.getString(1)
        );
    }



    /** @throws android.database.sqlite.SQLiteException */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // the flag is ignored: the table is always created without IF NOT EXISTS
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "eea32599e2aee9d8d52a90d603159b93", 4611686018427387904L, new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { db, new Byte((byte) 0) }, null, changeQuickRedirect, true, "eea32599e2aee9d8d52a90d603159b93", new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row; without IF NOT EXISTS
        // a second call on the same database throws SQLiteException.
        db.execSQL("CREATE TABLE '" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'AREA_NAME' TEXT);"); // 1: areaName
    }

    /** @throws android.database.sqlite.SQLiteException */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // the flag is ignored: the table is always dropped with IF EXISTS
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "c3a02770b6b0c0ca3463cf4f369c5555", 4611686018427387904L, new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { db, new Byte((byte) 1) }, null, changeQuickRedirect, true, "c3a02770b6b0c0ca3463cf4f369c5555", new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        // Example: dropTable(db, false) still runs DROP TABLE IF EXISTS 'CityGroup' and succeeds
        // when the table is absent.
        String sql = "DROP TABLE IF EXISTS '" + TABLENAME + "'";
        db.execSQL(sql);
    }

}

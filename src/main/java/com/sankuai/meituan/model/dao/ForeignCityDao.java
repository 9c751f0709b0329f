/*
 * Maps the ForeignCity table, nine columns from _id to a required CITY_GROUP_ID, onto ForeignCity
 * objects. Properties, createTable and readEntity share one column order; attachEntity links each
 * entity to the daoSession field and that session's foreignCityDao; readKey and readEntity read a
 * cursor row from column 0 on; createTable and dropTable manage the schema. While daoSession is
 * null, attached entities get a null session and a null myDao.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.a_2;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.Query;

public class ForeignCityDao extends a_2 {


    /**
     * Indexes must match createTable and readEntity. CityGroupId uses primitive long to match its
     * NOT NULL column, while every other property is boxed and may be null.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Id is the primary key and Long, matching the _id column read with getLong.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Rank = new Property(1, String.class, "rank", false, "RANK");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Lat and Lng are Double to match the REAL columns; a NULL coordinate reads as null, not
         * 0.0.
         */
        public static final Property Lat = new Property(3, Double.class, "lat", false, "LAT");
        public static final Property Lng = new Property(4, Double.class, "lng", false, "LNG");
        public static final Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        /**
         * IsOpen is Boolean but lives in an INTEGER column, and readEntity turns any non-zero
         * value into true.
         */
        public static final Property IsOpen = new Property(6, Boolean.class, "isOpen", false, "IS_OPEN");
        public static final Property DivisionStr = new Property(7, String.class, "divisionStr", false, "DIVISION_STR");
        public static final Property CityGroupId = new Property(8, long.class, "cityGroupId", false, "CITY_GROUP_ID");
    }

    public static final String TABLENAME = "ForeignCity";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only by attachEntity, which copies it onto each entity.
     */
    private DaoSession daoSession;


    private Query<ForeignCity> cityGroup_CityListQuery;
    private String selectDeep;

    /**
     * Protected, so it can be called only from this package or a subclass; both superclass
     * arguments are null.
     */
    protected ForeignCityDao() {
        super(null, null);
    }

    @Override
    public final void attachEntity(Object o) {
        // The cast comes before the redirect check, so an argument that is not a ForeignCity
        // throws ClassCastException even when a redirect exists.
        ForeignCity entity = (ForeignCity) o;
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "abcedeea3dc3a23c3bfab81320e0a6be", 4611686018427387904L, new Class[] { ForeignCity.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { entity }, this, changeQuickRedirect, false, "abcedeea3dc3a23c3bfab81320e0a6be", new Class[] { ForeignCity.class }, Void.TYPE);
            return;
        }
        // The superclass handles its part first; then the entity gets the session and, through it,
        // the session's foreignCityDao as myDao.
        super.attachEntity(entity);
        entity.daoSession = daoSession;
        entity.myDao = daoSession != null ? daoSession.foreignCityDao : null;
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(0)}, this, changeQuickRedirect, false, "13289c3707c7700d27bbf85d6fa3a06f", 4611686018427387904L, new Class[] { Cursor.class, Integer.TYPE }, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[] { cursor, new Integer(0) }, this, changeQuickRedirect, false, "13289c3707c7700d27bbf85d6fa3a06f", new Class[] { Cursor.class, Integer.TYPE }, Long.class);
        }
        // Reads absolute column 0 for any offset; a NULL _id gives null.
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }


    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(0)}, this, changeQuickRedirect, false, "41122b5cd750df3e2e606c90f6de2aee", 4611686018427387904L, new Class[] { Cursor.class, Integer.TYPE }, ForeignCity.class)) {
            return (ForeignCity) PatchProxy.accessDispatch(new Object[] { cursor, new Integer(0) }, this, changeQuickRedirect, false, "41122b5cd750df3e2e606c90f6de2aee", new Class[] { Cursor.class, Integer.TYPE }, ForeignCity.class);
        }
        // Every column but the last is null-checked into a boxed value; example: IS_OPEN 2 gives
        // TRUE, 0 gives FALSE, NULL gives null. CITY_GROUP_ID is read with a bare getLong since
        // its column is NOT NULL and the constructor takes a long.
        return new ForeignCity(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
                cursor.isNull(1) ? null : cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getString(2),
                cursor.isNull(3) ? null : Double.valueOf(cursor.getDouble(3)),
                cursor.isNull(4) ? null : Double.valueOf(cursor.getDouble(4)),
                cursor.isNull(5) ? null : cursor.getString(5),
                cursor.isNull(6) ? null : Boolean.valueOf(cursor.getShort(6) != 0),
                cursor.isNull(7) ? null : cursor.getString(7),
                cursor.getLong(8)
        );
    }

    /**
     * The statement has no IF NOT EXISTS, so calling this on a database that already holds
     * ForeignCity throws SQLiteException; drop the table first when rebuilding.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // the flag is ignored: the table is always created without IF NOT EXISTS
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "5a14d6b2d2fdf17e4848e6c699fd3054", 4611686018427387904L, new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { db, new Byte((byte) 0) }, null, changeQuickRedirect, true, "5a14d6b2d2fdf17e4848e6c699fd3054", new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        // _id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of
        // the highest deleted row. LAT and LNG are REAL to hold the doubles read in readEntity.
        // CITY_GROUP_ID NOT NULL makes an insert without a group id fail.
        db.execSQL("CREATE TABLE '" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'RANK' TEXT," + // 1: rank
                "'NAME' TEXT," + // 2: name
                "'LAT' REAL," + // 3: lat
                "'LNG' REAL," + // 4: lng
                "'PINYIN' TEXT," + // 5: pinyin
                "'IS_OPEN' INTEGER," + // 6: isOpen
                "'DIVISION_STR' TEXT," + // 7: divisionStr
                "'CITY_GROUP_ID' INTEGER NOT NULL );"); // 8: cityGroupId
    }

    /** @throws android.database.sqlite.SQLiteException */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // the flag is ignored: the table is always dropped with IF EXISTS
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "5214cfdbc0bcbad93c92257522db07eb", 4611686018427387904L, new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { db, new Byte((byte) 1) }, null, changeQuickRedirect, true, "5214cfdbc0bcbad93c92257522db07eb", new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        // Example: dropTable(db, false) still runs DROP TABLE IF EXISTS 'ForeignCity' and succeeds
        // when the table is absent.
        String sql = "DROP TABLE IF EXISTS '" + TABLENAME + "'";
        db.execSQL(sql);
    }

}

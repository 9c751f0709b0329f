/*
 * Maps GpsPoint entities to rows of the GPS_POINT SQLite table through greenDAO's AbstractDao,
 * which calls these overrides when it creates, binds and loads rows. The Properties ordinals 0 to
 * 10 set the column order. createTable declares the columns in that order, bindValues fills
 * statement parameters 1 to 11, and both readEntity methods read cursor columns offset+0 to
 * offset+10, so a column that is added or moved must change all four together. _id is an INTEGER
 * PRIMARY KEY, so an insert without an id gets a SQLite row id, which updateKeyAfterInsert writes
 * back into the entity. Each method except isEntityUpdateable first asks PatchProxy about
 * patchRedirect and, when it reports a redirect, returns the dispatched result instead of running
 * its own body.
 */
package com.meituan.qcs.r.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GpsPointDao extends AbstractDao<GpsPoint, Long> {
    /**
     * Static hook passed to every PatchProxy check in this class; the static createTable and
     * dropTable pass null as the target instance because they have no this.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Matches the quoted table name written literally in createTable and dropTable, so renaming
     * the table means changing those strings too.
     */
    public static final String TABLENAME = "GPS_POINT";

    /**
     * Column descriptors greenDAO uses to name columns; each first argument is the cursor column
     * index relative to offset and is one less than the bind position, and only id is flagged as
     * the primary key, stored in column _id.
     */
    public static class Properties {

        public final static Property id = new Property(0, Long.class, "id", true, "_id");

        public final static Property longitude = new Property(1, Double.class, "longitude", false, "LONGITUDE");

        public final static Property latitude = new Property(2, java.util.Date.class, "latitude", false, "LATITUDE");

        public final static Property direction = new Property(3, Float.class, "direction", false, "DIRECTION");

        public final static Property speed = new Property(4, Float.class, "speed", false, "SPEED");

        public final static Property timeStamp = new Property(5, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property errorNo = new Property(7, Integer.class, "errorNo", false, "ERROR_NO");
        public final static Property accuracy = new Property(8, Float.class, "accuracy", false, "ACCURACY");
        /**
         * provider is the only column that createTable declares NOT NULL, which is why bindValues
         * binds it without a null check and readEntity reads it without isNull.
         */
        public final static Property provider = new Property(9, String.class, "provider", false, "PROVIDER");
        public final static Property altitude = new Property(10, Double.class, "altitude", false, "ALTITUDE");

    }


    /**
     * super runs first, so AbstractDao is already set up from config and session before the patch
     * check; the check has no return because nothing follows it.
     */
    public GpsPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, patchRedirect, false, "7622dcc1542d28b0b958be5cb5f39a63", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, patchRedirect, false, "7622dcc1542d28b0b958be5cb5f39a63", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Creates the underlying database table.
     * When the flag is set, the statement carries IF NOT EXISTS.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When PatchProxy reports a redirect for this static method, the dispatched call runs and
        // the CREATE statement is never issued.
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 0)}, null, patchRedirect, true, "3aa4407d7c140533b4121bbdb8a20f31", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 0)}, null, patchRedirect, true, "3aa4407d7c140533b4121bbdb8a20f31", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Every column except PROVIDER accepts NULL. Without the flag, running this on a database
        // that already has GPS_POINT makes SQLite reject the statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The trailing numbers are the Properties ordinals; bindValues uses each ordinal plus one
        // as its parameter position, e.g. PROVIDER at ordinal 9 binds at position 10.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_POINT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LONGITUDE\" REAL," + // 1: longitude
                "\"LATITUDE\" INTEGER," + // 2: latitude
                "\"DIRECTION\" REAL," + // 3: direction
                "\"SPEED\" REAL," + // 4: speed
                "\"TIME_STAMP\" INTEGER," + // 5: timeStamp
                "\"STATUS\" INTEGER," + // 6: status
                "\"ERROR_NO\" INTEGER," + // 7: errorNo
                "\"ACCURACY\" REAL," + // 8: accuracy
                "\"PROVIDER\" TEXT NOT NULL ," + // 9: provider
                "\"ALTITUDE\" REAL);"); // 10: altitude
    }

    /**
     * Drops the underlying database table.
     * The flag is not used; the statement always carries IF EXISTS.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 1)}, null, patchRedirect, true, "a4d10d2f7e888707422e46fc605511ff", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 1)}, null, patchRedirect, true, "a4d10d2f7e888707422e46fc605511ff", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // IF EXISTS turns a drop of a missing table into a no-op instead of an SQLite error.
        String sql = "DROP TABLE IF EXISTS \"GPS_POINT\"";
        db.execSQL(sql);
    }

    /**
     * Fills an Android SQLiteStatement for insert or update; positions 1 to 11 follow the column
     * order of createTable.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, GpsPoint entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "36013567a6207be84c3ecea28e0f9012", 4611686018427387904L, new Class[]{SQLiteStatement.class, GpsPoint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "36013567a6207be84c3ecea28e0f9012", new Class[]{SQLiteStatement.class, GpsPoint.class}, Void.TYPE);
            return;
        }
        // A null field is skipped rather than bound, so without clearing first a reused statement
        // would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.id;
        // With no id, parameter 1 stays NULL and SQLite picks a new row id for the INTEGER PRIMARY
        // KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double longitude = entity.longitude;
        if (longitude != null) {
            stmt.bindDouble(2, longitude);
        }

        java.util.Date latitude = entity.latitude;
        if (latitude != null) {
            stmt.bindLong(3, latitude.getTime());
        }

        Float direction = entity.direction;
        if (direction != null) {
            // Float fields are widened to double for REAL columns; e.g. 1.1f is stored as
            // 1.100000023841858, not 1.1.
            stmt.bindDouble(4, direction);
        }

        Float speed = entity.speed;
        if (speed != null) {
            stmt.bindDouble(5, speed);
        }

        Long timeStamp = entity.timeStamp;
        if (timeStamp != null) {
            stmt.bindLong(6, timeStamp);
        }

        Integer status = entity.status;
        if (status != null) {
            stmt.bindLong(7, status);
        }

        Integer errorNo = entity.errorNo;
        if (errorNo != null) {
            stmt.bindLong(8, errorNo);
        }

        Float accuracy = entity.accuracy;
        if (accuracy != null) {
            stmt.bindDouble(9, accuracy);
        }
        // Unconditional: SQLiteStatement.bindString throws IllegalArgumentException for null, so
        // provider must be set before any insert or update.
        stmt.bindString(10, entity.provider);

        Double altitude = entity.altitude;
        if (altitude != null) {
            stmt.bindDouble(11, altitude);
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, but against greenDAO's DatabaseStatement
     * abstraction; the two bodies must stay identical.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, GpsPoint entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "50d561dc87c81f7fba539a2508c20438", 4611686018427387904L, new Class[]{DatabaseStatement.class, GpsPoint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "50d561dc87c81f7fba539a2508c20438", new Class[]{DatabaseStatement.class, GpsPoint.class}, Void.TYPE);
            return;
        }
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double longitude = entity.longitude;
        if (longitude != null) {
            stmt.bindDouble(2, longitude);
        }

        java.util.Date latitude = entity.latitude;
        if (latitude != null) {
            stmt.bindLong(3, latitude.getTime());
        }

        Float direction = entity.direction;
        if (direction != null) {
            stmt.bindDouble(4, direction);
        }

        Float speed = entity.speed;
        if (speed != null) {
            stmt.bindDouble(5, speed);
        }

        Long timeStamp = entity.timeStamp;
        if (timeStamp != null) {
            stmt.bindLong(6, timeStamp);
        }

        Integer status = entity.status;
        if (status != null) {
            stmt.bindLong(7, status);
        }

        Integer errorNo = entity.errorNo;
        if (errorNo != null) {
            stmt.bindLong(8, errorNo);
        }

        Float accuracy = entity.accuracy;
        if (accuracy != null) {
            stmt.bindDouble(9, accuracy);
        }
        // provider is again passed without a null check, so a null provider reaches the statement
        // as is.
        stmt.bindString(10, entity.provider);

        Double altitude = entity.altitude;
        if (altitude != null) {
            stmt.bindDouble(11, altitude);
        }
    }

    @Override
    public Long getKey(GpsPoint entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "0a22691a32558bb0fc77001e0c333c56", 4611686018427387904L, new Class[]{GpsPoint.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "0a22691a32558bb0fc77001e0c333c56", new Class[]{GpsPoint.class}, Long.class);
        }
        // Null-tolerant: a null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GpsPoint entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "dbbb2ba35c8c0fd9a22c37a7c5d98402", 4611686018427387904L, new Class[]{GpsPoint.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "dbbb2ba35c8c0fd9a22c37a7c5d98402", new Class[]{GpsPoint.class}, Boolean.TYPE)).booleanValue();
        }
        // Unlike getKey, a null entity throws NullPointerException here; an entity whose id is
        // still null counts as having no key.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public GpsPoint readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "bc12b1768c4da6cfe5ae38eafad3ab9c", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, GpsPoint.class)) {
            return (GpsPoint) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "bc12b1768c4da6cfe5ae38eafad3ab9c", new Class[]{Cursor.class, Integer.TYPE}, GpsPoint.class);
        }
        // Each nullable column is tested with isNull first, because Cursor getters cannot return
        // null and would otherwise turn NULL into some number; offset lets the row start
        // mid-cursor, e.g. offset 3 reads id from column 3 and altitude from column 13.
        GpsPoint entity = new GpsPoint(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // longitude
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // latitude
                cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // direction
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // speed
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // timeStamp
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // errorNo
                cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // accuracy
                cursor.getString(offset + 9), // provider
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10) // altitude
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GpsPoint entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "762b83093e1c65bb2ea302af1b8a007b", 4611686018427387904L, new Class[]{Cursor.class, GpsPoint.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "762b83093e1c65bb2ea302af1b8a007b", new Class[]{Cursor.class, GpsPoint.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites every field of the given entity, so a field that is NULL in the row becomes
        // null even if it held a value before.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.longitude = cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1);
        entity.latitude = cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2));
        entity.direction = cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3);
        entity.speed = cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4);
        entity.timeStamp = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.status = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.errorNo = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.accuracy = cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8);
        entity.provider = cursor.getString(offset + 9);
        entity.altitude = cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "ab3e2aa22a8c03adcdf191c6abe3c04c", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "ab3e2aa22a8c03adcdf191c6abe3c04c", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        }
        // Reads only the key column, so a row's key is found without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(GpsPoint entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "49e495c88faeb19e971eaec9e6bcd2fa", 4611686018427387904L, new Class[]{GpsPoint.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "49e495c88faeb19e971eaec9e6bcd2fa", new Class[]{GpsPoint.class, Long.TYPE}, Long.class);
        }
        // For an INTEGER PRIMARY KEY table the row id is the _id value, so the entity now holds
        // the key it was stored under; e.g. inserting with no id into an empty table gives rowId
        // 1, and id becomes 1.
        entity.id = rowId;
        return rowId;
    }
}

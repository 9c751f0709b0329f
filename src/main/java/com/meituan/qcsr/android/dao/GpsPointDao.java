/*
 * Maps GpsPoint entities to and from the GPS_POINT SQLite table for greenDAO. The Properties
 * ordinals fix the column positions: createTable declares the eleven columns in that order,
 * bindValues writes entity fields to statement parameters 1 to 11, and readKey and readEntity read
 * cursor columns offset+0 to offset+10. AbstractDao calls these hooks, and after an insert it
 * calls updateKeyAfterInsert so the entity takes on its generated row id. Every method other than
 * the constructor and isEntityUpdateable first checks the shared static changeQuickRedirect and,
 * if PatchProxy supports the call, hands it to PatchProxy instead of running its own body.
 */
package com.meituan.qcsr.android.dao;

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

/**
  * DAO for table "GPS_POINT".
 */
public class GpsPointDao extends AbstractDao<GpsPoint, Long> {
	/**
	 * Properties of entity GpsPoint.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 is the primary key, mapped to column _id. Ordinals double as zero-based cursor
		 * offsets from the row's start, while bind indexes are the ordinal plus one.
		 */
		public final static Property id = new Property(0, Long.class, "id", true, "_id");

		public final static Property longitude = new Property(1, Double.class, "longitude", false, "LONGITUDE");

		/**
		 * latitude is typed Date, so it is stored in an INTEGER column as the millisecond value
		 * from Date.getTime() and rebuilt with new Date(long) on read.
		 */
		public final static Property latitude = new Property(2, Date.class, "latitude", false, "LATITUDE");

		public final static Property direction = new Property(3, Float.class, "direction", false, "DIRECTION");

		public final static Property speed = new Property(4, Float.class, "speed", false, "SPEED");

		public final static Property timeStamp = new Property(5, Long.class, "timeStamp", false, "TIME_STAMP");

		public final static Property status = new Property(6, Integer.class, "status", false, "STATUS");

		public final static Property errorNo = new Property(7, Integer.class, "errorNo", false, "ERROR_NO");

		public final static Property accuracy = new Property(8, Float.class, "accuracy", false, "ACCURACY");

		/**
		 * provider is the only column declared NOT NULL, and the bind and read code below handles
		 * it without null checks.
		 */
		public final static Property provider = new Property(9, String.class, "provider", false, "PROVIDER");

		public final static Property altitude = new Property(10, Double.class, "altitude", false, "ALTITUDE");
	}

	/**
	 * Shared by all instances and by the static methods; while it is null, every guarded method
	 * runs its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public final static String TABLENAME = "GPS_POINT";
	
	public GpsPointDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{db, new Boolean(ifNotExists)}, null, changeQuickRedirect, true, 7121)){PatchProxy.accessDispatchVoid(new Object[]{db, new Boolean(ifNotExists)}, null, changeQuickRedirect, true, 7121);}else {
		// With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "GPS_POINT" (...),
		// so calling it on an existing schema does nothing; with false, SQLite raises an error if
		// the table already exists.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Column order must match the Properties ordinals because reads use fixed offsets.
		// Declaring _id as INTEGER PRIMARY KEY lets SQLite assign the row id when no id is bound.
		db.execSQL("CREATE TABLE " + constraint + "\"GPS_POINT\" (" + //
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
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{db, new Boolean(ifExists)}, null, changeQuickRedirect, true, 7122)){PatchProxy.accessDispatchVoid(new Object[]{db, new Boolean(ifExists)}, null, changeQuickRedirect, true, 7122);}else {
		// With ifExists false this yields DROP TABLE "GPS_POINT", which fails when the table is
		// absent.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_POINT\"";
		db.execSQL(sql);
	}
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(SQLiteStatement stmt, GpsPoint entity) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7124)){PatchProxy.accessDispatchVoid(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7124);}else {
		// Statements are reused across entities, and a null field binds nothing. Without this
		// clear, the previous entity's value would stay in that slot instead of NULL.
		stmt.clearBindings();
		 
		Long id = entity.getId();
		// Leaving id unbound inserts NULL, so SQLite generates the key, which updateKeyAfterInsert
		// then copies back onto the entity.
		if (id != null) {stmt.bindLong(1, id);}

		Double longitude = entity.getLongitude();
		if (longitude != null) {stmt.bindDouble(2, longitude);}

		Date latitude = entity.getLatitude();
		// For example, a Date 1500 ms after the epoch binds the long 1500.
		if (latitude != null) {stmt.bindLong(3, latitude.getTime());}

		Float direction = entity.getDirection();
		if (direction != null) {stmt.bindDouble(4, direction);}

		Float speed = entity.getSpeed();
		if (speed != null) {stmt.bindDouble(5, speed);}

		Long timeStamp = entity.getTimeStamp();
		if (timeStamp != null) {stmt.bindLong(6, timeStamp);}

		Integer status = entity.getStatus();
		if (status != null) {stmt.bindLong(7, status);}

		Integer errorNo = entity.getErrorNo();
		if (errorNo != null) {stmt.bindLong(8, errorNo);}

		Float accuracy = entity.getAccuracy();
		if (accuracy != null) {stmt.bindDouble(9, accuracy);}
		// Bound with no null check, so callers must set a provider before the entity is written,
		// in line with the NOT NULL column.
		stmt.bindString(10, entity.getProvider());

		Double altitude = entity.getAltitude();
		if (altitude != null) {stmt.bindDouble(11, altitude);}
	}
}
	/** @inheritdoc */
	@Override
	protected final void bindValues(DatabaseStatement stmt, GpsPoint entity) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7123)){PatchProxy.accessDispatchVoid(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7123);}else {
		// Same parameter layout as the SQLiteStatement overload, written against greenDAO's
		// DatabaseStatement wrapper. Both overloads must change together if a column is added or
		// reordered.
		stmt.clearBindings();
		 
		Long id = entity.getId();
		if (id != null) {stmt.bindLong(1, id);}

		Double longitude = entity.getLongitude();
		if (longitude != null) {stmt.bindDouble(2, longitude);}

		Date latitude = entity.getLatitude();
		if (latitude != null) {stmt.bindLong(3, latitude.getTime());}

		Float direction = entity.getDirection();
		if (direction != null) {stmt.bindDouble(4, direction);}

		Float speed = entity.getSpeed();
		if (speed != null) {stmt.bindDouble(5, speed);}

		Long timeStamp = entity.getTimeStamp();
		if (timeStamp != null) {stmt.bindLong(6, timeStamp);}

		Integer status = entity.getStatus();
		if (status != null) {stmt.bindLong(7, status);}

		Integer errorNo = entity.getErrorNo();
		if (errorNo != null) {stmt.bindLong(8, errorNo);}

		Float accuracy = entity.getAccuracy();
		if (accuracy != null) {stmt.bindDouble(9, accuracy);}
		stmt.bindString(10, entity.getProvider());

		Double altitude = entity.getAltitude();
		if (altitude != null) {stmt.bindDouble(11, altitude);}
	}
}
	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7125)){return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7125);}
		// offset is where this entity's columns begin in the cursor row, so the key comes from
		// offset+0. A NULL _id gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}	
	
	/** @inheritdoc */
	@Override
	public GpsPoint readEntity(Cursor cursor, int offset) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7126)){return (GpsPoint) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7126);}
		// Each nullable column is tested with isNull first, so NULL comes back as null rather than
		// being read as a number. For example, with offset 3 the longitude is read from cursor
		// column 4.
		GpsPoint entity = new GpsPoint( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // longitude
			cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // latitude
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
	
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, GpsPoint entity, int offset) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7127)){PatchProxy.accessDispatchVoid(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7127);}else {
		// Overwrites all eleven fields of an existing entity in place, using the same offsets and
		// NULL handling as the constructor path, so a reused object keeps no stale values.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setLongitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
		entity.setLatitude(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
		entity.setDirection(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
		entity.setSpeed(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
		entity.setTimeStamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
		entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setErrorNo(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
		entity.setAccuracy(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
		entity.setProvider(cursor.getString(offset + 9));
		entity.setAltitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
	 }
}
	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(GpsPoint entity, long rowId) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7128)){return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7128);}
		// rowId is the id SQLite assigned on insert. Storing it on the entity lets later updates
		// and deletes address the same row.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(GpsPoint entity) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, 7129)){return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, 7129);}
		// A null entity yields a null key rather than an exception.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	protected final boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public boolean hasKey(GpsPoint gpsPoint) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{gpsPoint}, this, changeQuickRedirect, false, 7130)){return (Boolean) PatchProxy.accessDispatch(new Object[]{gpsPoint}, this, changeQuickRedirect, false, 7130);}
		// Unlike getKey, this dereferences its argument, so it needs a non-null entity. It returns
		// true once an id is set, for example after updateKeyAfterInsert.
		return gpsPoint.getId() != null;
	}
}

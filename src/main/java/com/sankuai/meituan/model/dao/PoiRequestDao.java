/*
 * Maps PoiRequest entities to the poi_request SQLite table through greenDAO's AbstractDao. The
 * Properties columns fix the order of four columns, which bindValues writes into statement slots 1
 * to 4 and readEntity and readKey read back from the cursor at offsets 0 to 3 from a start index.
 * The primary key is the URI_KEY string, so getKey and updateKeyAfterInsert hand back uriKey
 * rather than a SQLite row id. createTable and dropTable are static and must run before any
 * instance reads or writes the table. Most methods first ask PatchProxy about the static
 * changeQuickRedirect hook and, when it reports support, delegate to accessDispatch instead.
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

public class PoiRequestDao extends AbstractDao<PoiRequest, String> {
    /**
     * Static patch hook passed to PatchProxy.isSupport on each call. When isSupport returns true,
     * accessDispatch runs in place of the method body and the method returns without doing its own
     * work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay in step with the quoted 'poi_request' literal in the createTable and dropTable
     * SQL, which does not read this constant.
     */
    public static final String TABLENAME = "poi_request";

    /**
     * Each property's ordinal is its cursor offset, and its statement bind index is the ordinal
     * plus one. For example, PoiIds has ordinal 1, so it binds at index 2 and is read at i + 1.
     * Reordering these entries means changing bindValues, the readEntity methods and the CREATE
     * TABLE column order together.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The only property flagged as primary key, matching URI_KEY TEXT PRIMARY KEY NOT NULL in
         * createTable.
         */
        public static final Property UriKey = new Property(0, String.class, "uriKey", true, "URI_KEY");
        public static final Property PoiIds = new Property(1, String.class, "poiIds", false, "POI_IDS");
        public static final Property Extras = new Property(2, String.class, "extras", false, "EXTRAS");
        /**
         * Boxed Long so that a missing value can be carried as SQL NULL instead of 0.
         */
        public static final Property LastModified = new Property(3, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final void bindValues(SQLiteStatement statement, PoiRequest poiRequest) {
        Object[] args = {statement, poiRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fa85a0d0b14689852831166082e561d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fa85a0d0b14689852831166082e561d2");
            return;
        }
        // The statement is reused across entities, and a null field skips its bind call. Clearing
        // first makes skipped slots NULL rather than leaving the previous entity's value in place.
        statement.clearBindings();
        String uriKey = poiRequest.uriKey;
        if (uriKey != null) {
            // SQLite bind indexes are 1-based, so column ordinal 0 binds at 1.
            statement.bindString(1, uriKey);
        }
        String poiIds = poiRequest.poiIds;
        if (poiIds != null) {
            statement.bindString(2, poiIds);
        }
        String extras = poiRequest.extras;
        if (extras != null) {
            statement.bindString(3, extras);
        }
        Long lastModified = poiRequest.lastModified;
        // Unboxing happens only after the null check, so a null lastModified never throws here.
        if (lastModified != null) {
            statement.bindLong(4, lastModified.longValue());
        }
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final String readKey(Cursor cursor, int i) {
        Object[] args = {cursor, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Reads the string key at column i and returns null when the column is SQL NULL.
        return PatchProxy.isSupport(args, this, redirect, false, "a83fff5c61034eadbc243833593dcb08", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, redirect, false, "a83fff5c61034eadbc243833593dcb08") : cursor.isNull(i) ? null : cursor.getString(i);
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final PoiRequest readEntity(Cursor cursor, int i) {
        Object[] args = {cursor, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Constructor argument order is uriKey, poiIds, extras, lastModified. With i = 2, columns
        // 2 through 5 are read.
        return PatchProxy.isSupport(args, this, redirect, false, "5a1c5d93268b5ecb22e822542423e505", 4611686018427387904L) ? (PoiRequest) PatchProxy.accessDispatch(args, this, redirect, false, "5a1c5d93268b5ecb22e822542423e505") : new PoiRequest(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), !cursor.isNull(i + 3) ? Long.valueOf(cursor.getLong(i + 3)) : null);
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final void readEntity(Cursor cursor, PoiRequest poiRequest, int i) {
        Long lastModified;
        Object[] args = {cursor, poiRequest, new Integer(0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "da505ace2ce9a33eb8a22e7aa6a3c4d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "da505ace2ce9a33eb8a22e7aa6a3c4d8");
            return;
        }
        // Columns are read from position 0; the offset argument is not applied.
        poiRequest.uriKey = cursor.isNull(0) ? null : cursor.getString(0);
        poiRequest.poiIds = cursor.isNull(1 + 0) ? null : cursor.getString(1 + 0);
        poiRequest.extras = cursor.isNull(2 + 0) ? null : cursor.getString(2 + 0);
        // A NULL column yields a null Long; otherwise the long is boxed.
        if (cursor.isNull(3 + 0)) {
            lastModified = null;
        } else {
            lastModified = Long.valueOf(cursor.getLong(3 + 0));
        }
        poiRequest.lastModified = lastModified;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final String updateKeyAfterInsert(PoiRequest poiRequest, long rowId) {
        Object[] args = {poiRequest, new Long(rowId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Because the key is the uriKey string, the rowId from the insert is not used and the
        // entity's own key is returned.
        return PatchProxy.isSupport(args, this, redirect, false, "039252d2bf75dbb4bd03e089a693b9a4", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, redirect, false, "039252d2bf75dbb4bd03e089a693b9a4") : poiRequest.uriKey;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final String getKey(PoiRequest poiRequest) {
        Object[] args = {poiRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A null entity gives a null key rather than throwing.
        return PatchProxy.isSupport(args, this, redirect, false, "114a41ce6f219a79426ce679793aad59", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, redirect, false, "114a41ce6f219a79426ce679793aad59") : poiRequest != null ? poiRequest.uriKey : null;
    }

    private PoiRequestDao(DaoConfig config) {
        super(config);
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6aa40e1855c06bd15a2bc21b453e9059", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6aa40e1855c06bd15a2bc21b453e9059");
        }
    }

    /**
     * Public constructor taking the session that owns this DAO.
     */
    public PoiRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        Object[] args = {config, daoSession};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d7389e45d20df93bca264f00c28ab644", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d7389e45d20df93bca264f00c28ab644");
        }
    }

    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        Object[] args = {database, (byte) 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "59b3ec1e6959c13950ed9e5f8832d2cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "59b3ec1e6959c13950ed9e5f8832d2cf");
            return;
        }
        // With ifNotExists true, this runs "CREATE TABLE IF NOT EXISTS 'poi_request' (...)".
        // Because URI_KEY is NOT NULL, inserting an entity with a null uriKey fails the
        // constraint.
        database.execSQL("CREATE TABLE " + ((ifNotExists ? "IF NOT EXISTS " : "") + "'poi_request' ('URI_KEY' TEXT PRIMARY KEY NOT NULL ,'POI_IDS' TEXT,'EXTRAS' TEXT,'LAST_MODIFIED' INTEGER);"));
    }

    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        Object[] args = {database, (byte) 1};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "94192a655315021dddd8485cbd9110c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "94192a655315021dddd8485cbd9110c3");
            return;
        }
        database.execSQL("DROP TABLE IF EXISTS 'poi_request'");
    }

    /**
     * Fills an existing entity in place, applying offset i to every column. With i = 4, it reads
     * columns 4 through 7.
     */
    private void fillEntity(Cursor cursor, PoiRequest poiRequest, int i) {
        Long lastModified = null;
        Object[] args = {cursor, poiRequest, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "da505ace2ce9a33eb8a22e7aa6a3c4d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "da505ace2ce9a33eb8a22e7aa6a3c4d8");
            return;
        }
        poiRequest.uriKey = cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
        poiRequest.poiIds = cursor.isNull(i + 1) ? null : cursor.getString(i + 1);
        poiRequest.extras = cursor.isNull(i + 2) ? null : cursor.getString(i + 2);
        // lastModified is still null here, so it serves as the value when the column is NULL.
        poiRequest.lastModified = !cursor.isNull(i + 3) ? Long.valueOf(cursor.getLong(i + 3)) : lastModified;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps DealFilters entities to the deal_filter SQLite table for greenDAO's AbstractDao, keyed by
 * the text URI_KEY column. AbstractDao drives it: bindValues fills insert and update statements,
 * the readEntity overloads and readKey turn cursor rows back into entities or keys, and getKey and
 * updateKeyAfterInsert report the entity's own key. The same column order appears in four places:
 * the CREATE TABLE text, the Properties ordinals, the 1-based bind indices and the cursor offsets,
 * so all four must change together. Every method except isEntityUpdateable first asks PatchProxy
 * whether a replacement is registered under its id string, and if so it runs accessDispatch in
 * place of the rest of its body.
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

public class DealFiltersDao extends AbstractDao<DealFilters, String> {
    /**
     * The SQL strings below spell this table name out literally rather than using the constant, so
     * renaming the table means editing them as well.
     */
    public static final String TABLENAME = "deal_filter";
    /**
     * Static hook read by every patched method here, so all instances share one patch state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each Property gives its ordinal, Java type, field name, primary-key flag and column name;
     * the ordinal equals the column's position in the table and its offset from the cursor start
     * index.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stored as a BLOB and read back with getBlob, so the bytes pass through unchanged in
         * form.
         */
        public static final Property Data = new Property(2, byte[].class, "data", false, "DATA");
        /**
         * Boxed Long so a missing timestamp can round-trip as SQL NULL instead of becoming 0.
         */
        public static final Property LastModified = new Property(3, Long.class, "lastModified", false, "LAST_MODIFIED");
        public static final Property Uri = new Property(1, String.class, "uri", false, "URI");
        /**
         * Ordinal 0 and the true flag make this the key column, which is why readKey reads offset
         * i + 0.
         */
        public static final Property UriKey = new Property(0, String.class, "uriKey", true, "URI_KEY");
    }

    // The flag is not consulted; the patch arguments always carry false.
    public static void createTable(SQLiteDatabase sQLiteDatabase, boolean ifNotExists) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{sQLiteDatabase, new Byte((byte) 0)}, null, changeQuickRedirect, true, "9c91acd691f59b76cd6aafa707095937", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sQLiteDatabase, new Byte((byte) 0)}, null, changeQuickRedirect, true, "9c91acd691f59b76cd6aafa707095937");
            return;
        }
        // URI_KEY is a TEXT primary key, so the key comes from the entity rather than from
        // SQLite's rowid.
        sQLiteDatabase.execSQL("CREATE TABLE " + "'deal_filter' ('URI_KEY' TEXT PRIMARY KEY NOT NULL ,'URI' TEXT,'DATA' BLOB,'LAST_MODIFIED' INTEGER);");
    }

    // The flag is not consulted; the patch arguments always carry true.
    public static void dropTable(SQLiteDatabase sQLiteDatabase, boolean ifExists) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{sQLiteDatabase, new Byte((byte) 1)}, null, changeQuickRedirect, true, "8148950078881643e350c7feaf738399", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sQLiteDatabase, new Byte((byte) 1)}, null, changeQuickRedirect, true, "8148950078881643e350c7feaf738399");
            return;
        }
        // IF EXISTS makes this a no-op when the table is absent.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS 'deal_filter'");
    }

    /**
     * Java requires super to run first, so a patch dispatched here cannot skip the base
     * AbstractDao setup.
     */
    public DealFiltersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "9e31423d0bf3afd3c446ac6fed591b5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "9e31423d0bf3afd3c446ac6fed591b5d");
        }
    }

    /**
     * Config-only form with no session.
     */
    private DealFiltersDao(DaoConfig config) {
        super(config);
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "b95fb01eddb5700f43558b225de50c52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "b95fb01eddb5700f43558b225de50c52");
        }
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final boolean isEntityUpdateable() {
        // Returning true permits AbstractDao's update paths for this entity; no patch check is
        // made here.
        return true;
    }

    /**
     * This shares its patch id with the overriding bindValues, so one patch
     * replaces both.
     */
    private void bindFilters(SQLiteStatement sQLiteStatement, DealFilters dealFilters) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{sQLiteStatement, dealFilters}, this, changeQuickRedirect, false, "b26a48ad7f17c2157fff3c8960441036", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sQLiteStatement, dealFilters}, this, changeQuickRedirect, false, "b26a48ad7f17c2157fff3c8960441036");
            return;
        }
        // Resets all four parameters to NULL so a null field below is stored as NULL, not left
        // over from a previous row.
        sQLiteStatement.clearBindings();
        String uriKey = dealFilters.uriKey;
        if (uriKey != null) {
            sQLiteStatement.bindString(1, uriKey);
        }
        String uri = dealFilters.uri;
        if (uri != null) {
            sQLiteStatement.bindString(2, uri);
        }
        byte[] data = dealFilters.data;
        if (data != null) {
            sQLiteStatement.bindBlob(3, data);
        }
        Long lastModified = dealFilters.lastModified;
        if (lastModified != null) {
            sQLiteStatement.bindLong(4, lastModified.longValue());
        }
    }

    /**
     * Same body and patch id as readKey.
     */
    private String readUriKey(Cursor cursor, int i) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "e61ae14a67f7dae87545c1fe0e67562f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "e61ae14a67f7dae87545c1fe0e67562f");
        }
        // i is where this entity's columns begin in the row; with i = 0 the key is column 0.
        return cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
    }

    /**
     * Same body and patch id as readEntity(Cursor, int).
     */
    private DealFilters readFilters(Cursor cursor, int i) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "40493cc590f99ce3e08d0dd64846c6cb", 4611686018427387904L)) {
            return (DealFilters) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "40493cc590f99ce3e08d0dd64846c6cb");
        }
        return new DealFilters(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getBlob(i + 2), !cursor.isNull(i + 3) ? Long.valueOf(cursor.getLong(i + 3)) : null);
    }

    /**
     * Same body and patch id as readEntity(Cursor, DealFilters, int).
     */
    private void readFiltersInto(Cursor cursor, DealFilters dealFilters, int i) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cursor, dealFilters, new Integer(i)}, this, changeQuickRedirect, false, "bea1492bba34ad0647bf49659ff0ca79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, dealFilters, new Integer(i)}, this, changeQuickRedirect, false, "bea1492bba34ad0647bf49659ff0ca79");
            return;
        }
        dealFilters.uriKey = cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
        dealFilters.uri = cursor.isNull(i + 1) ? null : cursor.getString(i + 1);
        dealFilters.data = cursor.isNull(i + 2) ? null : cursor.getBlob(i + 2);
        dealFilters.lastModified = !cursor.isNull(i + 3) ? Long.valueOf(cursor.getLong(i + 3)) : null;
    }

    /**
     * Same body and patch id as updateKeyAfterInsert; rowId is not read.
     */
    private String updateUriKeyAfterInsert(DealFilters dealFilters, long rowId) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dealFilters, new Long(rowId)}, this, changeQuickRedirect, false, "e463ebdf31500fcfdb4ac406c3342836", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dealFilters, new Long(rowId)}, this, changeQuickRedirect, false, "e463ebdf31500fcfdb4ac406c3342836");
        }
        return dealFilters.uriKey;
    }

    /**
     * Same body and patch id as getKey.
     */
    private String getUriKey(DealFilters dealFilters) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dealFilters}, this, changeQuickRedirect, false, "b78cf367c1996ffd1a87f6962697f57b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dealFilters}, this, changeQuickRedirect, false, "b78cf367c1996ffd1a87f6962697f57b");
        }
        return dealFilters != null ? dealFilters.uriKey : null;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final String updateKeyAfterInsert(DealFilters dealFilters, long rowId) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dealFilters, new Long(rowId)}, this, changeQuickRedirect, false, "e463ebdf31500fcfdb4ac406c3342836", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dealFilters, new Long(rowId)}, this, changeQuickRedirect, false, "e463ebdf31500fcfdb4ac406c3342836");
        }
        return dealFilters.uriKey;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final String getKey(DealFilters dealFilters) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dealFilters}, this, changeQuickRedirect, false, "b78cf367c1996ffd1a87f6962697f57b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dealFilters}, this, changeQuickRedirect, false, "b78cf367c1996ffd1a87f6962697f57b");
        }
        if (dealFilters != null) {
            return dealFilters.uriKey;
        }
        return null;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final void bindValues(SQLiteStatement sQLiteStatement, DealFilters dealFilters) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{sQLiteStatement, dealFilters}, this, changeQuickRedirect, false, "b26a48ad7f17c2157fff3c8960441036", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sQLiteStatement, dealFilters}, this, changeQuickRedirect, false, "b26a48ad7f17c2157fff3c8960441036");
            return;
        }
        // The statement may be reused across rows; without this a null field would keep the value
        // bound for the previous entity.
        sQLiteStatement.clearBindings();
        String uriKey = dealFilters.uriKey;
        // A null uriKey leaves parameter 1 NULL, and the NOT NULL primary key then makes the
        // insert fail.
        if (uriKey != null) {
            sQLiteStatement.bindString(1, uriKey);
        }
        String uri = dealFilters.uri;
        if (uri != null) {
            sQLiteStatement.bindString(2, uri);
        }
        byte[] data = dealFilters.data;
        if (data != null) {
            sQLiteStatement.bindBlob(3, data);
        }
        Long lastModified = dealFilters.lastModified;
        // Unboxed only when present; a null lastModified leaves parameter 4 NULL.
        if (lastModified != null) {
            sQLiteStatement.bindLong(4, lastModified.longValue());
        }
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final DealFilters readEntity(Cursor cursor, int i) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "40493cc590f99ce3e08d0dd64846c6cb", 4611686018427387904L)) {
            return (DealFilters) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "40493cc590f99ce3e08d0dd64846c6cb");
        }
        // Columns are read relative to i: with i = 2, URI_KEY is column 2, URI 3, DATA 4 and
        // LAST_MODIFIED 5. Each isNull test runs first, so a NULL column gives null rather than a
        // value from getString, getBlob or getLong.
        return new DealFilters(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getBlob(i + 2), !cursor.isNull(i + 3) ? Long.valueOf(cursor.getLong(i + 3)) : null);
    }

    // Reads from the columns starting at the given offset.
    @Override // de.greenrobot.dao.AbstractDao
    public final void readEntity(Cursor cursor, DealFilters dealFilters, int i) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cursor, dealFilters, new Integer(i)}, this, changeQuickRedirect, false, "bea1492bba34ad0647bf49659ff0ca79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, dealFilters, new Integer(i)}, this, changeQuickRedirect, false, "bea1492bba34ad0647bf49659ff0ca79");
            return;
        }
        dealFilters.uriKey = cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
        dealFilters.uri = cursor.isNull(i + 1) ? null : cursor.getString(i + 1);
        dealFilters.data = cursor.isNull(i + 2) ? null : cursor.getBlob(i + 2);
        dealFilters.lastModified = !cursor.isNull(i + 3) ? Long.valueOf(cursor.getLong(i + 3)) : null;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final String readKey(Cursor cursor, int i) {
        ChangeQuickRedirect changeQuickRedirect = DealFiltersDao.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "e61ae14a67f7dae87545c1fe0e67562f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "e61ae14a67f7dae87545c1fe0e67562f");
        }
        // Only the key column is read, using the same NULL-to-null rule as the full read.
        return cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
    }
}

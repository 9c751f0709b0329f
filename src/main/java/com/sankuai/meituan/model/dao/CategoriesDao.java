/*
 * Maps the entity to a three-column SQLite table through greenDAO: a text primary key, a blob and
 * a nullable integer. Properties fixes each column's ordinal, and the DDL, bindValues and the
 * cursor readers all use the same order (KEY, DATA, LAST_MODIFIED), so changing one means changing
 * all of them. Writes go through bindValues into a prepared statement, and reads turn a cursor row
 * into a new entity or fill an existing one. Every method except isEntityUpdateable first asks
 * PatchProxy whether a patch is registered for it and, if so, hands the call over before running
 * its own body.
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

public class CategoriesDao extends AbstractDao<Categories, String> {
    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "categories";
    /**
     * Passed to PatchProxy.isSupport by every patchable method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each Property holds the column's ordinal, Java type, field name, primary-key flag and column
     * name. Only Key is the primary key, and ordinals 0 to 2 are the amounts the cursor readers
     * add to their base offset.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Data;
        public static final Property Key;
        public static final Property LastModified;

        static {
            Key = new Property(0, String.class, "key", true, "KEY");
            Data = new Property(1, byte[].class, "data", false, "DATA");
            LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
        }
    }

    /**
     * Returns the entity's own key and ignores rowId, because the key is text and is not derived
     * from the SQLite row id. It uses the same patch identifier as updateKeyAfterInsert.
     */
    private String keyOf(Categories entity, long rowId) {
        Object[] params = {entity, new Long(rowId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a2f798fc00becd144c8e70d012321cb9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "a2f798fc00becd144c8e70d012321cb9");
        }
        return entity.key;
    }

    /**
     * Works like getKey: a null entity gives null instead of a NullPointerException.
     */
    private String keyOf(Categories entity) {
        Object[] params = {entity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "141d8bbffc148e566c90a0ac0859a323", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "141d8bbffc148e566c90a0ac0859a323");
        }
        if (entity != null) {
            return entity.key;
        }
        return null;
    }

    /**
     * If a patch is registered, it runs after the superclass has been set up; otherwise nothing is
     * done beyond super.
     */
    private CategoriesDao(DaoConfig config) {
        super(config);
        Object[] params = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "244fdca121fa23e8086dc96b0b12db17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "244fdca121fa23e8086dc96b0b12db17");
        }
    }

    public CategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        Object[] params = {config, daoSession};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d0fd3a241bc69811689475ba69e10df7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "d0fd3a241bc69811689475ba69e10df7");
        }
    }

    /**
     * Creates 'categories' with KEY as TEXT PRIMARY KEY NOT NULL, DATA as BLOB and LAST_MODIFIED
     * as INTEGER, so an entity whose key is null cannot be inserted.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        Object[] params = {db, new Byte((byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "aebe85bbe8c193b9fd0a5d8870caeaf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "aebe85bbe8c193b9fd0a5d8870caeaf6");
            return;
        }
        StringBuilder ddl = new StringBuilder("CREATE TABLE ");
        ddl.append("");
        ddl.append("'categories' (");
        ddl.append("'KEY' TEXT PRIMARY KEY NOT NULL ,");
        ddl.append("'DATA' BLOB,");
        ddl.append("'LAST_MODIFIED' INTEGER");
        ddl.append(");");
        db.execSQL(ddl.toString());
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        Object[] params = {db, new Byte((byte) 1)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "f5ebaa6840f8f22efa18037fe9295977", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "f5ebaa6840f8f22efa18037fe9295977");
            return;
        }
        // IF EXISTS is always emitted, so dropping a table that is absent does not raise an error.
        StringBuilder sql = new StringBuilder("DROP TABLE ");
        sql.append("IF EXISTS ");
        sql.append("'categories'");
        db.execSQL(sql.toString());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Categories entity) {
        Object[] params = {stmt, entity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "1a7f97916229387635e7e7c6cacabd27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "1a7f97916229387635e7e7c6cacabd27");
            return;
        }
        // A null field is left unbound, and SQLite treats an unbound parameter as NULL. Without
        // clearing first, a reused statement would keep the previous entity's value: writing an
        // entity with null data right after one with a blob would store the old blob again.
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            // Parameter indexes start at 1, so 1, 2 and 3 line up with Property ordinals 0, 1 and
            // 2. A null key leaves index 1 NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, key);
        }
        byte[] data = entity.data;
        if (data != null) {
            stmt.bindBlob(2, data);
        }
        Long lastModified = entity.lastModified;
        if (lastModified != null) {
            stmt.bindLong(3, lastModified.longValue());
        }
    }

    /**
     * The key is the first of the three columns, so with offset 4 it is read from column 4. A SQL
     * NULL gives a null key.
     */
    @Override
    public final String readKey(Cursor cursor, int offset) {
        Object[] params = {cursor, new Integer(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "2ee76ad5463bb6601230bcb4cf3826b4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "2ee76ad5463bb6601230bcb4cf3826b4");
        }
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new entity from three consecutive columns starting at offset. Each SQL NULL becomes
     * null, and lastModified is boxed as a Long only when a value is present. With offset 0, KEY
     * comes from column 0, DATA from column 1 and LAST_MODIFIED from column 2.
     */
    @Override // de.greenrobot.dao.AbstractDao
    public final Categories readEntity(Cursor cursor, int offset) {
        Object[] params = {cursor, new Integer(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "bd306555454318bd92173696b811fb5c", 4611686018427387904L)) {
            return (Categories) PatchProxy.accessDispatch(params, this, redirect, false, "bd306555454318bd92173696b811fb5c");
        }
        return new Categories(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
    }

    /**
     * The text key is already on the entity, so it is returned unchanged and rowId plays no part.
     */
    @Override
    public final String updateKeyAfterInsert(Categories categories, long rowId) {
        Object[] params = {categories, new Long(rowId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a2f798fc00becd144c8e70d012321cb9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "a2f798fc00becd144c8e70d012321cb9");
        }
        return categories.key;
    }

    // Reads the columns from the start of the row; the offset argument is not used.
    @Override
    public final void readEntity(Cursor cursor, Categories categories, int i) {
        Object[] params = {cursor, categories, new Integer(0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a337bb5aaf9ec10da1a857fa95afa2b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a337bb5aaf9ec10da1a857fa95afa2b8");
            return;
        }
        // lastModified stays null unless column 2 holds a value, so a NULL column overwrites any
        // timestamp already on the entity with null.
        Long lastModified = null;
        categories.key = cursor.isNull(0) ? null : cursor.getString(0);
        categories.data = cursor.isNull(1) ? null : cursor.getBlob(1);
        if (!cursor.isNull(2)) {
            lastModified = Long.valueOf(cursor.getLong(2));
        }
        categories.lastModified = lastModified;
    }

    /**
     * A null entity gives null rather than throwing.
     */
    @Override
    public final String getKey(Categories categories) {
        Object[] params = {categories};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "141d8bbffc148e566c90a0ac0859a323", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "141d8bbffc148e566c90a0ac0859a323");
        }
        if (categories != null) {
            return categories.key;
        }
        return null;
    }

    /**
     * Returning true lets greenDAO's update operations run against entities of this DAO.
     */
    @Override // de.greenrobot.dao.AbstractDao
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Does the same as the three-argument readEntity but adds offset to each column index, so
     * offset 2 reads columns 2, 3 and 4. It shares that method's patch identifier.
     */
    private void fillEntity(Cursor cursor, Categories entity, int offset) {
        Object[] params = {cursor, entity, new Integer(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a337bb5aaf9ec10da1a857fa95afa2b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a337bb5aaf9ec10da1a857fa95afa2b8");
            return;
        }
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.data = cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1);
        entity.lastModified = cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2));
    }
}

/*
 * Maps Topics entities to rows of the SQLite table topics for the greenDAO AbstractDao base class,
 * keyed by the text URI_KEY column, with a BLOB payload and a nullable LAST_MODIFIED integer. On
 * writes the base class calls bindValues to fill a prepared statement in column order. On reads it
 * calls readKey and readEntity with a cursor offset that points at the first of the three columns.
 * Nearly every method first asks PatchProxy.isSupport whether the static changeQuickRedirect
 * handles that method's id; if so, accessDispatch runs and its result is returned, otherwise the
 * plain body runs. The private helpers mirror the overrides and reuse their redirect ids, and
 * createTable must have run on a database before rows are read or written.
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
 * The second type argument makes String the key type, so every key method here returns the uriKey
 * string rather than a numeric row id.
 */
public class TopicsDao extends AbstractDao<Topics, String> {
    /**
     * Static, so one redirect object is seen by every instance and every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the table name written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "topics";

    /**
     * Each Property ordinal is the column's position relative to the cursor offset used by the
     * read methods, and each column name matches the DDL; the true flag marks UriKey as the
     * primary key.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property UriKey = new Property(0, String.class, "uriKey", true, "URI_KEY");
        public static final Property Data = new Property(1, byte[].class, "data", false, "DATA");
        public static final Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Topics topics) {
        Object[] args = {statement, topics};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The arguments are boxed into args in parameter order for the patch; after a dispatch the
        // method returns at once, so the unpatched binding never runs.
        if (PatchProxy.isSupport(args, this, redirect, false, "11738e3897557d4e88964fb1195f9776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "11738e3897557d4e88964fb1195f9776");
            return;
        }
        // Clearing first leaves every parameter NULL, so a field that is null and skipped below
        // stays NULL instead of keeping a value from an earlier use of the same statement.
        statement.clearBindings();
        String uriKey = topics.uriKey;
        if (uriKey != null) {
            // SQLite parameters are 1-based, so indexes 1 to 3 are the Property ordinals 0 to 2
            // plus one.
            statement.bindString(1, uriKey);
        }
        byte[] data = topics.data;
        if (data != null) {
            statement.bindBlob(2, data);
        }
        Long lastModified = topics.lastModified;
        // Unboxing only when non-null keeps a missing timestamp as NULL in the row rather than
        // storing 0.
        if (lastModified != null) {
            statement.bindLong(3, lastModified.longValue());
        }
    }

    @Override
    public final String getKey(Topics topics) {
        Object[] args = {topics};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A null entity yields a null key instead of throwing.
        return (String) (PatchProxy.isSupport(args, this, redirect, false, "dde77fdeea0d7302d740ca753951a0df", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "dde77fdeea0d7302d740ca753951a0df") : topics != null ? topics.uriKey : null);
    }

    @Override
    public final String updateKeyAfterInsert(Topics topics, long rowId) {
        Object[] args = {topics, new Long(rowId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // rowId is not used: the key is the uriKey the caller already set, so inserting an entity
        // with uriKey "a" that lands at rowid 7 still returns "a".
        return (String) (PatchProxy.isSupport(args, this, redirect, false, "371b5af58cca8a3dc2011ea7cd7ce6cb", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "371b5af58cca8a3dc2011ea7cd7ce6cb") : topics.uriKey);
    }

    // Always reads from the first columns; the offset argument is not applied.
    @Override
    public final void readEntity(Cursor cursor, Topics topics, int i) {
        Object[] args = {cursor, topics, new Integer(0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "366c72fef88d9d7ed37663bcf2923592", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "366c72fef88d9d7ed37663bcf2923592");
            return;
        }
        topics.uriKey = cursor.isNull(0) ? null : cursor.getString(0);
        topics.data = cursor.isNull(1) ? null : cursor.getBlob(1);
        topics.lastModified = cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
    }

    /**
     * Builds the DAO without a DaoSession.
     */
    private TopicsDao(DaoConfig config) {
        super(config);
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The redirect check can only follow super(...), so a patch here runs after the base class
        // is already set up and cannot skip it.
        if (PatchProxy.isSupport(args, this, redirect, false, "0e05eb9a4e75559eda1b74854fca13c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0e05eb9a4e75559eda1b74854fca13c3");
        }
    }

    /**
     * Builds the DAO attached to a DaoSession.
     */
    public TopicsDao(DaoConfig config, DaoSession session) {
        super(config, session);
        Object[] args = {config, session};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "81354637abda4a08b828690896170a4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "81354637abda4a08b828690896170a4c");
        }
    }

    /**
     * URI_KEY is TEXT PRIMARY KEY NOT NULL, so no two rows may share a key, and inserting a Topics
     * whose uriKey is null fails because bindValues leaves parameter 1 NULL.
     */
    public static void createTable(SQLiteDatabase database, boolean z) {
        Object[] args = {database, new Byte((byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8488f1755b7b7292a6f35b22e6b288d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "8488f1755b7b7292a6f35b22e6b288d5");
        } else {
            // Plain CREATE TABLE without IF NOT EXISTS, so execSQL throws an SQLException if the
            // table already exists.
            database.execSQL("CREATE TABLE ".concat("").concat("'topics' ('URI_KEY' TEXT PRIMARY KEY NOT NULL ,'DATA' BLOB,'LAST_MODIFIED' INTEGER);"));
        }
    }

    public static void dropTable(SQLiteDatabase database, boolean z) {
        Object[] args = {database, new Byte((byte) 1)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "daa4ec9d6a7d17e421f57640b15d3e20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "daa4ec9d6a7d17e421f57640b15d3e20");
        } else {
            // IF EXISTS lets this run without error when the table is absent.
            database.execSQL("DROP TABLE IF EXISTS 'topics'");
        }
    }

    /**
     * This has the same body and the same redirect id as bindValues, so a redirect registered for
     * one applies to both.
     */
    private void bindTopics(SQLiteStatement statement, Topics topics) {
        Object[] args = {statement, topics};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "11738e3897557d4e88964fb1195f9776", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "11738e3897557d4e88964fb1195f9776");
            return;
        }
        statement.clearBindings();
        String uriKey = topics.uriKey;
        if (uriKey != null) {
            statement.bindString(1, uriKey);
        }
        byte[] data = topics.data;
        if (data != null) {
            statement.bindBlob(2, data);
        }
        Long lastModified = topics.lastModified;
        if (lastModified != null) {
            statement.bindLong(3, lastModified.longValue());
        }
    }

    /**
     * Shares its redirect id with readKey, so one redirect serves both.
     */
    private String readTopicsKey(Cursor cursor, int i) {
        Object[] args = {cursor, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return (String) (PatchProxy.isSupport(args, this, redirect, false, "1028037d58aef0b0bb47a68ef0a332b4", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "1028037d58aef0b0bb47a68ef0a332b4") : cursor.isNull(i + 0) ? null : cursor.getString(i + 0));
    }

    /**
     * Shares its redirect id with readEntity(Cursor, int).
     */
    private Topics readTopics(Cursor cursor, int i) {
        Object[] args = {cursor, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return (Topics) (PatchProxy.isSupport(args, this, redirect, false, "2f5ab9729c259b93945f2473dd641838", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "2f5ab9729c259b93945f2473dd641838") : new Topics(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1), cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2))));
    }

    private void readTopicsInto(Cursor cursor, Topics topics, int i) {
        Object[] args = {cursor, topics, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "366c72fef88d9d7ed37663bcf2923592", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "366c72fef88d9d7ed37663bcf2923592");
            return;
        }
        // Unlike readEntity(Cursor, Topics, int), this method applies the offset i to every column.
        topics.uriKey = cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
        topics.data = cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1);
        topics.lastModified = cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2));
    }

    /**
     * Shares its redirect id with updateKeyAfterInsert and likewise returns uriKey without using
     * rowId.
     */
    private String topicsKeyAfterInsert(Topics topics, long rowId) {
        Object[] args = {topics, new Long(rowId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return (String) (PatchProxy.isSupport(args, this, redirect, false, "371b5af58cca8a3dc2011ea7cd7ce6cb", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "371b5af58cca8a3dc2011ea7cd7ce6cb") : topics.uriKey);
    }

    /**
     * Shares its redirect id with getKey, including the null-entity case.
     */
    private String topicsKey(Topics topics) {
        Object[] args = {topics};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return (String) (PatchProxy.isSupport(args, this, redirect, false, "dde77fdeea0d7302d740ca753951a0df", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "dde77fdeea0d7302d740ca753951a0df") : topics != null ? topics.uriKey : null);
    }

    @Override
    public final String readKey(Cursor cursor, int i) {
        Object[] args = {cursor, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Reads only the key column at offset i; a NULL there gives a null key, which the NOT NULL
        // column should never hold.
        return (String) (PatchProxy.isSupport(args, this, redirect, false, "1028037d58aef0b0bb47a68ef0a332b4", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "1028037d58aef0b0bb47a68ef0a332b4") : cursor.isNull(i + 0) ? null : cursor.getString(i + 0));
    }

    @Override
    public final Topics readEntity(Cursor cursor, int i) {
        Object[] args = {cursor, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Builds a new Topics from columns i, i+1 and i+2, so with i = 3 it reads columns 3, 4 and
        // 5; each NULL column becomes a null field, and Long.valueOf keeps a NULL timestamp
        // distinct from 0.
        return (Topics) (PatchProxy.isSupport(args, this, redirect, false, "2f5ab9729c259b93945f2473dd641838", 4611686018427387904L) ? PatchProxy.accessDispatch(args, this, redirect, false, "2f5ab9729c259b93945f2473dd641838") : new Topics(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1), cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2))));
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class that Topics rows may be updated in place.
        return true;
    }
}

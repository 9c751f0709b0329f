/*
 * Maps DealCommentState objects to rows of the SQLite table deal_comment_state through greenDAO's
 * AbstractDao, keyed by the Long column DID. The Properties ordinals fix one column order that
 * createTable declares, bindValues binds (ordinal plus one) and the read methods fetch (offset
 * plus ordinal), so all four must change together. greenDAO calls bindValues to write an entity,
 * readEntity and readKey to turn cursor rows back into entities, and updateKeyAfterInsert to store
 * the new row id after an insert. Most methods first run a PatchProxy.isSupport check on
 * changeQuickRedirect and, when it passes, return what PatchProxy.accessDispatch gives instead of
 * running their own body.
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

public class DealCommentStateDao extends AbstractDao<DealCommentState, Long> {

    /**
     * Column metadata: each Property gives ordinal, Java type, property name, primary-key flag and
     * column name; only Did is flagged as primary key, and each ordinal equals the cursor offset
     * the read methods add.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Did = new Property(0, Long.class, "did", true, "DID");
        public static final Property Count = new Property(1, Integer.class, "count", false, "COUNT");
        public static final Property CountWithPic = new Property(2, Integer.class, "countWithPic", false, "COUNT_WITH_PIC");
        public static final Property LastModified = new Property(3, Long.class, "lastModified", false, "LAST_MODIFIED");
        public static final Property Guide = new Property(4, String.class, "guide", false, "GUIDE");
    }

    /**
     * The same name is written out as literals in createTable and dropTable, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "deal_comment_state";
    /**
     * Static hook read at the start of each guarded method and handed to PatchProxy; one value
     * serves every instance of this DAO.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the table with one column per Properties entry in ordinal order. There is no IF NOT
     * EXISTS, so running it when the table already exists makes execSQL throw an SQLException.
     */
    public static void createTable(SQLiteDatabase database, boolean flag) {
        Object[] args = {database, new Byte((byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static methods pass null as the instance and true as the static flag; when the check
        // passes, the dispatched code runs and the return skips the SQL entirely.
        if (PatchProxy.isSupport(args, null, redirect, true, "ca68857d03cd7e9a55f00f99c3cfd1ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "ca68857d03cd7e9a55f00f99c3cfd1ed");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("");
        sb.append("'deal_comment_state' (");
        // INTEGER PRIMARY KEY makes DID the SQLite rowid. An insert that leaves it NULL gets a
        // fresh id, which updateKeyAfterInsert then writes back into the entity.
        sb.append("'DID' INTEGER PRIMARY KEY ,");
        sb.append("'COUNT' INTEGER,");
        sb.append("'COUNT_WITH_PIC' INTEGER,");
        sb.append("'LAST_MODIFIED' INTEGER,");
        // GUIDE is the only TEXT column and its entry closes the column list, so a new column must
        // go before it with its own trailing comma, or the closing parenthesis must move.
        sb.append("'GUIDE' TEXT);");
        database.execSQL(sb.toString());
    }

    /**
     * Drops the table with all its rows; IF EXISTS turns a call on a database without the table
     * into a no-op instead of an error.
     */
    public static void dropTable(SQLiteDatabase database, boolean flag) {
        Object[] args = {database, new Byte((byte) 1)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "663898368cec0d4e19c5e3076fc907e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "663898368cec0d4e19c5e3076fc907e6");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append("IF EXISTS ");
        sb.append("'deal_comment_state'");
        database.execSQL(sb.toString());
    }

    /**
     * Fills the statement's 1-based parameters in Properties order, Did at 1 through Guide at 5,
     * widening Integer fields to long for bindLong. For example, an entity with did 7, guide "x"
     * and the other fields null binds 7 at index 1 and "x" at index 5 and leaves indexes 2 to 4
     * unbound.
     */
    @Override
    public final void bindValues(SQLiteStatement statement, DealCommentState dealCommentState) {
        Object[] args = {statement, dealCommentState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "74b0ff22f8a78902b5faa1448708ad7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "74b0ff22f8a78902b5faa1448708ad7d");
            return;
        }
        // greenDAO reuses statements across entities, so without clearing, a null field would keep
        // the previous entity's value bound; after clearBindings an unbound parameter reaches
        // SQLite as NULL.
        statement.clearBindings();
        Long did = dealCommentState.getDid();
        if (did != null) {
            statement.bindLong(1, did.longValue());
        }
        Integer count = dealCommentState.getCount();
        if (count != null) {
            statement.bindLong(2, (long) count.intValue());
        }
        Integer countWithPic = dealCommentState.getCountWithPic();
        if (countWithPic != null) {
            statement.bindLong(3, (long) countWithPic.intValue());
        }
        Long lastModified = dealCommentState.getLastModified();
        if (lastModified != null) {
            statement.bindLong(4, lastModified.longValue());
        }
        String guide = dealCommentState.getGuide();
        if (guide != null) {
            statement.bindString(5, guide);
        }
    }

    /**
     * Same body and patch id as readKey.
     */
    private Long readDidKey(Cursor cursor, int offset) {
        Object[] args = {cursor, new Integer(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a31105e088016c173574c580426fcb0e", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "a31105e088016c173574c580426fcb0e");
        }
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Same body and patch id as readEntity(Cursor, int).
     */
    private DealCommentState readStateEntity(Cursor cursor, int offset) {
        Object[] args = {cursor, new Integer(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "709c9215daee846492527c8c05889574", 4611686018427387904L)) {
            return (DealCommentState) PatchProxy.accessDispatch(args, this, redirect, false, "709c9215daee846492527c8c05889574");
        }
        DealCommentState dealCommentState = new DealCommentState(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        return dealCommentState;
    }

    /**
     * Body of readEntity(Cursor, DealCommentState, int), with the same patch id. It honours
     * offset: for example, offset 3 reads DID from column 3 and GUIDE from column 7.
     */
    private void readStateFields(Cursor cursor, DealCommentState dealCommentState, int offset) {
        Object[] args = {cursor, dealCommentState, new Integer(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0e1102722532ab639dd5d938bd6e89f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0e1102722532ab639dd5d938bd6e89f5");
            return;
        }
        dealCommentState.setDid(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        dealCommentState.setCount(cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)));
        dealCommentState.setCountWithPic(cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)));
        dealCommentState.setLastModified(cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
        dealCommentState.setGuide(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Same body and patch id as updateKeyAfterInsert.
     */
    private Long setStateKey(DealCommentState dealCommentState, long rowId) {
        Object[] args = {dealCommentState, new Long(rowId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "81205dd3479686e78e3b7c3583db6f46", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "81205dd3479686e78e3b7c3583db6f46");
        }
        dealCommentState.setDid(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * Returns the key from column offset, or null when that column is NULL; the other four columns
     * are not read.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        Object[] args = {cursor, new Integer(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a31105e088016c173574c580426fcb0e", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "a31105e088016c173574c580426fcb0e");
        }
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Builds a new entity from columns offset to offset plus four, passed to the constructor in
     * column order. Each column is tested with isNull first so NULL becomes a null field instead
     * of whatever getInt or getLong returns for NULL; with offset 0 a row (5, NULL, 2, NULL, NULL)
     * yields did 5, countWithPic 2 and the rest null.
     */
    @Override
    public final DealCommentState readEntity(Cursor cursor, int offset) {
        Object[] args = {cursor, new Integer(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "709c9215daee846492527c8c05889574", 4611686018427387904L)) {
            return (DealCommentState) PatchProxy.accessDispatch(args, this, redirect, false, "709c9215daee846492527c8c05889574");
        }
        DealCommentState dealCommentState = new DealCommentState(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        return dealCommentState;
    }

    // Reads five consecutive columns starting at offset.
    @Override
    public final void readEntity(Cursor cursor, DealCommentState entity, int offset) {
        readStateFields(cursor, entity, offset);
    }

    /**
     * Called after an insert with the row id SQLite returned. Because DID is the rowid, that id is
     * the key: an entity inserted with did null and given row id 42 ends up with did 42, and 42 is
     * returned.
     */
    @Override
    public final Long updateKeyAfterInsert(DealCommentState dealCommentState, long rowId) {
        Object[] args = {dealCommentState, new Long(rowId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "81205dd3479686e78e3b7c3583db6f46", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "81205dd3479686e78e3b7c3583db6f46");
        }
        dealCommentState.setDid(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * Returns null both for a null entity and for an entity whose did is still null, such as one
     * not yet inserted.
     */
    @Override
    public final Long getKey(DealCommentState dealCommentState) {
        Object[] args = {dealCommentState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "359391b03ea09aa6c1b001ac1a9e93f5", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "359391b03ea09aa6c1b001ac1a9e93f5");
        }
        if (dealCommentState != null) {
            return dealCommentState.getDid();
        }
        return null;
    }

    /**
     * Answers true with no patch check, telling greenDAO that entities of this type may be changed
     * in place, which updateKeyAfterInsert and readEntity(Cursor, DealCommentState, int) do
     * through setters.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Same body and patch id as getKey.
     */
    private Long getStateKey(DealCommentState dealCommentState) {
        Object[] args = {dealCommentState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "359391b03ea09aa6c1b001ac1a9e93f5", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "359391b03ea09aa6c1b001ac1a9e93f5");
        }
        if (dealCommentState != null) {
            return dealCommentState.getDid();
        }
        return null;
    }

    private DealCommentStateDao(DaoConfig config) {
        super(config);
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "902d20b9af2319926a0fd7ba92cc5ac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "902d20b9af2319926a0fd7ba92cc5ac3");
        }
    }

    /**
     * Session-bound constructor. Java requires super first, so the patch check runs only after
     * AbstractDao is set up, and since nothing follows the check it needs no return.
     */
    public DealCommentStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        Object[] args = {config, daoSession};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0be4647786827e5bba05fab8b18defc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0be4647786827e5bba05fab8b18defc3");
        }
    }
}

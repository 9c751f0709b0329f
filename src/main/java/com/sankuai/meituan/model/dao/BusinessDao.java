/*
 * Maps Business entities to rows of the SQLite table 'business' for greenDAO's AbstractDao,
 * covering table creation and removal, writing an entity into a prepared statement and rebuilding
 * one from a cursor. The nine columns keep one fixed order everywhere: the Properties ordinals 0
 * to 8, the CREATE TABLE column list, the bind indexes 1 to 9 in bindValues, and the cursor
 * offsets offset+0 to offset+8 in the read methods, so changing any one of them means changing all
 * four. On insert, greenDAO binds values with bindValues and then passes the new row id to
 * updateKeyAfterInsert, which writes it back into the entity. Each method except
 * isEntityUpdateable first asks PatchProxy whether a redirect is registered and, if so, returns
 * its result instead of running the body.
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

public class BusinessDao extends AbstractDao<Business, Long> {
    /**
     * Shared by every method here as the argument to PatchProxy.isSupport; while it stays null the
     * normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createTable and dropTable write the name 'business' as a literal instead of using this
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "business";

    /**
     * Each Property is built from (ordinal, Java type, entity field name, primary-key flag, column
     * name). Only Id is marked as the primary key, and each ordinal plus one is that column's bind
     * index.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property Urikey = new Property(1, String.class, "urikey", false, "URIKEY");
        public static final Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public static final Property ModifyTime = new Property(3, Long.class, "modifyTime", false, "MODIFY_TIME");
        public static final Property BusinessType = new Property(4, Integer.class, "businessType", false, "BUSINESS_TYPE");
        public static final Property Count = new Property(5, Integer.class, "count", false, "COUNT");
        public static final Property ShortTitle = new Property(6, String.class, "shortTitle", false, "SHORT_TITLE");
        public static final Property LongTitle = new Property(7, String.class, "longTitle", false, "LONG_TITLE");
        public static final Property TimeForSort = new Property(8, Long.class, "timeForSort", false, "TIME_FOR_SORT");
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final Long getKey(Business entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "de02101efb670d9b3955c2dbabcd3f37", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "de02101efb670d9b3955c2dbabcd3f37");
        }
        // A null entity, or one not yet inserted and so holding a null id, both give a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity as well as inserts.
        return true;
    }

    /**
     * Builds a DAO without a DaoSession.
     */
    private BusinessDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "59a87a4c5dec67116035f61a957f31b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "59a87a4c5dec67116035f61a957f31b7");
        }
    }

    public BusinessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7bad7d2037be82b14da81fa453739080", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7bad7d2037be82b14da81fa453739080");
        }
    }

    /**
     * ID is an AUTOINCREMENT integer primary key. The other eight columns have no constraints, so
     * any of them may hold NULL. For example, ifNotExists=true produces "CREATE TABLE IF NOT
     * EXISTS 'business' (...)".
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "a0ad0a23b30be0dcee6f5de605f64989", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "a0ad0a23b30be0dcee6f5de605f64989");
            return;
        }
        // IF NOT EXISTS is added only when the flag is set.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'business' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT ,'URIKEY' TEXT,'CONTENT' TEXT,'MODIFY_TIME' INTEGER,'BUSINESS_TYPE' INTEGER,'COUNT' INTEGER,'SHORT_TITLE' TEXT,'LONG_TITLE' TEXT,'TIME_FOR_SORT' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "9811154ffb0afb04f13afd5a84f6d6d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "9811154ffb0afb04f13afd5a84f6d6d5");
            return;
        }
        // The flag is ignored; the table is always dropped with IF EXISTS.
        String sql = new StringBuilder("DROP TABLE ").append("IF EXISTS ").append("'business'").toString();
        db.execSQL(sql);
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final void bindValues(SQLiteStatement stmt, Business entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "4c260b189ae78ffdd7f3de15dfa3c5bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "4c260b189ae78ffdd7f3de15dfa3c5bd");
            return;
        }
        // Clearing comes first because null fields below are skipped rather than bound. Without
        // it, a null field would keep the value bound for the previous entity on this reused
        // statement; cleared parameters are NULL in SQLite.
        stmt.clearBindings();
        Long id = entity.getId();
        // With a null id, parameter 1 stays NULL, and SQLite then picks a new key for the INTEGER
        // PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String urikey = entity.getUrikey();
        if (urikey != null) {
            stmt.bindString(2, urikey);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(4, modifyTime.longValue());
        }
        Integer businessType = entity.getBusinessType();
        if (businessType != null) {
            // Integer fields are widened to long for bindLong; SQLite stores them in the INTEGER
            // column as is.
            stmt.bindLong(5, businessType.intValue());
        }
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count.intValue());
        }
        String shortTitle = entity.getShortTitle();
        if (shortTitle != null) {
            stmt.bindString(7, shortTitle);
        }
        String longTitle = entity.getLongTitle();
        if (longTitle != null) {
            stmt.bindString(8, longTitle);
        }
        Long timeForSort = entity.getTimeForSort();
        if (timeForSort != null) {
            stmt.bindLong(9, timeForSort.longValue());
        }
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "c0a910dd85fab6f872daf86f0f89150b", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "c0a910dd85fab6f872daf86f0f89150b");
        }
        // Reads only the ID column at offset+0 and maps a SQL NULL to a null key.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final Business readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e0a49e08835583dc909532d705b6c1d0", 4611686018427387904L)) {
            return (Business) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e0a49e08835583dc909532d705b6c1d0");
        }
        // The arguments follow the column order, and each SQL NULL becomes a null field. For
        // example, with offset=3, when the business columns follow three others in a joined row,
        // ID is read from column 3 and TIME_FOR_SORT from column 11.
        Business entity = new Business(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)), cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)));
        return entity;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final void readEntity(Cursor cursor, Business entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "bc05561c321a033048adcfb1bf9d11e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "bc05561c321a033048adcfb1bf9d11e5");
            return;
        }
        // Overwrites every field of an existing instance, including setting it to null where the
        // column is NULL, so no earlier value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUrikey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModifyTime(cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
        entity.setBusinessType(cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)));
        entity.setCount(cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
        entity.setShortTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimeForSort(cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)));
    }

    @Override // de.greenrobot.dao.AbstractDao
    public final Long updateKeyAfterInsert(Business entity, long rowId) {
        Long key;
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "429d82afe8d6f955e86c052c69f45bf5", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "429d82afe8d6f955e86c052c69f45bf5");
        }
        // The row id from the insert becomes the entity's id. For example, rowId 42 makes getId()
        // return 42 and the method return 42.
        entity.setId(rowId);
        key = Long.valueOf(rowId);
        return key;
    }
}

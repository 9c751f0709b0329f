/*
 * Maps the businessContent SQLite table, ten columns from ID to USE_SUBTITLE, onto BusinessContent
 * objects. Properties names each column with its index, createTable and dropTable manage the
 * schema, and readKey and readEntity turn a cursor row that starts at offset into a key or an
 * entity. Column position binds these together, so a new column means changing Properties, the
 * CREATE statement and the readEntity arguments in one step. Each method first offers its call to
 * PatchProxy and runs its own body only when no redirect applies.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.a_2;
import de.greenrobot.dao.Property;

public class BusinessContentDao extends a_2 {


    /**
     * The first number of each entry is its column index. It must match the column order in
     * createTable and the cursor positions read in readEntity, or values land in the wrong field.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Id is the only property flagged as primary key (fourth argument true), and its Integer
         * type matches the INTEGER PRIMARY KEY column that readKey reads with getInt.
         */
        public static final Property Id = new Property(0, Integer.class, "id", true, "ID");
        public static final Property Title = new Property(1, String.class, "title", false, "TITLE");
        public static final Property Term = new Property(2, String.class, "term", false, "TERM");
        public static final Property IconUrl = new Property(3, String.class, "iconUrl", false, "ICON_URL");
        public static final Property SortType = new Property(4, Integer.class, "sortType", false, "SORT_TYPE");
        public static final Property Subtitle = new Property(5, String.class, "subtitle", false, "SUBTITLE");
        public static final Property IDetailUrl = new Property(6, String.class, "iDetailUrl", false, "I_DETAIL_URL");
        public static final Property CouponData = new Property(7, String.class, "couponData", false, "COUPON_DATA");
        public static final Property Count = new Property(8, Integer.class, "count", false, "COUNT");
        public static final Property UseSubtitle = new Property(9, Boolean.class, "useSubtitle", false, "USE_SUBTITLE");
    }

    /**
     * Used bare in the Java code but wrapped in single quotes inside the CREATE and DROP
     * statements.
     */
    public static final String TABLENAME = "businessContent";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Protected, so it can be called only from this package or a subclass; both superclass
     * arguments are null.
     */
    protected BusinessContentDao() {
        super(null, null);
    }


    /**
     * Returns the key from the column at offset, or null when that column is NULL.
     */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(0)}, this, changeQuickRedirect, false, "c5601a1fea07a0185d3c3e03cb4d126e", 4611686018427387904L, new Class[] { Cursor.class, Integer.TYPE }, Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[] { cursor, new Integer(0) }, this, changeQuickRedirect, false, "c5601a1fea07a0185d3c3e03cb4d126e", new Class[] { Cursor.class, Integer.TYPE }, Integer.class);
        }
        // The isNull test keeps a NULL ID from being read as a number; example: with offset 3 the
        // key comes from column 3, and a NULL there returns null.
        return cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0));
    }


    /**
     * Builds one BusinessContent from the ten columns that begin at offset; with offset 0 the
     * title comes from column 1 and useSubtitle from column 9.
     */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(0)}, this, changeQuickRedirect, false, "76f17752da9e4ec3d7ae2f2ec30377ad", 4611686018427387904L, new Class[] { Cursor.class, Integer.TYPE }, BusinessContent.class)) {
            return (BusinessContent) PatchProxy.accessDispatch(new Object[] { cursor, new Integer(0) }, this, changeQuickRedirect, false, "76f17752da9e4ec3d7ae2f2ec30377ad", new Class[] { Cursor.class, Integer.TYPE }, BusinessContent.class);
        }
        // Reads columns offset + 0 to offset + 9 in createTable order, and each NULL column becomes a null field.
        // USE_SUBTITLE is stored as INTEGER, so any non-zero value reads as true.
        return new BusinessContent(
                cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)),
                cursor.isNull(offset + 9) ? null : Boolean.valueOf(cursor.getShort(offset + 9) != 0)
        );
    }



    /** @throws android.database.sqlite.SQLiteException */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added when ifNotExists is true
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 0)}, null, changeQuickRedirect, true, "a3bfc9ed10f154f804909826c8caa5ee", 4611686018427387904L, new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE)) {
            // A redirect handles the call and the return skips the execSQL below.
            PatchProxy.accessDispatch(new Object[] { db, new Byte((byte) 0) }, null, changeQuickRedirect, true, "a3bfc9ed10f154f804909826c8caa5ee", new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        // Example: createTable(db, true) leaves an existing businessContent table untouched, while
        // createTable(db, false) throws SQLiteException if it exists; ID as INTEGER PRIMARY KEY
        // lets SQLite assign the rowid when ID is inserted as NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'" + TABLENAME + "' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'TERM' TEXT," + // 2: term
                "'ICON_URL' TEXT," + // 3: iconUrl
                "'SORT_TYPE' INTEGER," + // 4: sortType
                "'SUBTITLE' TEXT," + // 5: subtitle
                "'I_DETAIL_URL' TEXT," + // 6: iDetailUrl
                "'COUPON_DATA' TEXT," + // 7: couponData
                "'COUNT' INTEGER," + // 8: count
                "'USE_SUBTITLE' INTEGER);"); // 9: useSubtitle
    }

    /** @throws android.database.sqlite.SQLiteException */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // the flag is ignored: the table is always dropped with IF EXISTS
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 1)}, null, changeQuickRedirect, true, "26e4409d1f50a73573ffe33ba31fef90", 4611686018427387904L, new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { db, new Byte((byte) 1) }, null, changeQuickRedirect, true, "26e4409d1f50a73573ffe33ba31fef90", new Class[] { SQLiteDatabase.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        // IF EXISTS makes the drop succeed on a database that never had the table, so dropTable
        // followed by createTable(db, false) works whether or not the table existed.
        String sql = "DROP TABLE IF EXISTS '" + TABLENAME + "'";
        db.execSQL(sql);
    }

}

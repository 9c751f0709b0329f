/*
 * Maps Brand objects onto the SQLite table "brand" for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. bindValues writes an entity into a prepared statement, and readKey
 * and the two readEntity methods read a cursor row back from a column offset. updateKeyAfterInsert
 * stores the id that SQLite generates. Statement parameters 1–8 and cursor offsets 0–7 must follow
 * the same column order as the Properties ordinals and CREATE TABLE. Each overriding method and
 * constructor first offers its call to PatchProxy.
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

/** DAO for table "brand". */
public class BrandDao extends AbstractDao<Brand, Long> {

    /**
     * Static redirect read by every patched method below; each method copies it into a local
     * before calling PatchProxy.isSupport.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "brand";

    /**
     * Properties of entity Brand.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Ordinal 0 is the only property flagged as primary key; ordinals equal the cursor offsets
         * read in readEntity, so reordering these requires reordering bindValues, readEntity and
         * createTable together.
         */
        public static final Property BrandId = new Property(0, Long.class, "brandId", true, "BRAND_ID");

        public static final Property BrandName = new Property(1, String.class, "brandName", false, "BRAND_NAME");

        public static final Property BrandLogo = new Property(2, String.class, "brandLogo", false, "BRAND_LOGO");

        public static final Property BrandStory = new Property(3, String.class, "brandStory", false, "BRAND_STORY");

        /**
         * Integer.TYPE and Float.TYPE mark primitive properties, which pair with the NOT NULL
         * columns and the unconditional binds in bindValues.
         */
        public static final Property PoiCounts = new Property(4, Integer.TYPE, "poiCounts", false, "POI_COUNTS");

        public static final Property AvgScore = new Property(5, Float.TYPE, "avgScore", false, "AVG_SCORE");

        public static final Property MarkNumbers = new Property(6, Integer.TYPE, "markNumbers", false, "MARK_NUMBERS");

        public static final Property FeatureMenus = new Property(7, String.class, "featureMenus", false, "FEATURE_MENUS");
    }


    /**
     * Builds the DAO from a config alone, without a DaoSession.
     */
    private BrandDao(DaoConfig config) {
        super(config);
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b1327b631c41092edf30dc5fcf2c669f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b1327b631c41092edf30dc5fcf2c669f");
        }
    }

    /**
     * The constructor used with a DaoSession, passing both to AbstractDao before the PatchProxy
     * check.
     */
    public BrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        Object[] objArr = {config, daoSession};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0bcebd7655ef8aaa48211ac8cf309161", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0bcebd7655ef8aaa48211ac8cf309161");
        }
    }

    /** Creates the underlying database table. The flag is ignored; no IF NOT EXISTS is used. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        Object[] objArr = {db, new Byte((byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ba68b3904972a922d9c50a608b4afc5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ba68b3904972a922d9c50a608b4afc5b");
            return;
        }
        // BRAND_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
        // rowid. An insert with a NULL id therefore gets a generated key. Because this CREATE
        // TABLE has no existence guard, execSQL fails if the table is already present.
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "'brand' (" + //
                "'BRAND_ID' INTEGER PRIMARY KEY ," + // 0: brandId
                "'BRAND_NAME' TEXT," + // 1: brandName
                "'BRAND_LOGO' TEXT," + // 2: brandLogo
                "'BRAND_STORY' TEXT," + // 3: brandStory
                "'POI_COUNTS' INTEGER NOT NULL ," + // 4: poiCounts
                "'AVG_SCORE' REAL NOT NULL ," + // 5: avgScore
                "'MARK_NUMBERS' INTEGER NOT NULL ," + // 6: markNumbers
                "'FEATURE_MENUS' TEXT);"); // 7: featureMenus
    }

    /** Drops the underlying database table. The flag is ignored; IF EXISTS is always used. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        Object[] objArr = {db, new Byte((byte) 1)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5e1e60ac3dd83bcabf983c8164f6b653", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5e1e60ac3dd83bcabf983c8164f6b653");
            return;
        }
        // IF EXISTS keeps the statement from failing when the table has not been created.
        String sql = "DROP TABLE IF EXISTS 'brand'";
        db.execSQL(sql);
    }

    /** @inheritdoc */    @Override
    public final void bindValues(SQLiteStatement stmt, Brand entity) {
        Object[] objArr = {stmt, entity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,this,changeQuickRedirect2,false,"c0614eeb639f7d21cb94cb31bbf9eb1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0614eeb639f7d21cb94cb31bbf9eb1e");
            return;
        }
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Clearing first turns every skipped slot into NULL. Without it, a slot would keep
        // the previous entity's value.
        stmt.clearBindings();

        // A null brandId leaves parameter 1 NULL, so SQLite assigns the rowid on insert.
        Long brandId = entity.brandId;
        if (brandId != null) {
            stmt.bindLong(1, brandId);
        }

        String brandName = entity.brandName;
        if (brandName != null) {
            stmt.bindString(2, brandName);
        }

        String brandLogo = entity.brandLogo;
        if (brandLogo != null) {
            stmt.bindString(3, brandLogo);
        }

        String brandStory = entity.brandStory;
        if (brandStory != null) {
            stmt.bindString(4, brandStory);
        }
        // The primitives are bound unconditionally; avgScore is widened from float to double for
        // the REAL column, so a score of 4.5f binds as 4.5.
        stmt.bindLong(5, entity.poiCounts);
        stmt.bindDouble(6, entity.avgScore);
        stmt.bindLong(7, entity.markNumbers);
 
        String featureMenus = entity.featureMenus;
        if (featureMenus != null) {
            stmt.bindString(8, featureMenus);
        }
    }

    /** @inheritdoc */    @Override
    public final Long readKey(Cursor cursor, int offset) {
        Object[] objArr = {cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "127d44c6c0fc7f1586d1b1d388f2e627", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "127d44c6c0fc7f1586d1b1d388f2e627");
        }
        // Returns null when the key column holds NULL; the key is read from the first column of
        // this entity's block, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */    @Override
    public final Brand readEntity(Cursor cursor, int offset) {
        Object[] objArr = {cursor, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f5bec9816903acb36d4210a2f3080ad", 4611686018427387904L)) {
            return (Brand) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f5bec9816903acb36d4210a2f3080ad");
        }
        // The offset is where this table's columns begin in the cursor. With offset 3, brandId
        // comes from column 3 and featureMenus from column 10. Nullable columns are checked with
        // isNull, while the three NOT NULL columns are read directly as primitives.
        Brand entity = new Brand( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // brandId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brandName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brandLogo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandStory
                cursor.getInt(offset + 4), // poiCounts
                cursor.getFloat(offset + 5), // avgScore
                cursor.getInt(offset + 6), // markNumbers
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // featureMenus
        );
        return entity;
    }

    /** @inheritdoc */    @Override
    public final void readEntity(Cursor cursor, Brand entity, int offset) {
        Object[] objArr = {cursor, entity, new Integer(offset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "82ce4284d5e68e3fda6640f79d05d142", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "82ce4284d5e68e3fda6640f79d05d142");
            return;
        }
        // This overload refreshes an existing instance in place, using the same column layout and
        // null handling as the constructing overload.
        entity.brandId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.brandName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.brandLogo = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.brandStory = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.poiCounts = cursor.getInt(offset + 4);
        entity.avgScore = cursor.getFloat(offset + 5);
        entity.markNumbers = cursor.getInt(offset + 6);
        entity.featureMenus = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Brand entity, long rowId) {
        Object[] objArr = {entity, new Long(rowId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b91f92b467bbfde58b992d31e385644d", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b91f92b467bbfde58b992d31e385644d");
        }
        // Copies the SQLite rowid into the entity, autoboxed to Long, so a later getKey returns
        // it.
        entity.brandId = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public final Long getKey(Brand entity) {
        Object[] objArr = {entity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74504d0112d4b1bcad6841eb595a6ba5", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74504d0112d4b1bcad6841eb595a6ba5");
        }
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.brandId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Brand rows may be updated, not only inserted and
        // deleted.
        return true;
    }

}

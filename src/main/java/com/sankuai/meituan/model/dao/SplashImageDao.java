/*
 * Maps SplashImage entities to rows of the splash_image SQLite table through greenDAO's
 * AbstractDao, with a Long ID as the key. createTable and dropTable manage the table itself.
 * bindValues writes an entity's seven fields into a prepared statement in column order, and
 * readKey and both readEntity overloads read them back from a cursor starting at a given column
 * offset. After an insert, updateKeyAfterInsert stores the new row ID on the entity, and getKey
 * reads it back. Each method except isEntityUpdateable first asks PatchProxy, using the shared
 * static changeQuickRedirect, and when it reports support hands the call to accessDispatch instead
 * of running its own body.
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

public class SplashImageDao extends AbstractDao<SplashImage, Long> {

    /**
     * Must match the table name written literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "splash_image";

    /**
     * A single static field consulted by the instance methods and the static methods alike;
     * Properties has its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity SplashImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Ordinals 0 to 6 are the cursor offsets that readEntity adds to its offset, and each bind
         * index in bindValues is one higher; for example, Title has ordinal 6, is read at offset +
         * 6 and is bound at index 7. Only Id is flagged as the primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property Version = new Property(1, Integer.class, "version", false, "VERSION");
        public static final Property StartTime = new Property(2, Long.class, "startTime", false, "START_TIME");
        public static final Property EndTime = new Property(3, Long.class, "endTime", false, "END_TIME");
        public static final Property City = new Property(4, String.class, "city", false, "CITY");
        public static final Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property Title = new Property(6, String.class, "title", false, "TITLE");
    }


    /**
     * Builds the DAO without a session, unlike the public constructor below.
     */
    private SplashImageDao(DaoConfig config) {
        super(config);
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0cfcc60d700ede55692bbf578c9e135b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0cfcc60d700ede55692bbf578c9e135b");
        }
    }

    /**
     * When PatchProxy reports support, accessDispatch runs after super has already set up the DAO
     * from config and daoSession.
     */
    public SplashImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        Object[] args = {config, daoSession};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6873fa8912ddc511db4f5e8786dd2718", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6873fa8912ddc511db4f5e8786dd2718");
        }
    }

    // Entities of this table may be updated.
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        Object[] args = {database, (byte) 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "2c2e86999e88d5596956a73a1fe3d996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "2c2e86999e88d5596956a73a1fe3d996");
            return;
        }
        // The column order here has to follow the Property ordinals, because reads and binds rely
        // on position rather than on name. Declaring ID as INTEGER PRIMARY KEY makes it SQLite's
        // rowid, which updateKeyAfterInsert relies on.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("'splash_image' (");
        sb.append("'ID' INTEGER PRIMARY KEY ,");
        sb.append("'VERSION' INTEGER,");
        sb.append("'START_TIME' INTEGER,");
        sb.append("'END_TIME' INTEGER,");
        sb.append("'CITY' TEXT,");
        sb.append("'IMAGE_URL' TEXT,");
        sb.append("'TITLE' TEXT);");
        database.execSQL(sb.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        Object[] args = {database, (byte) 1};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "65858486b6ace2d77c75059d123cf98a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "65858486b6ace2d77c75059d123cf98a");
            return;
        }
        // IF EXISTS makes the statement succeed even when the table is absent.
        database.execSQL("DROP TABLE IF EXISTS 'splash_image'");
    }

    @Override
    public final void bindValues(SQLiteStatement statement, SplashImage splashImage) {
        Object[] args = {statement, splashImage};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fc026374b972759e0c76605400ef3884", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fc026374b972759e0c76605400ef3884");
            return;
        }
        // The statement is reused between entities, and null fields below are skipped rather than
        // bound. Clearing first means a skipped parameter is NULL and not the previous entity's
        // value.
        statement.clearBindings();
        Long id = splashImage.id;
        if (id != null) {
            // SQLiteStatement indexes start at 1, so ID, which has ordinal 0, goes to index 1.
            statement.bindLong(1, id.longValue());
        }
        Integer version = splashImage.version;
        if (version != null) {
            // The Integer is widened to long because SQLiteStatement only binds integer values
            // through bindLong.
            statement.bindLong(2, (long) version.intValue());
        }
        Long startTime = splashImage.startTime;
        if (startTime != null) {
            statement.bindLong(3, startTime.longValue());
        }
        Long endTime = splashImage.endTime;
        if (endTime != null) {
            statement.bindLong(4, endTime.longValue());
        }
        String city = splashImage.city;
        if (city != null) {
            statement.bindString(5, city);
        }
        String imageUrl = splashImage.imageUrl;
        if (imageUrl != null) {
            statement.bindString(6, imageUrl);
        }
        String title = splashImage.title;
        if (title != null) {
            statement.bindString(7, title);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        Object[] args = {cursor, Integer.valueOf(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9b97ca3ee581063c43fa439e8dd8bcd0", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "9b97ca3ee581063c43fa439e8dd8bcd0");
        }
        // offset is where this entity's columns begin in the cursor, so offset + 0 is the ID
        // column; a NULL ID yields a null key.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public final SplashImage readEntity(Cursor cursor, int offset) {
        Object[] args = {cursor, Integer.valueOf(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5221f983c900496e45133e2f989b8875", 4611686018427387904L)) {
            return (SplashImage) PatchProxy.accessDispatch(args, this, redirect, false, "5221f983c900496e45133e2f989b8875");
        }
        // Each column is checked with isNull first, so a NULL stays null instead of being read as
        // a primitive value. The arguments follow offsets 0 to 6 in Properties order.
        SplashImage splashImage = new SplashImage(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return splashImage;
    }

    @Override
    public final void readEntity(Cursor cursor, SplashImage splashImage, int offset) {
        Object[] args = {cursor, splashImage, Integer.valueOf(offset)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a53b3cd32d4410944a22ab1ef785c672", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a53b3cd32d4410944a22ab1ef785c672");
            return;
        }
        // All seven fields are overwritten, so a field set on the entity becomes null when its
        // column is NULL.
        splashImage.id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        splashImage.version = cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1));
        splashImage.startTime = cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2));
        splashImage.endTime = cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3));
        splashImage.city = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        splashImage.imageUrl = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        splashImage.title = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    public final Long updateKeyAfterInsert(SplashImage splashImage, long rowId) {
        Object[] args = {splashImage, new Long(rowId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cf6a8c182ac8b00cadec02946e26f960", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "cf6a8c182ac8b00cadec02946e26f960");
        }
        // Because ID is SQLite's rowid, the returned rowId is the stored ID; for example,
        // inserting an entity whose id is null and getting rowId 5 sets id to 5 and returns 5.
        splashImage.id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public final Long getKey(SplashImage splashImage) {
        Object[] args = {splashImage};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "61a63f15dbf974ff58fbb03e5ef42262", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, false, "61a63f15dbf974ff58fbb03e5ef42262");
        } else if (splashImage != null) {
            return splashImage.id;
        } else {
            return null;
        }
    }
}

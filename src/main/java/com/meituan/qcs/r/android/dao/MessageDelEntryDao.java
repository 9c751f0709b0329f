/*
 * Maps MessageDelEntry objects to the MESSAGE_DEL_ENTRY SQLite table for greenDAO, with a TEXT
 * primary key _id and a nullable INTEGER TIME. AbstractDao drives this class: bindValues writes an
 * entity into an insert or update statement, readEntity and readKey turn cursor rows back into
 * entities or keys, and getKey, hasKey and updateKeyAfterInsert manage identity. Column order is
 * fixed by Properties, with id as column 0 (bind index 1) and time as column 1 (bind index 2), and
 * every read and bind below relies on that order. Every method but isEntityUpdateable first asks
 * PatchProxy.isSupport about itself and, when that returns true, passes its arguments to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.qcs.r.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageDelEntryDao extends AbstractDao {
    /**
     * Static, so one value is seen by the PatchProxy check in every instance and in the static
     * table helpers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "MESSAGE_DEL_ENTRY";

    /**
     * Ordinals 0 and 1 must stay in step with the cursor offsets and bind indices used below;
     * reordering them without changing those reads and binds would swap the columns.
     */
    public static class Properties {
        public static final Property idProperty = new Property(0, String.class, "id", true, "_id");
        public static final Property timeProperty = new Property(1, Long.class, "time", false, "TIME");
    }

    public MessageDelEntryDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        // super must run first in Java, so the patch check comes after normal construction and
        // there is no further body for it to skip.
        if (PatchProxy.isSupport(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false,
                "4178a4ad8c4ad9041ab352c7ecdb2928", 4611686018427387904L,
                new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false,
                    "4178a4ad8c4ad9041ab352c7ecdb2928", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Creates the table with _id as a non-null TEXT primary key and TIME as a nullable INTEGER;
     * passing true adds IF NOT EXISTS so repeated calls are harmless.
     */
    public static void createTable(Database database, boolean z) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte((byte) 0)}, null, changeQuickRedirect, true,
                "5703eb21754e284e1baeed1430da737f", 4611686018427387904L,
                new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte((byte) 0)}, null, changeQuickRedirect,
                    true, "5703eb21754e284e1baeed1430da737f", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // When z is false, this fails on a database that already has the table.
        database.execSQL("CREATE TABLE " + (z ? "IF NOT EXISTS " : "") + "\"MESSAGE_DEL_ENTRY\" (\"_id\" TEXT PRIMARY KEY NOT NULL ,\"TIME\" INTEGER);");
    }

    public static void dropTable(Database database, boolean z) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte((byte) 1)}, null, changeQuickRedirect, true,
                "d382abfa71b37fd98afb8c1b66aa767a", 4611686018427387904L,
                new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte((byte) 1)}, null, changeQuickRedirect,
                    true, "d382abfa71b37fd98afb8c1b66aa767a", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // IF EXISTS keeps this from failing when the table is absent.
        database.execSQL("DROP TABLE IF EXISTS \"MESSAGE_DEL_ENTRY\"");
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object obj) {
        MessageDelEntry messageDelEntry = (MessageDelEntry) obj;
        if (PatchProxy.isSupport(new Object[]{statement, messageDelEntry}, this, changeQuickRedirect, false,
                "52b825f888f9e86f2f3e71942b46d8bc", 4611686018427387904L,
                new Class[]{SQLiteStatement.class, MessageDelEntry.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, messageDelEntry}, this, changeQuickRedirect, false,
                    "52b825f888f9e86f2f3e71942b46d8bc", new Class[]{SQLiteStatement.class, MessageDelEntry.class},
                    Void.TYPE);
            return;
        }
        // The statement may be reused across entities, and null fields are skipped rather than
        // bound, so this reset is what turns them into SQL NULL instead of the previous entity's
        // value.
        statement.clearBindings();
        String id = messageDelEntry.id;
        if (id != null) {
            // Bind indices are 1-based, so column 0 (id) binds at 1 and column 1 (time) at 2.
            statement.bindString(1, id);
        }
        Long time = messageDelEntry.time;
        if (time != null) {
            statement.bindLong(2, time.longValue());
        }
    }

    /**
     * Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
     * wrapper; both must change together.
     */
    @Override
    public void bindValues(DatabaseStatement statement, Object obj) {
        MessageDelEntry messageDelEntry = (MessageDelEntry) obj;
        if (PatchProxy.isSupport(new Object[]{statement, messageDelEntry}, this, changeQuickRedirect, false,
                "3ac04709221e879165bf8e70abefcaa1", 4611686018427387904L,
                new Class[]{DatabaseStatement.class, MessageDelEntry.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, messageDelEntry}, this, changeQuickRedirect, false,
                    "3ac04709221e879165bf8e70abefcaa1", new Class[]{DatabaseStatement.class, MessageDelEntry.class},
                    Void.TYPE);
            return;
        }
        statement.clearBindings();
        String id = messageDelEntry.id;
        if (id != null) {
            statement.bindString(1, id);
        }
        Long time = messageDelEntry.time;
        if (time != null) {
            statement.bindLong(2, time.longValue());
        }
    }

    /**
     * Returns the text id, or null when given a null entity.
     */
    @Override
    public Object getKey(Object obj) {
        MessageDelEntry messageDelEntry = (MessageDelEntry) obj;
        if (PatchProxy.isSupport(new Object[]{messageDelEntry}, this, changeQuickRedirect, false,
                "2da6466019f9df407a157073f45bc3ac", 4611686018427387904L, new Class[]{MessageDelEntry.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{messageDelEntry}, this, changeQuickRedirect, false,
                    "2da6466019f9df407a157073f45bc3ac", new Class[]{MessageDelEntry.class}, String.class);
        } else if (messageDelEntry != null) {
            return messageDelEntry.id;
        } else {
            return null;
        }
    }

    /**
     * True only when the entity's id is non-null; unlike getKey, a null entity is not handled and
     * reading its id throws.
     */
    @Override
    public boolean hasKey(Object obj) {
        boolean hasKey = false;
        MessageDelEntry messageDelEntry = (MessageDelEntry) obj;
        if (PatchProxy.isSupport(new Object[]{messageDelEntry}, this, changeQuickRedirect, false,
                "8010ef6f05d33b1dc4623828a22937d3", 4611686018427387904L, new Class[]{MessageDelEntry.class},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{messageDelEntry}, this, changeQuickRedirect, false,
                    "8010ef6f05d33b1dc4623828a22937d3", new Class[]{MessageDelEntry.class}, Boolean.TYPE)).booleanValue();
        }
        if (messageDelEntry.id != null) {
            hasKey = true;
        }
        return hasKey;
    }

    /**
     * Tells greenDAO that update calls are allowed for this entity.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a new entity from two adjacent columns starting at offset; the isNull checks keep SQL
     * NULL as null, since getLong would return 0. For example, a row ("m1", NULL) at offset 0
     * yields an entity with id "m1" and time null.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false,
                "710ad224674b5d10b4866e08aba3dde3", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE},
                MessageDelEntry.class) ? (MessageDelEntry) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)},
                this, changeQuickRedirect, false, "710ad224674b5d10b4866e08aba3dde3", new Class[]{Cursor.class,
                        Integer.TYPE}, MessageDelEntry.class) : new MessageDelEntry(cursor.isNull(offset + 0) ? null :
                cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
    }

    /**
     * Refills an existing entity in place, overwriting both fields, with the same null handling as
     * the creating overload.
     */
    @Override
    public void readEntity(Cursor cursor, Object obj, int offset) {
        MessageDelEntry messageDelEntry = (MessageDelEntry) obj;
        if (PatchProxy.isSupport(new Object[]{cursor, messageDelEntry, new Integer(offset)}, this, changeQuickRedirect, false,
                "8e684a48b3eaa6a4ac11c3a7b8787515", 4611686018427387904L,
                new Class[]{Cursor.class, MessageDelEntry.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, messageDelEntry, new Integer(offset)}, this, changeQuickRedirect,
                    false, "8e684a48b3eaa6a4ac11c3a7b8787515", new Class[]{Cursor.class, MessageDelEntry.class,
                            Integer.TYPE}, Void.TYPE);
            return;
        }
        messageDelEntry.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        messageDelEntry.time = cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1));
    }

    /**
     * Reads only the key column at offset, returning null when it is SQL NULL.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false,
                "722cf0af2f2bac2d45bb6d5ae5852b10", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect,
                    false, "722cf0af2f2bac2d45bb6d5ae5852b10", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        } else if (cursor.isNull(offset + 0)) {
            return null;
        } else {
            return cursor.getString(offset + 0);
        }
    }

    /**
     * The key is the text id chosen by the caller, so the SQLite rowId is not applied and the
     * entity's current id is returned unchanged.
     */
    @Override
    public Object updateKeyAfterInsert(Object obj, long rowId) {
        MessageDelEntry messageDelEntry = (MessageDelEntry) obj;
        if (PatchProxy.isSupport(new Object[]{messageDelEntry, new Long(rowId)}, this,
                changeQuickRedirect, false, "850c984fb019ad90b751af72b2d42001", 4611686018427387904L,
                new Class[]{MessageDelEntry.class, Long.TYPE},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{messageDelEntry, new Long(rowId)}, this,
                    changeQuickRedirect, false, "850c984fb019ad90b751af72b2d42001", new Class[]{MessageDelEntry.class,
                            Long.TYPE}, String.class);
        }
        return messageDelEntry.id;
    }
}

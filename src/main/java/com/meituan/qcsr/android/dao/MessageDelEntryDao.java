/*
 * Maps MessageDelEntry entities, each a String key with an optional Long time, to and from the
 * MESSAGE_DEL_ENTRY table for greenDAO. createTable and dropTable manage the two-column schema,
 * and bindValues writes id and time to statement parameters 1 and 2. readKey and both readEntity
 * methods read those values back from cursor columns offset+0 and offset+1. Because the key is a
 * String the caller supplies rather than the SQLite row id, updateKeyAfterInsert leaves the entity
 * untouched. Methods other than the constructor and isEntityUpdateable first offer the call to
 * PatchProxy through the shared static changeQuickRedirect.
 */
package com.meituan.qcsr.android.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_DEL_ENTRY".
 */
public class MessageDelEntryDao extends AbstractDao<MessageDelEntry, String> {

    /**
     * Ordinal 0, id, is the String primary key stored in _id; ordinal 1 holds time in column TIME.
     * The ordinals also serve as cursor offsets.
     */
    public static class Properties {
        public final static Property id = new Property(0, String.class, "id", true, "_id");
        public final static Property time = new Property(1, Long.class, "time", false, "TIME");
    }

    /**
     * Static and shared; while it is null, every guarded method below runs its local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String TABLENAME = "MESSAGE_DEL_ENTRY";

    public MessageDelEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{db, new Boolean(ifNotExists)}, null, changeQuickRedirect, true, 7110)) {
            PatchProxy.accessDispatchVoid(new Object[]{db, new Boolean(ifNotExists)}, null, changeQuickRedirect, true, 7110);
        } else {
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // _id is TEXT PRIMARY KEY NOT NULL, so SQLite generates no key. Each row needs an id
            // from the caller, and inserting an id already present violates the primary key.
            db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_DEL_ENTRY\" (" + //
                    "\"_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                    "\"TIME\" INTEGER);"); // 1: time
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{db, new Boolean(ifExists)}, null, changeQuickRedirect, true, 7111)) {
            PatchProxy.accessDispatchVoid(new Object[]{db, new Boolean(ifExists)}, null, changeQuickRedirect, true, 7111);
        } else {
            // Adding IF EXISTS keeps the drop from failing when the table was never created.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_DEL_ENTRY\"";
            db.execSQL(sql);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    protected final void bindValues(SQLiteStatement stmt, MessageDelEntry entity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7113)) {
            PatchProxy.accessDispatchVoid(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7113);
        } else {
            // Resetting every parameter to NULL first keeps a null time from inheriting the value
            // bound for a previous entity on a reused statement.
            stmt.clearBindings();

            String id = entity.getId();
            // An unbound id stays NULL, which the NOT NULL _id column rejects on insert.
            if (id != null) {
                stmt.bindString(1, id);
            }

            Long time = entity.getTime();
            if (time != null) {
                stmt.bindLong(2, time);
            }
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    protected final void bindValues(DatabaseStatement stmt, MessageDelEntry entity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7112)) {
            PatchProxy.accessDispatchVoid(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7112);
        } else {
            // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement. Keep both
            // overloads in step with the column order.
            stmt.clearBindings();

            String id = entity.getId();
            if (id != null) {
                stmt.bindString(1, id);
            }

            Long time = entity.getTime();
            if (time != null) {
                stmt.bindLong(2, time);
            }
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7114)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7114);
        }
        // The key is the text in the first column of this entity's range; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MessageDelEntry readEntity(Cursor cursor, int offset) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7115)) {
            return (MessageDelEntry) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7115);
        }
        // Constructor arguments follow the column order: id from offset+0, then time from
        // offset+1, each null when its column is NULL.
        MessageDelEntry entity = new MessageDelEntry( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // time
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MessageDelEntry entity, int offset) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7116)) {
            PatchProxy.accessDispatchVoid(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7116);
        } else {
            // Refills an existing entity instead of allocating a new one, with the same NULL
            // handling as the constructor path.
            entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
            entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(MessageDelEntry entity, long rowId) {
        // rowId is ignored and the entity is not modified. The returned key is whatever id the
        // caller set before the insert, possibly null.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7117)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7117);
        }
        // The String key is not taken from the row id
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(MessageDelEntry entity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, 7118)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, 7118);
        }
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(MessageDelEntry messageDelEntry) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{messageDelEntry}, this, changeQuickRedirect, false, 7119)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{messageDelEntry}, this, changeQuickRedirect, false, 7119);
        }
        // Unlike getKey, this dereferences its argument, so a null entity is not accepted here.
        // Any non-null id counts as a key.
        return messageDelEntry.getId() != null;
    }

}

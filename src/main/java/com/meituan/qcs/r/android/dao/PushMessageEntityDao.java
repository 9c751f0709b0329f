/*
 * Maps PushMessageEntity objects, a string key plus a nullable expire number, to the
 * PUSH_MESSAGE_ENTITY table for greenDAO's AbstractDao. Column _id sits at index 0 and EXPIRE at
 * index 1; bindValues binds them at positions 1 and 2, and readEntity and readKey read them at
 * offset+0 and offset+1, so these places must stay in step with createTable. Because the key is
 * text, SQLite never generates it, and updateKeyAfterInsert just hands back the id the entity
 * already has. Each method except isEntityUpdateable first asks PatchProxy about patchRedirect and
 * returns the dispatched result when it reports a redirect.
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

public class PushMessageEntityDao extends AbstractDao<PushMessageEntity, String> {
    /**
     * Static hook given to every PatchProxy check in this class; the static table methods pass
     * null as the target instance.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must match the quoted table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "PUSH_MESSAGE_ENTITY";

    /**
     * Column descriptors: id at index 0 is the primary key stored as _id, expire at index 1 is
     * stored as EXPIRE.
     */
    public static class Properties {

        public final static Property id = new Property(0, String.class, "id", true, "_id");

        public final static Property expire = new Property(1, Long.class, "expire", false, "EXPIRE");

    }


    /**
     * super runs before the patch check, so AbstractDao is already built from config and session
     * when any redirect runs.
     */
    public PushMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, patchRedirect, false, "6aac54decb950370a75a1b99ef63f0d0", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, patchRedirect, false, "6aac54decb950370a75a1b99ef63f0d0", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Creates the underlying database table.
     * The statement carries IF NOT EXISTS when the flag is set.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When a redirect is reported for this static method, it runs instead and no CREATE
        // statement is issued.
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 0)}, null, patchRedirect, true, "3d950943ac86cfb825b9cc7ceecee080", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 0)}, null, patchRedirect, true, "3d950943ac86cfb825b9cc7ceecee080", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // _id is NOT NULL, so the caller must set the id before insert. Running this on a database
        // that already has the table makes SQLite reject the statement unless the flag is set.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Each trailing number is the column index; the bind position in bindValues is that index
        // plus one.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE_ENTITY\" (" +
                "\"_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EXPIRE\" INTEGER);"); // 1: expire
    }

    /**
     * Drops the underlying database table.
     * The flag is not used; the statement always carries IF EXISTS.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte((byte) 1)}, null, patchRedirect, true, "b4ec270990ac0ca57be93333a1c9775a", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte((byte) 1)}, null, patchRedirect, true, "b4ec270990ac0ca57be93333a1c9775a", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // IF EXISTS makes dropping a table that is not there a no-op rather than an SQLite error.
        String sql = "DROP TABLE IF EXISTS \"PUSH_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an Android SQLiteStatement for insert or update with the key at position 1 and expire
     * at position 2.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, PushMessageEntity entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "0a40f4c878eea1b7126a0719850a3167", 4611686018427387904L, new Class[]{SQLiteStatement.class, PushMessageEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "0a40f4c878eea1b7126a0719850a3167", new Class[]{SQLiteStatement.class, PushMessageEntity.class}, Void.TYPE);
            return;
        }
        // Null fields are skipped, not bound, so clearing first keeps a reused statement from
        // carrying the previous entity's values into the NULL slots.
        stmt.clearBindings();

        String id = entity.id;
        // A null id leaves parameter 1 NULL, and the NOT NULL key column then rejects the insert
        // with a constraint error.
        if (id != null) {
            stmt.bindString(1, id);
        }

        Long expire = entity.expire;
        // A null expire leaves position 2 unbound, which stores NULL in EXPIRE.
        if (expire != null) {
            stmt.bindLong(2, expire);
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, written against greenDAO's DatabaseStatement;
     * both bodies must change together.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, PushMessageEntity entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "9edc527e380219bbfa92593426ae8e8f", 4611686018427387904L, new Class[]{DatabaseStatement.class, PushMessageEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "9edc527e380219bbfa92593426ae8e8f", new Class[]{DatabaseStatement.class, PushMessageEntity.class}, Void.TYPE);
            return;
        }
        stmt.clearBindings();

        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }

        Long expire = entity.expire;
        if (expire != null) {
            stmt.bindLong(2, expire);
        }
    }

    @Override
    public String getKey(PushMessageEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "d179d9ba4bf1bf86c19c732159278467", 4611686018427387904L, new Class[]{PushMessageEntity.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "d179d9ba4bf1bf86c19c732159278467", new Class[]{PushMessageEntity.class}, String.class);
        }
        // Null-tolerant: a null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushMessageEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "34eb1d5859d48f4a7c97853a6d7c7d85", 4611686018427387904L, new Class[]{PushMessageEntity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "34eb1d5859d48f4a7c97853a6d7c7d85", new Class[]{PushMessageEntity.class}, Boolean.TYPE)).booleanValue();
        }
        // Unlike getKey, a null entity throws NullPointerException here; an id that is still null
        // means the entity has no key.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public PushMessageEntity readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "9e85ade57c4654a9258ad9263dc67907", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, PushMessageEntity.class)) {
            return (PushMessageEntity) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "9e85ade57c4654a9258ad9263dc67907", new Class[]{Cursor.class, Integer.TYPE}, PushMessageEntity.class);
        }
        // isNull guards keep NULL columns as null, since Cursor getters have no null result for
        // numbers; e.g. with offset 2 the id comes from column 2 and expire from column 3.
        PushMessageEntity entity = new PushMessageEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // expire
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushMessageEntity entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "76139a9d2cf8db15553623b0f5092345", 4611686018427387904L, new Class[]{Cursor.class, PushMessageEntity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "76139a9d2cf8db15553623b0f5092345", new Class[]{Cursor.class, PushMessageEntity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites both fields in place, so a NULL expire in the row clears any value the entity
        // held.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.expire = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public String updateKeyAfterInsert(PushMessageEntity entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "e655191d005968428a232e8c5e66f463", 4611686018427387904L, new Class[]{PushMessageEntity.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "e655191d005968428a232e8c5e66f463", new Class[]{PushMessageEntity.class, Long.TYPE}, String.class);
        }
        // The key is a string, so the row id is not stored in the entity
        return entity.id;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "fc06c34efb540b974bb63e2e989c43d2", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "fc06c34efb540b974bb63e2e989c43d2", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        }
        // Reads only the key column, so the key of a cursor row is found without building the
        // whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
}

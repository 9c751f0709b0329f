/*
 * Stand-in for greenDAO 2's shrunk name (a) of de.greenrobot.dao.AbstractDao. The generated DAOs
 * implement its members under shrunk names (b(cursor, offset) reads an entity, a(cursor, offset)
 * its key, a(cursor, entity, offset) fills one, a(statement, entity) binds one, a(entity, rowId)
 * sets the key after insert, a(entity) gives the key, a() whether entities are updateable) and
 * keep private helpers under the served names, so this class holds a served AbstractDao that
 * hands each served member to the shrunk one, instead of extending it.
 */
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public abstract class a {
    private final AbstractDao<Object, Object> dao;

    public a(h config) {
        this(config, null);
    }

    public a(h config, AbstractDaoSession session) {
        this.dao = config == null ? null : new Delegate(this, config, session);
    }

    /** For DAOs that are handed the served config itself. */
    public a(de.greenrobot.dao.internal.DaoConfig config) {
        this(config == null ? null : new h(config), null);
    }

    public a(de.greenrobot.dao.internal.DaoConfig config, AbstractDaoSession session) {
        this(config == null ? null : new h(config), session);
    }

    /** The served DAO, or null when made without a config. */
    public AbstractDao<Object, Object> unwrap() {
        return dao;
    }

    public abstract Object b(Cursor cursor, int offset);

    public abstract Object a(Cursor cursor, int offset);

    public abstract void a(Cursor cursor, Object entity, int offset);

    public abstract void a(SQLiteStatement statement, Object entity);

    public abstract Object a(Object entity, long rowId);

    public abstract Object a(Object entity);

    public abstract boolean a();

    public long insert(Object entity) {
        return dao.insert(entity);
    }

    public List<Object> loadAll() {
        return dao.loadAll();
    }

    private static final class Delegate extends AbstractDao<Object, Object> {
        private final a owner;

        Delegate(a owner, h config, AbstractDaoSession session) {
            super(config.unwrap(), session);
            this.owner = owner;
        }

        @Override
        protected Object readEntity(Cursor cursor, int offset) {
            return owner.b(cursor, offset);
        }

        @Override
        protected Object readKey(Cursor cursor, int offset) {
            return owner.a(cursor, offset);
        }

        @Override
        protected void readEntity(Cursor cursor, Object entity, int offset) {
            owner.a(cursor, entity, offset);
        }

        @Override
        protected void bindValues(SQLiteStatement statement, Object entity) {
            owner.a(statement, entity);
        }

        @Override
        protected Object updateKeyAfterInsert(Object entity, long rowId) {
            return owner.a(entity, rowId);
        }

        @Override
        protected Object getKey(Object entity) {
            return owner.a(entity);
        }

        @Override
        protected boolean isEntityUpdateable() {
            return owner.a();
        }
    }
}

/*
 * Stand-in for greenDAO 2's AbstractDao under the shrunk name (a) that an older build gave it, where
 * a(entity) is attachEntity (void) rather than getKey; it stands here as a_2 because the name a
 * already holds the newer shrink. Only the members its DAOs use: b(cursor, offset) reads an entity,
 * a(cursor, offset) its key, a(entity) is the hook run when an entity is attached to the DAO. A
 * served AbstractDao config and session are kept for the DAO; with none given (null), the DAO
 * works only through these members.
 */
package de.greenrobot.dao;

import android.database.Cursor;

public abstract class a_2 {
    protected final h config;
    protected final AbstractDaoSession session;

    public a_2(h config, AbstractDaoSession session) {
        this.config = config;
        this.session = session;
    }

    public abstract Object b(Cursor cursor, int offset);

    public abstract Object a(Cursor cursor, int offset);

    /** attachEntity: the served AbstractDao does nothing here either; subclasses add their links. */
    public void a(Object entity) {
    }
}

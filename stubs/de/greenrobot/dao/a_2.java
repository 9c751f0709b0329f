/*
 * Stand-in for greenDAO 2's AbstractDao under the shrunk name (a) that an older build gave it, where
 * the one-argument member is attachEntity (void) rather than getKey; it stands here as a_2 because
 * the name a already held the newer shrink. Only the members its DAOs use: readEntity(cursor,
 * offset), readKey(cursor, offset), attachEntity(entity), the hook run when an entity is attached
 * to the DAO. A served AbstractDao config and session are kept for the DAO; with none given (null),
 * the DAO works only through these members.
 */
package de.greenrobot.dao;

import android.database.Cursor;

import de.greenrobot.dao.internal.DaoConfig;

public abstract class a_2 {
    protected final DaoConfig config;
    protected final AbstractDaoSession session;

    public a_2(DaoConfig config, AbstractDaoSession session) {
        this.config = config;
        this.session = session;
    }

    public abstract Object readEntity(Cursor cursor, int offset);

    public abstract Object readKey(Cursor cursor, int offset);

    /** The served AbstractDao does nothing here either; subclasses add their links. */
    public void attachEntity(Object entity) {
    }
}

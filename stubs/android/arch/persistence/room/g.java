/*
 * Stand-in for Room 1's shrunk RoomOpenHelper (g): the open callback of a generated database. On
 * create it makes the tables (delegate b) and tells the delegate (d); on a version change, having
 * no migrations, it drops and recreates the tables (a, b); on open it checks the stored identity
 * hash against the schema's and tells the delegate (c). g.a is the delegate; e validates a table
 * shape after a migration.
 */
package android.arch.persistence.room;

import android.arch.persistence.a.b;
import android.arch.persistence.a.c_2;
import android.database.Cursor;

public class g extends c_2.a {
    private final a_2 configuration;
    private final a delegate;
    private final String identityHash;

    public abstract static class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        protected abstract void a(b db);

        protected abstract void b(b db);

        protected abstract void c(b db);

        protected abstract void d(b db);

        protected abstract void e(b db);
    }

    public g(a_2 configuration, a delegate, String identityHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
    }

    @Override
    public void onCreate(b db) {
        delegate.b(db);
        delegate.d(db);
    }

    @Override
    public void onUpgrade(b db, int oldVersion, int newVersion) {
        delegate.a(db);
        delegate.b(db);
    }

    @Override
    public void onOpen(b db) {
        String stored = null;
        Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1", null);
        try {
            if (cursor.moveToFirst()) {
                stored = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (stored != null && !identityHash.equals(stored)) {
            throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed"
                    + " schema but forgot to update the version number.");
        }
        delegate.c(db);
    }
}

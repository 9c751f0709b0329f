/*
 * Stand-in for Room 1's RoomDatabase: the base of a generated database. The generated class makes
 * the open helper (b(configuration)) and the invalidation tracker (a()); the open database is held
 * in a_4, the tracker in c and the registered callbacks in d. init(configuration) opens it.
 */
package android.arch.persistence.room;

import android.arch.persistence.a.b;
import android.arch.persistence.a.c_2;
import android.arch.persistence.a.f;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomDatabase {
    protected volatile b a_4;
    protected final d c;
    protected List<Callback> d = new ArrayList<>();
    private c_2 openHelper;

    /** Told when the database is created and each time it is opened. */
    public abstract static class Callback {
        public void onCreate(b db) {
        }

        public void onOpen(b db) {
        }
    }

    public RoomDatabase() {
        this.c = a();
    }

    protected abstract c_2 b(a_2 configuration);

    protected abstract d a();

    public void init(a_2 configuration) {
        this.openHelper = b(configuration);
    }

    public b getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    public Cursor query(String sql, Object[] args) {
        return getWritableDatabase().query(sql, args);
    }

    public f compileStatement(String sql) {
        return getWritableDatabase().a(sql);
    }

    public void beginTransaction() {
        getWritableDatabase().a();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().c();
    }

    public void endTransaction() {
        getWritableDatabase().b();
    }

    public void close() {
        if (openHelper != null) {
            openHelper.close();
        }
    }
}

/*
 * Stand-in for Room 1's RoomDatabase: the base of a generated database. The generated class makes
 * the open helper and the invalidation tracker; the open database is held in mDatabase, the
 * tracker in mInvalidationTracker and the registered callbacks in mCallbacks. init(configuration)
 * opens it.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    protected final InvalidationTracker mInvalidationTracker;
    protected List<Callback> mCallbacks = new ArrayList<>();
    private SupportSQLiteOpenHelper openHelper;

    /** Told when the database is created and each time it is opened. */
    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    public RoomDatabase() {
        this.mInvalidationTracker = createInvalidationTracker();
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    protected abstract InvalidationTracker createInvalidationTracker();

    public void init(DatabaseConfiguration configuration) {
        this.openHelper = createOpenHelper(configuration);
    }

    public SupportSQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    public Cursor query(String sql, Object[] args) {
        return getWritableDatabase().query(sql, args);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return getWritableDatabase().compileStatement(sql);
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    public void close() {
        if (openHelper != null) {
            openHelper.close();
        }
    }
}

/*
 * Stand-in for Room 1's FrameworkSQLiteOpenHelperFactory: makes helpers backed by the framework's
 * SQLiteOpenHelper, passing its create, upgrade and open events to the configured callback.
 */
package android.arch.persistence.db.framework;

import android.arch.persistence.a.c_2;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelperFactory implements c_2.c {

    @Override
    public c_2 a(final c_2.b configuration) {
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.a, configuration.b, null, configuration.c.version) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                configuration.c.onConfigure(new android.arch.persistence.a.b(db));
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.c.onCreate(new android.arch.persistence.a.b(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                configuration.c.onUpgrade(new android.arch.persistence.a.b(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.c.onOpen(new android.arch.persistence.a.b(db));
            }
        };
        return new c_2() {
            private android.arch.persistence.a.b database;

            @Override
            public synchronized android.arch.persistence.a.b getWritableDatabase() {
                SQLiteDatabase db = helper.getWritableDatabase();
                if (database == null || !database.isOpen()) {
                    database = new android.arch.persistence.a.b(db);
                }
                return database;
            }

            @Override
            public synchronized void close() {
                helper.close();
                database = null;
            }
        };
    }
}

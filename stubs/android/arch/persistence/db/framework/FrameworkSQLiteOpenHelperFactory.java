/*
 * Stand-in for Room 1's FrameworkSQLiteOpenHelperFactory: makes helpers backed by the framework's
 * SQLiteOpenHelper, passing its create, upgrade and open events to the configured callback.
 */
package android.arch.persistence.db.framework;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    @Override
    public SupportSQLiteOpenHelper create(final SupportSQLiteOpenHelper.Configuration configuration) {
        final SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, configuration.callback.version) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                configuration.callback.onConfigure(new SupportSQLiteDatabase(db));
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                configuration.callback.onCreate(new SupportSQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                configuration.callback.onUpgrade(new SupportSQLiteDatabase(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                configuration.callback.onOpen(new SupportSQLiteDatabase(db));
            }
        };
        return new SupportSQLiteOpenHelper() {
            private SupportSQLiteDatabase database;

            @Override
            public synchronized SupportSQLiteDatabase getWritableDatabase() {
                SQLiteDatabase db = helper.getWritableDatabase();
                if (database == null || !database.isOpen()) {
                    database = new SupportSQLiteDatabase(db);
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

/*
 * Stand-in for Room 1's SupportSQLiteOpenHelper: opens a database through a callback. Nested: the
 * callback, its configuration (context, name, callback) with its builder, and the factory that
 * makes a helper from a configuration.
 */
package android.arch.persistence.db;

import android.content.Context;

public interface SupportSQLiteOpenHelper {

    SupportSQLiteDatabase getWritableDatabase();

    void close();

    /** Creates, upgrades and opens the database of a helper. */
    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public void onConfigure(SupportSQLiteDatabase db) {
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    final class Configuration {
        public final Context context;
        public final String name;
        public final SupportSQLiteOpenHelper.Callback callback;

        public Configuration(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static class Builder {
            public Context context;
            public String name;
            public SupportSQLiteOpenHelper.Callback callback;

            public Builder(Context context) {
                this.context = context;
            }
        }
    }

    interface Factory {
        SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration);
    }
}

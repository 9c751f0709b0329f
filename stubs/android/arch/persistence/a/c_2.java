/*
 * Stand-in for Room 1's shrunk SupportSQLiteOpenHelper (c): opens a database through a callback.
 * Nested: a = the callback, b = its configuration (context, name, callback) with b.a its builder,
 * c = the factory that makes a helper from a configuration.
 */
package android.arch.persistence.a;

import android.content.Context;

public interface c_2 {

    android.arch.persistence.a.b getWritableDatabase();

    void close();

    /** Creates, upgrades and opens the database of a helper. */
    abstract class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        public void onConfigure(android.arch.persistence.a.b db) {
        }

        public abstract void onCreate(android.arch.persistence.a.b db);

        public abstract void onUpgrade(android.arch.persistence.a.b db, int oldVersion, int newVersion);

        public void onOpen(android.arch.persistence.a.b db) {
        }
    }

    final class b {
        public final Context a;
        public final String b;
        public final c_2.a c;

        public b(Context context, String name, c_2.a callback) {
            this.a = context;
            this.b = name;
            this.c = callback;
        }

        public static class a {
            public Context a;
            public String b;
            public c_2.a c;

            public a(Context context) {
                this.a = context;
            }
        }
    }

    interface c {
        c_2 a(c_2.b configuration);
    }
}

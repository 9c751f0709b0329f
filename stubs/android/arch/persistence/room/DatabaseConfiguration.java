/*
 * Stand-in for Room 1's DatabaseConfiguration: the helper factory, the context and the database file
 * name a database is opened with.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.content.Context;

public class DatabaseConfiguration {
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final Context context;
    public final String name;

    public DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory factory) {
        this.sqliteOpenHelperFactory = factory;
        this.context = context;
        this.name = name;
    }
}

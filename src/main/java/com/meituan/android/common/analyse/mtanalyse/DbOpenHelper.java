package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the analytics database, creating its event table on first use.
 */
final class DbOpenHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    private DbOpenHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    /** The writable database of that name. */
    static SQLiteDatabase open(Context context, String name) {
        return new DbOpenHelper(context, name).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EventDatabase.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, nm TEXT, loc TEXT, val TEXT, tm INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + EventDatabase.TABLE);
        onCreate(db);
    }
}

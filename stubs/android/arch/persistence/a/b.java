/*
 * Stand-in for Room 1's shrunk SupportSQLiteDatabase (b), handing on to the framework's
 * SQLiteDatabase: c(sql) runs a statement, a()/c()/b() begin, mark successful and end a
 * transaction, a(sql) compiles a statement.
 */
package android.arch.persistence.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class b {
    private final SQLiteDatabase db;

    public b(SQLiteDatabase db) {
        this.db = db;
    }

    public void c(String sql) {
        db.execSQL(sql);
    }

    public void a() {
        db.beginTransaction();
    }

    public void c() {
        db.setTransactionSuccessful();
    }

    public void b() {
        db.endTransaction();
    }

    public f a(String sql) {
        return new f(db.compileStatement(sql));
    }

    /** Runs a query; each argument is bound as its text form, null as NULL. */
    public Cursor query(String sql, Object[] args) {
        String[] bindArgs = null;
        if (args != null) {
            bindArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                bindArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
            }
        }
        return db.rawQuery(sql, bindArgs);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}

/*
 * Stand-in for Room 1's SupportSQLiteStatement: a compiled statement, handing on to the framework's
 * SQLiteStatement.
 */
package android.arch.persistence.db;

import android.database.sqlite.SQLiteStatement;

public class SupportSQLiteStatement {
    private final SQLiteStatement statement;

    public SupportSQLiteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void execute() {
        statement.execute();
    }

    public void close() {
        statement.close();
    }
}

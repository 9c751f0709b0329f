/* Stand-in for Room 1's OnConflictStrategy: the SQLite conflict algorithms by number. */
package android.arch.persistence.room;

public @interface OnConflictStrategy {
    int REPLACE = 1;
    int ROLLBACK = 2;
    int ABORT = 3;
    int FAIL = 4;
    int IGNORE = 5;
}

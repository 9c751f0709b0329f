/*
 * Stand-in for Room 1's InvalidationTracker: the tables of a database that are watched for changes;
 * mInitialized tells whether its modification-log table was set up on the open database and
 * mCleanupStatement is the statement that trims that log.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteStatement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InvalidationTracker {
    public volatile boolean mInitialized;
    public volatile SupportSQLiteStatement mCleanupStatement;
    private final RoomDatabase database;
    private final List<String> tables;

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        this.database = database;
        this.tables = Collections.unmodifiableList(Arrays.asList(tableNames));
    }
}

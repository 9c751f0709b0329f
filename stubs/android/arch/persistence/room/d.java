/*
 * Stand-in for Room 1's shrunk InvalidationTracker (d): the tables of a database that are watched
 * for changes; d_3 tells whether its modification-log table was set up on the open database and e
 * is the statement that trims that log.
 */
package android.arch.persistence.room;

import android.arch.persistence.a.f;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class d {
    public volatile boolean d_3;
    public volatile f e;
    private final RoomDatabase database;
    private final List<String> tables;

    public d(RoomDatabase database, String... tableNames) {
        this.database = database;
        this.tables = Collections.unmodifiableList(Arrays.asList(tableNames));
    }
}

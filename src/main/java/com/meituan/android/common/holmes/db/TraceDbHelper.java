package com.meituan.android.common.holmes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.android.common.holmes.bean.TraceItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stores trace points in the "trace_log" table of holmes.db. Queries return rows newest first
 * (by seq); when a row limit is set ({@link TraceDBManager#getLimit()}), the oldest rows beyond it
 * are dropped after each save.
 */
public class TraceDbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "holmes.db";
    static final String TABLE = "trace_log";
    private static final int DB_VERSION = 1;

    private final Context context;

    public TraceDbHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (seq INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "process_id INTEGER, thread_name TEXT, tag TEXT, name TEXT, time INTEGER, duration INTEGER, extra TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_trace_tag ON " + TABLE + " (tag)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public String getDbPath() {
        return context.getDatabasePath(DB_NAME).getAbsolutePath();
    }

    public int getCount() {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            TraceDBManager.getInstance().reportError(e, false);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void saveTrace(TraceItem item) {
        List<TraceItem> items = new ArrayList<>();
        items.add(item);
        saveTraces(items);
    }

    public void saveTraces(Collection<TraceItem> items) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (TraceItem item : items) {
                    if (item == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("process_id", item.processId);
                    values.put("thread_name", item.threadName);
                    values.put("tag", item.tag);
                    values.put("name", item.name);
                    values.put("time", item.timestamp);
                    values.put("duration", item.duration);
                    values.put("extra", item.extra);
                    item.seq = db.insert(TABLE, null, values);
                }
                int limit = TraceDBManager.getInstance().getLimit();
                if (limit > 0) {
                    db.execSQL("DELETE FROM " + TABLE + " WHERE seq NOT IN (SELECT seq FROM " + TABLE
                            + " ORDER BY seq DESC LIMIT ?)", new Object[]{limit});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            TraceDBManager.getInstance().reportError(e, false);
        }
    }

    public List<TraceItem> queryByProcessId(int processId) {
        return query("process_id = ?", new String[]{String.valueOf(processId)}, null);
    }

    public List<TraceItem> queryLatest(int processId, int count) {
        return query("process_id = ?", new String[]{String.valueOf(processId)}, String.valueOf(Math.max(count, 0)));
    }

    public List<TraceItem> queryByTag(String tag, int count, int offset) {
        String limit = count > 0 ? Math.max(offset, 0) + "," + count : null;
        if (tag == null) {
            return query(null, null, limit);
        }
        return query("tag = ?", new String[]{tag}, limit);
    }

    /**
     * The newest count rows recorded at or before timestamp (all rows when timestamp is 0).
     */
    public List<TraceItem> queryByTime(long timestamp, int count) {
        String limit = count > 0 ? String.valueOf(count) : null;
        if (timestamp <= 0) {
            return query(null, null, limit);
        }
        return query("time <= ?", new String[]{String.valueOf(timestamp)}, limit);
    }

    /**
     * Pages of pageSize rows of the tag, from page fromPage on, at most maxPage pages; stops at
     * the first empty page.
     */
    public List<List<TraceItem>> queryTraceGroups(String tag, int fromPage, int maxPage, int pageSize) {
        List<List<TraceItem>> groups = new ArrayList<>();
        if (pageSize <= 0) {
            return groups;
        }
        for (int page = fromPage; page < fromPage + maxPage; page++) {
            List<TraceItem> items = queryByTag(tag, pageSize, page * pageSize);
            if (items == null || items.isEmpty()) {
                break;
            }
            groups.add(items);
        }
        return groups;
    }

    private List<TraceItem> query(String selection, String[] args, String limit) {
        try {
            Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "seq DESC", limit);
            return parseCursor(cursor);
        } catch (Exception e) {
            TraceDBManager.getInstance().reportError(e, false);
            return null;
        }
    }

    /**
     * Reads every row of the cursor and closes it.
     */
    public static List<TraceItem> parseCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        List<TraceItem> items = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                TraceItem item = new TraceItem();
                item.seq = cursor.getLong(cursor.getColumnIndexOrThrow("seq"));
                item.processId = cursor.getInt(cursor.getColumnIndexOrThrow("process_id"));
                item.threadName = cursor.getString(cursor.getColumnIndexOrThrow("thread_name"));
                item.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                item.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                item.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                item.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}

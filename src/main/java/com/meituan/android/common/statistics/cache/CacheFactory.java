package com.meituan.android.common.statistics.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the event caches of the statistics SDK; the database one keeps events in
 * statistics_cache.db so that they survive a restart.
 */
public class CacheFactory {
    private static volatile ICacheHandler sDbHandler;

    public static ICacheHandler getDBCacheHandler(Context context) {
        if (sDbHandler == null && context != null) {
            synchronized (CacheFactory.class) {
                if (sDbHandler == null) {
                    sDbHandler = new DbCacheHandler(context.getApplicationContext());
                }
            }
        }
        return sDbHandler;
    }

    private static class DbCacheHandler extends SQLiteOpenHelper implements ICacheHandler {
        private static final String TABLE = "event_cache";

        DbCacheHandler(Context context) {
            super(context, "statistics_cache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, evs TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public synchronized long save(Event event) {
            if (event == null) {
                return -1;
            }
            ContentValues values = new ContentValues();
            values.put("time", event.getTime());
            values.put("evs", event.getEvs());
            long id = getWritableDatabase().insert(TABLE, null, values);
            event.setId(id);
            return id;
        }

        @Override
        public synchronized List<Event> getEvents(int limit) {
            List<Event> events = new ArrayList<>();
            Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id ASC", String.valueOf(Math.max(limit, 0)));
            try {
                while (cursor.moveToNext()) {
                    Event event = new Event(cursor.getLong(1), cursor.getString(2));
                    event.setId(cursor.getLong(0));
                    events.add(event);
                }
            } finally {
                cursor.close();
            }
            return events;
        }

        @Override
        public synchronized int delete(List<Long> ids) {
            int count = 0;
            if (ids == null) {
                return 0;
            }
            SQLiteDatabase db = getWritableDatabase();
            for (Long id : ids) {
                count += db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
            }
            return count;
        }

        @Override
        public synchronized int getCount(long beforeTime) {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE time < ?",
                    new String[]{String.valueOf(beforeTime)});
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }
}

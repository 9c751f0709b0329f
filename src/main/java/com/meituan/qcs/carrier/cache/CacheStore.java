package com.meituan.qcs.carrier.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.qcs.carrier.Event;
import com.meituan.qcs.carrier.GsonProvider;
import com.meituan.qcs.carrier.Log2;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件缓存，存于 carrier_cache.db，进程重启后仍在；最多保留 MAX_EVENTS 条，超出删最早的。
 */
public class CacheStore extends SQLiteOpenHelper implements EventCache {
    private static final String TABLE = "events";
    static final int MAX_EVENTS = 5000;

    public CacheStore(Context context) {
        super(context, "carrier_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id TEXT PRIMARY KEY, timestamp INTEGER, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void addEvents(List<Event> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (Event event : events) {
                    ContentValues values = new ContentValues();
                    values.put("id", event.id);
                    values.put("timestamp", event.timestamp);
                    values.put("body", GsonProvider.getGson().toJson(event));
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.execSQL("DELETE FROM " + TABLE + " WHERE id NOT IN (SELECT id FROM " + TABLE
                        + " ORDER BY timestamp DESC LIMIT ?)", new Object[]{MAX_EVENTS});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Log2.error("CacheStore", "addEvents failed: " + e);
        }
    }

    @Override
    public synchronized Event[] getEvents() {
        List<Event> events = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"body"}, null, null, null, null, "timestamp ASC");
            try {
                while (cursor.moveToNext()) {
                    Event event = GsonProvider.getGson().fromJson(cursor.getString(0), Event.class);
                    if (event != null) {
                        events.add(event);
                    }
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log2.error("CacheStore", "getEvents failed: " + e);
        }
        return events.toArray(new Event[0]);
    }

    @Override
    public synchronized void removeEvents(List<Event> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            for (Event event : events) {
                db.delete(TABLE, "id = ?", new String[]{event.id});
            }
        } catch (Exception e) {
            Log2.error("CacheStore", "removeEvents failed: " + e);
        }
    }
}

package com.meituan.android.common.analyse.mtanalyse;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * The events waiting to be reported, oldest (lowest _id) first. Each method answers false, an
 * empty list or 0 when the database fails instead of throwing.
 */
final class EventDatabase {

    static final String TABLE = "event";

    private final SQLiteDatabase db;

    EventDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /** Stores the event and gives it the new row id. */
    synchronized boolean insertEvent(Event event) {
        ContentValues values = new ContentValues();
        values.put("nm", event.nm);
        values.put("loc", event.loc);
        values.put("val", event.val);
        values.put("tm", event.tm);
        try {
            long id = db.insert(TABLE, null, values);
            if (id == -1) {
                return false;
            }
            event.id = id;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** At most limit events matching the selection (null for all), in _id order. */
    synchronized List<Event> queryEvents(String selection, String[] selectionArgs, int limit) {
        List<Event> events = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE, new String[]{"_id", "nm", "loc", "val", "tm"}, selection, selectionArgs,
                    null, null, "_id ASC", String.valueOf(limit));
            while (cursor.moveToNext()) {
                events.add(new Event(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.isNull(4) ? null : cursor.getInt(4)));
            }
        } catch (RuntimeException e) {
            // answered with what was read
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }

    /** Deletes the rows with these ids; false when the delete failed. */
    synchronized boolean removeIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return true;
        }
        StringBuilder placeholders = new StringBuilder();
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        try {
            db.delete(TABLE, "_id IN (" + placeholders + ")", args);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Deletes these stored events; false when the delete failed. */
    synchronized boolean removeEvents(List<Event> events) {
        List<Long> ids = new ArrayList<>();
        for (Event event : events) {
            if (event.id != null) {
                ids.add(event.id);
            }
        }
        return removeIds(ids);
    }

    /** The number of events waiting. */
    synchronized long count() {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

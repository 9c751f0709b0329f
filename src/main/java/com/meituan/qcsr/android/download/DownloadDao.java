package com.meituan.qcsr.android.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored download tasks, in the "download_task" table of "qcsr_download.db".
 */
public class DownloadDao {

    static final String DB_NAME = "qcsr_download.db";
    static final String TABLE = "download_task";
    private static final int DB_VERSION = 1;

    private final SQLiteOpenHelper helper;

    public DownloadDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, "
                        + "file_path TEXT NOT NULL, downloaded INTEGER NOT NULL DEFAULT 0, total INTEGER NOT NULL DEFAULT -1, "
                        + "status INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    private static ContentValues values(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("url", task.getUrl());
        values.put("file_path", task.getFilePath());
        values.put("downloaded", task.getDownloadedBytes());
        values.put("total", task.getTotalBytes());
        values.put("status", task.getStatus());
        values.put("deleted", task.isDeleted() ? 1 : 0);
        return values;
    }

    /** Stores a new task and gives it its id. */
    public synchronized long insert(DownloadTask task) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values(task));
        task.setId(id);
        return id;
    }

    public synchronized void update(DownloadTask task) {
        helper.getWritableDatabase().update(TABLE, values(task), "_id = ?", new String[]{String.valueOf(task.getId())});
    }

    /**
     * The tasks whose status is one of the given ones, oldest first; null or empty means all.
     */
    public synchronized List<DownloadTask> query(int[] statuses) {
        String selection = null;
        String[] args = null;
        if (statuses != null && statuses.length > 0) {
            StringBuilder builder = new StringBuilder("status IN (");
            args = new String[statuses.length];
            for (int i = 0; i < statuses.length; i++) {
                builder.append(i == 0 ? "?" : ", ?");
                args[i] = String.valueOf(statuses[i]);
            }
            selection = builder.append(")").toString();
        }
        List<DownloadTask> tasks = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"_id", "url", "file_path", "downloaded", "total", "status", "deleted"},
                selection, args, null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                DownloadTask task = new DownloadTask(cursor.getString(1), cursor.getString(2));
                task.setId(cursor.getLong(0));
                task.setDownloadedBytes(cursor.getLong(3));
                task.setTotalBytes(cursor.getLong(4));
                task.setStatus(cursor.getInt(5));
                task.setDeleted(cursor.getInt(6) != 0);
                tasks.add(task);
            }
        }
        return tasks;
    }
}

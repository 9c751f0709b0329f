package com.meituan.qcs.carrier;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The `report` table queries of ReportRepositoryOfRoom.ReportDao, run on its Room database. Each
 * write runs in one database transaction.
 */
final class ReportDaoImpl extends ReportRepositoryOfRoom.ReportDao {

    private static final String INSERT = "INSERT OR REPLACE INTO `report`(`id`,`type`,`sub_type`,`timestamp`,"
            + "`uid`,`tag`,`info`,`strategy`,`status`,`session`,`value`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";

    private final RoomDatabase db;

    ReportDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public List<ReportEntity> queryOldest() {
        Cursor cursor = db.query("SELECT * FROM report ORDER BY timestamp ASC LIMIT 1000", null);
        try {
            List<ReportEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ReportEntity entity = new ReportEntity();
                entity.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                entity.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                entity.subType = cursor.getString(cursor.getColumnIndexOrThrow("sub_type"));
                entity.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                entity.uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
                entity.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                entity.info = cursor.getString(cursor.getColumnIndexOrThrow("info"));
                entity.strategy = cursor.getInt(cursor.getColumnIndexOrThrow("strategy"));
                entity.flags = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                entity.session = cursor.getString(cursor.getColumnIndexOrThrow("session"));
                int valueIndex = cursor.getColumnIndexOrThrow("value");
                entity.value = cursor.isNull(valueIndex) ? null : cursor.getLong(valueIndex);
                result.add(entity);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public int deleteOldest(int toSize) {
        SupportSQLiteStatement statement = db.compileStatement("DELETE FROM report WHERE id NOT IN (SELECT id FROM report ORDER BY id DESC LIMIT ?)");
        db.beginTransaction();
        try {
            statement.bindLong(1, toSize);
            int deleted = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return deleted;
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    @Override
    public long[] insertLogs(ReportEntity... records) {
        SupportSQLiteStatement statement = db.compileStatement(INSERT);
        db.beginTransaction();
        try {
            long[] ids = new long[records.length];
            for (int i = 0; i < records.length; i++) {
                bind(statement, records[i]);
                ids[i] = statement.executeInsert();
                records[i].id = ids[i];
            }
            db.setTransactionSuccessful();
            return ids;
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    @Override
    public int deleteLogs(ReportEntity... records) {
        SupportSQLiteStatement statement = db.compileStatement("DELETE FROM `report` WHERE `id` = ?");
        db.beginTransaction();
        try {
            int deleted = 0;
            for (ReportEntity record : records) {
                statement.bindLong(1, record.id);
                deleted += statement.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
            return deleted;
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    @Override
    public int count2() {
        Cursor cursor = db.query("SELECT count(id) FROM report", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static void bind(SupportSQLiteStatement statement, ReportEntity entity) {
        statement.clearBindings();
        statement.bindLong(1, entity.id);
        bindText(statement, 2, entity.type);
        bindText(statement, 3, entity.subType);
        statement.bindLong(4, entity.timestamp);
        bindText(statement, 5, entity.uid);
        bindText(statement, 6, entity.tag);
        bindText(statement, 7, entity.info);
        statement.bindLong(8, entity.strategy);
        statement.bindLong(9, entity.flags);
        bindText(statement, 10, entity.session);
        if (entity.value == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, entity.value);
        }
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}

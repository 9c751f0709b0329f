package com.meituan.qcs.carrier;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One row of the `report` table: a Report as stored until it is uploaded. flags is kept in the
 * status column.
 */
@Entity(tableName = "report")
public class ReportEntity extends LogRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String type;
    @ColumnInfo(name = "sub_type")
    public String subType;
    public long timestamp;
    public String uid;
    public String tag;
    public String info;
    public int strategy;
    @ColumnInfo(name = "status")
    public int flags;
    public String session;
    public Long value;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }
}

package com.sankuai.meituan.model.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

/**
 * Session of the model database: the DAOs made for one connection share it.
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(SQLiteDatabase db) {
        super(db);
    }
}

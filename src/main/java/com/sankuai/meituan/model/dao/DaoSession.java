package com.sankuai.meituan.model.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

/**
 * Session of the model database: the DAOs made for one connection share it.
 */
public class DaoSession extends AbstractDaoSession {

    final CityGroupDao cityGroupDao = new CityGroupDao();
    final ForeignCityDao foreignCityDao = new ForeignCityDao();

    public DaoSession(SQLiteDatabase db) {
        super(db);
    }
}

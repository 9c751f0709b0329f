package com.meituan.qcsr.android.dao;

import android.content.Context;

import com.meituan.qcsr.android.MApplication;

/**
 * The app database "qcsr.db" and its one session, opened on first use.
 */
public class DaoManager {

    static final String DB_NAME = "qcsr.db";
    private static final DaoManager INSTANCE = new DaoManager();

    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            Context context = MApplication.getAppContext();
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}

package com.meituan.qcs.r.android.dao;

import android.content.Context;

/**
 * Opens the app database once and hands out its session.
 */
public class DaoManager {
    private static final String DB_NAME = "qcs_r_android.db";
    private static volatile DaoManager sInstance;

    private DaoSession session;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (sInstance == null) {
            synchronized (DaoManager.class) {
                if (sInstance == null) {
                    sInstance = new DaoManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        if (session == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public DaoSession getSession() {
        if (session == null) {
            throw new IllegalStateException("DaoManager.init(Context) has not been called");
        }
        return session;
    }

    public DaoSession getDaoSession() {
        return getSession();
    }
}

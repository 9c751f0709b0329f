package com.sankuai.xm.im.cache;

import com.sankuai.xm.base.db.DBConst;
import com.sankuai.xm.base.db.DBStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message store's state. The store is held in memory by IMClient, so it is ready from the
 * start.
 */
public final class DBProxy {
    private static final DBProxy INSTANCE = new DBProxy();
    private final List<DBStateListener> listeners = new CopyOnWriteArrayList<>();

    private DBProxy() {
    }

    public static DBProxy getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return true;
    }

    /** Whether the store of the given user is open; every user's store is in memory. */
    public boolean isReady(long uid) {
        return isReady();
    }

    public void addDBStateListener(DBStateListener l) {
        listeners.add(l);
    }

    public void removeDBStateListener(DBStateListener l) {
        listeners.remove(l);
    }
}

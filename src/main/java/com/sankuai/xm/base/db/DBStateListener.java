package com.sankuai.xm.base.db;

/**
 * Hears when a user's message database opens or closes.
 */
public interface DBStateListener {
    void onDBStateChanged(String dbOwner, DBConst.State state);
}

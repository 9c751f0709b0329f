package com.sankuai.xm.login.account;

import com.sankuai.xm.im.IMClient;

/**
 * The IM account of this device.
 */
public enum AccountManager {
    INSTANCE;

    /** A visitor has no uid of its own and may not send. */
    public boolean isVisitor() {
        return IMClient.getInstance().getUid() == 0L;
    }
}

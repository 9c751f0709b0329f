/*
 * Stand-in for the share library's result listener.
 */
package com.sankuai.android.share.interfaces;

public interface OnShareListener {
    enum ShareStatus {
        COMPLETE,
        FAILED,
        CANCEL
    }

    void share(IShareBase.ShareType type, ShareStatus status);
}

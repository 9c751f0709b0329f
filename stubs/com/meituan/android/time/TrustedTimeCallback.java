// Stand-in for the server-time SDK: told whether the clock could be trusted after a sync.
package com.meituan.android.time;

public interface TrustedTimeCallback {
    void trustedTimeCallBack(boolean isSyncSuccess);
}

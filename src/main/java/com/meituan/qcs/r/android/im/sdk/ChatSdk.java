package com.meituan.qcs.r.android.im.sdk;

import com.sankuai.xm.im.IMClient;

/**
 * The driver app's entry to the IM SDK.
 */
public final class ChatSdk {

    private static final ChatSdk INSTANCE = new ChatSdk();

    private ChatSdk() {
    }

    public static ChatSdk getInstance() {
        return INSTANCE;
    }

    /** Brings the IM link back when the driver is logged in and the link has dropped. */
    public void refresh() {
        IMClient.getInstance().reconnect();
    }
}

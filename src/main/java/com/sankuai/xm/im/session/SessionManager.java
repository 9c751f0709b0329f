package com.sankuai.xm.im.session;

import com.sankuai.xm.im.IMClient;

/**
 * The IM client's sessions on the device.
 */
public class SessionManager {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    private final IMClient client;

    public SessionManager(IMClient client) {
        this.client = client;
    }

    /** Removes the session and its messages from the device. */
    public void deleteLocalSession(SessionId sessionId) {
        client.deleteSession(sessionId);
    }
}

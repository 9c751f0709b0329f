package com.meituan.qcs.r.android.core.work.session;

/**
 * 出车会话：出车时开始，账号不可出车或收车时结束。
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private volatile long sessionStartTime;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void startSession() {
        sessionStartTime = System.currentTimeMillis();
    }

    public void endSession() {
        sessionStartTime = 0;
    }

    public boolean isInSession() {
        return sessionStartTime > 0;
    }
}

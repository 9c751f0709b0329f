package com.meituan.qcs.r.android.session;

import com.meituan.qcs.r.user.UserCenter;

/**
 * Keeps the driver session in step with sign-in: on a login the state of any earlier driver is
 * dropped and the app modules are told.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void onLogin() {
        DriverSession.getInstance().clear();
        UserCenter.getInstance().getUserService().notifyLogin();
    }
}

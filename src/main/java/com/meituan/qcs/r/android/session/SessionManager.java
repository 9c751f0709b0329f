package com.meituan.qcs.r.android.session;

import com.meituan.qcs.r.android.push.PushManager;
import com.meituan.qcs.r.module.login.impl.AccountRefresher;
import com.meituan.qcs.r.user.UserCenter;

/**
 * Keeps the driver session in step with sign-in: on a login the state of any earlier driver is
 * dropped, the passport user that the login stored becomes the driver account, the app modules
 * are told and the push token is registered for the new driver.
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
        AccountRefresher.refresh("login");
        UserCenter.getInstance().getUserService().notifyLogin();
        PushManager.getInstance().registerToken();
    }
}

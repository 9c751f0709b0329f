package com.sankuai.xm.im.connection;

import com.sankuai.xm.login.LoginManager;

/**
 * Passes the login's state and auth errors on to the connect manager.
 */
public class ConnectManagerCallback implements LoginManager.Callback {
    private final ConnectManager manager;

    public ConnectManagerCallback(ConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStatusChanged(ConnectStatus status) {
        manager.setConnectStatus(status);
    }

    @Override
    public void onAuthError(int code) {
        manager.notifyAuthError(code);
    }
}

package com.meituan.qcs.r.user.listener;

/**
 * Told of the driver's sign-in events.
 */
public interface LoginListener {
    void onLogin();

    void onLogout();

    void onLogCancel();

    void onLogUpdate();
}

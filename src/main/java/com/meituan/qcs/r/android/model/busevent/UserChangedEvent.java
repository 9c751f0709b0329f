/*
 * Event carrying one flag, isLogin, set at construction and publicly mutable.
 */
package com.meituan.qcs.r.android.model.busevent;

public class UserChangedEvent {
    public boolean isLogin;

    public UserChangedEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}

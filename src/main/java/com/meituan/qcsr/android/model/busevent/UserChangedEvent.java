/*
 * Event carrying a single flag, isLogin, given to the constructor.
 */
package com.meituan.qcsr.android.model.busevent;

public class UserChangedEvent {

    public boolean isLogin;

    public UserChangedEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}

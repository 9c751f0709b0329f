package com.meituan.qcs.r.user;

import com.meituan.qcs.r.android.model.order.DispatchType;
import com.meituan.qcs.r.android.model.rider.AccountStatus;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.user.listener.LoginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in driver as the app modules see it (read from {@link UserCenter2}), and the
 * listeners of sign-in events; the login module reports the events through the notify methods.
 */
public class UserService {

    private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String vendor = "";

    public boolean isLogin() {
        return UserCenter2.getInstance().getUserInfo().isLoggedIn();
    }

    public String getToken() {
        String token = UserCenter2.getInstance().getUserInfo().getToken();
        return token == null ? "" : token;
    }

    /** The driver id, "" when nobody is signed in. */
    public String getDriverId() {
        String id = UserCenter2.getInstance().getUserInfo().getUserId();
        return id == null ? "" : id;
    }

    public String getMtId() {
        String id = UserCenter2.getInstance().getUserInfo().getMtId();
        return id == null ? "" : id;
    }

    /** The car-service company the driver works for. */
    public String getVendor() {
        return vendor;
    }

    public void addLoginListener(LoginListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        listeners.remove(listener);
    }

    public void notifyLogin() {
        for (LoginListener listener : listeners) {
            listener.onLogin();
        }
    }

    public void notifyLogout() {
        for (LoginListener listener : listeners) {
            listener.onLogout();
        }
    }

    /** Same as {@link #isLogin()}, under the name the home module uses. */
    public boolean isLoggedIn() {
        return isLogin();
    }

    /** Whether the driver is at work, as the last status or work on/off request left it. */
    public boolean isWorkOn() {
        return DriverSession.getInstance().isWorking();
    }

    public AccountStatus getAccountStatus() {
        return DriverSession.getInstance().accountStatus;
    }

    /** How orders reach the driver: GRAB (default) or ASSIGN. */
    public DispatchType getDispatchType() {
        return DispatchType.convertToDispatchType(DriverSession.getInstance().getDispatchType());
    }
}

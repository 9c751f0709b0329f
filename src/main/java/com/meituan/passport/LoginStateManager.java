package com.meituan.passport;

import android.content.Context;

import com.meituan.passport.pojo.User;

/**
 * Takes the result of a login page: stores the user in UserCenter, which announces the login to
 * the app. The type says how the user logged in (for instance 300, a third-party login).
 */
public class LoginStateManager {
    private static LoginStateManager instance;

    private final UserCenter userCenter;
    private int lastLoginType;

    private LoginStateManager(Context context) {
        userCenter = UserCenter.getInstance(context);
    }

    public static synchronized LoginStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginStateManager(context.getApplicationContext());
        }
        return instance;
    }

    public void login(User user) {
        userCenter.setUser(user);
    }

    public void loginWithType(User user, int loginType) {
        lastLoginType = loginType;
        login(user);
    }

    /**
     * How the current user logged in, as loginWithType was told; 0 when not told.
     */
    public int getLastLoginType() {
        return lastLoginType;
    }
}

package com.meituan.qcs.r.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.meituan.qcs.r.android.session.DriverSession;

/**
 * 需要登录的入口先检查登录：已登录返回 true；未登录时打开登录页并返回 false。
 */
public final class LoginChecker {

    static final String LOGIN_ACTIVITY = "com.meituan.qcs.r.android.ui.login.RLoginActivity";

    private LoginChecker() {
    }

    public static boolean isLoggedIn(Activity activity) {
        if (DriverSession.getInstance().isLoggedIn()) {
            return true;
        }
        if (activity != null && !activity.isFinishing()) {
            try {
                activity.startActivity(new Intent().setClassName(activity, LOGIN_ACTIVITY));
            } catch (ActivityNotFoundException ignored) {
                // 登录页不可用
            }
        }
        return false;
    }

    public static boolean check(Activity activity) {
        return isLoggedIn(activity);
    }
}

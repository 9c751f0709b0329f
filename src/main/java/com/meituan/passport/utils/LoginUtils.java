package com.meituan.passport.utils;

import android.app.Activity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.mtui.login.LoginRecord;
import com.meituan.passport.pojo.User;

/**
 * What every login page does once a login succeeded: store the user (which announces the login),
 * remember the login for the next time, and close the login screen with RESULT_OK.
 */
public final class LoginUtils {
    /** The login kind code of a third-party login. */
    public static final int LOGIN_TYPE_OAUTH = 300;

    private LoginUtils() {
    }

    public static void onLoginSuccess(User user, Activity activity, int loginType) {
        if (activity == null || user == null) {
            return;
        }
        UserCenter.getInstance(activity).setUser(user, loginType);
        LoginRecord.getInstance(activity).save(user.mobile,
                loginType == LOGIN_TYPE_OAUTH ? LoginRecord.LoginType.OAUTH : LoginRecord.LoginType.UNKNOWN);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

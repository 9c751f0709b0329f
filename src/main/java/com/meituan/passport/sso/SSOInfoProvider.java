package com.meituan.passport.sso;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;

/**
 * Builds the SSO offer from the logged-in user; null when nobody is logged in.
 */
public final class SSOInfoProvider {
    private SSOInfoProvider() {
    }

    public static SSOInfo getSSOInfo(Context context) {
        UserCenter userCenter = UserCenter.getInstance(context);
        if (!userCenter.isLogin()) {
            return null;
        }
        User user = userCenter.getUser();
        SSOInfo info = new SSOInfo();
        info.userId = user.id;
        info.username = user.username;
        info.mobile = maskMobile(user.mobile);
        info.token = user.token;
        ApplicationInfo app = context.getApplicationInfo();
        info.appName = app == null ? null : String.valueOf(context.getPackageManager().getApplicationLabel(app));
        return info;
    }

    /**
     * Keeps the first three and last four digits: 13800138000 becomes 138****8000.
     */
    static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}

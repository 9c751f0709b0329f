package com.meituan.qcs.r.module.login.impl;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.user.UserCenter2;
import com.meituan.qcs.r.user.bean.AccountInfo;

/**
 * Copies the passport session (user id and token) into the driver account ({@link UserCenter2})
 * after a login or a change, so the app's requests carry the new token; listeners hear a login or
 * an update.
 */
public final class AccountRefresher {

    private AccountRefresher() {
    }

    /**
     * @param source what asked for the refresh (for the log)
     * @return whether a passport session was there to copy
     */
    public static boolean refresh(String source) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return false;
        }
        UserCenter userCenter = UserCenter.getInstance(context);
        if (!userCenter.isLogin() || userCenter.getUser() == null) {
            Logger.i("login", "refresh session " + source + ": not logged in");
            return false;
        }
        User user = userCenter.getUser();
        String mtId = UserCenter2.getInstance().getUserInfo().getMtId();
        UserCenter2.getInstance().saveAccount(new AccountInfo(String.valueOf(user.id), user.token, mtId), true);
        Logger.i("login", "refresh session " + source);
        return true;
    }
}

package com.meituan.qcs.r.module.login.impl;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.user.UserCenter2;
import com.meituan.qcs.r.user.UserInfo;
import com.meituan.qcs.r.user.bean.AccountInfo;

/**
 * Copies the passport session (token, and user id as the Meituan id) into the driver account
 * ({@link UserCenter2}) after a login or a change, so the app's requests carry the new token;
 * listeners hear a login or an update.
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
        String mtId = String.valueOf(user.id);
        // The driver id the driver server gave stays while the same passport user is signed in;
        // for another one the passport user id stands in for it, as in LoginApi.reportLogin.
        UserInfo current = UserCenter2.getInstance().getUserInfo();
        String driverId = mtId.equals(current.getMtId()) ? current.getUserId() : mtId;
        UserCenter2.getInstance().saveAccount(new AccountInfo(driverId, user.token, mtId), true);
        Logger.i("login", "refresh session " + source);
        return true;
    }
}

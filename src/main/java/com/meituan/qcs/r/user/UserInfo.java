package com.meituan.qcs.r.user;

import android.text.TextUtils;

import com.meituan.qcs.r.user.bean.AccountInfo;

/**
 * The current driver account as the rest of the app reads it. An empty one (no token) means
 * nobody is signed in.
 */
public class UserInfo {

    /** The type of a driver account, as the login reports it to the driver server. */
    public static final int USER_TYPE_DRIVER = 1;

    private final String userId;
    private final String token;
    private final String mtId;
    int compassStatus;
    boolean supportsNewDirectOrder;

    UserInfo(AccountInfo account) {
        this.userId = account == null ? null : account.userId;
        this.token = account == null ? null : account.token;
        this.mtId = account == null ? null : account.mtId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getMtId() {
        return mtId;
    }

    /** 1 when the driver is in the compass (guided) programme. */
    public int getCompassStatus() {
        return compassStatus;
    }

    /** Whether the direct-order destination is sent in the newer form (with the poi). */
    public boolean supportsNewDirectOrder() {
        return supportsNewDirectOrder;
    }

    /** The account type the config server is told: this app signs in drivers only (type 1). */
    public int getUserType() {
        return USER_TYPE_DRIVER;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }
}

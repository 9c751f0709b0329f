package com.meituan.qcs.r.user;

import android.text.TextUtils;

import com.meituan.qcs.r.user.bean.AccountInfo;

/**
 * The current driver account as the rest of the app reads it. An empty one (no token) means
 * nobody is signed in.
 */
public class UserInfo {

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

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }
}

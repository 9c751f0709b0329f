package com.meituan.qcs.r.user.bean;

/**
 * The signed-in account as the login module hands it over: account (user) id, session token and
 * the Meituan id, if known.
 */
public class AccountInfo {

    public String userId;
    public String token;
    public String mtId;

    public AccountInfo() {
    }

    public AccountInfo(String userId, String token, String mtId) {
        this.userId = userId;
        this.token = token;
        this.mtId = mtId;
    }
}

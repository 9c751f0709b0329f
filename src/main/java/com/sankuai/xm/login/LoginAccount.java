package com.sankuai.xm.login;

/**
 * The account the IM link logs in with: uid, cookie (token), corporation id and free extra
 * info.
 */
public class LoginAccount {
    private static final LoginAccount INSTANCE = new LoginAccount();

    public long uid;
    public String cookie;
    public int corpId = -1;
    private String extraInfo;

    private LoginAccount() {
    }

    public static LoginAccount getInstance() {
        return INSTANCE;
    }

    public synchronized void setUid(long uid) {
        this.uid = uid;
    }

    public synchronized String getExtraInfo() {
        return extraInfo;
    }

    public synchronized void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public synchronized void reset() {
        uid = 0L;
        cookie = null;
        corpId = -1;
        extraInfo = null;
    }
}

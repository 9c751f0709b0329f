package com.sankuai.xm.imui.controller.passport;

import com.sankuai.xm.im.IMClient;

/**
 * The account the IM UI was logged in with.
 */
public final class PassportController {
    private static final PassportController INSTANCE = new PassportController();

    /** uid and token of the login */
    public static final class AccountInfo {
        public long uid;
        public String token;

        public boolean isValid() {
            return uid != 0L;
        }
    }

    private final AccountInfo accountInfo = new AccountInfo();

    private PassportController() {
    }

    public static PassportController getInstance() {
        return INSTANCE;
    }

    /** Logs the IM client in and keeps the account for re-logins. */
    public void login(long uid, String token) {
        accountInfo.uid = uid;
        accountInfo.token = token;
        IMClient.getInstance().connect(uid, token);
    }

    public long getUid() {
        return accountInfo.uid;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }
}

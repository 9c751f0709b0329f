package com.meituan.passport;

/**
 * Account-page settings the login screens consult when the server refuses a login. The app sets
 * them once; the pages read them per error.
 */
public class AccountInfo {
    private static final AccountInfo INSTANCE = new AccountInfo();

    private boolean showPasswordNotSet = true;

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a refusal of an account without a password opens the "password not set" dialog
     * (which offers the SMS login) instead of the server's plain message.
     */
    public boolean shouldShowPasswordNotSet() {
        return showPasswordNotSet;
    }
}

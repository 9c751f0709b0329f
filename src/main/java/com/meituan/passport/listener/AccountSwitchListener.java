package com.meituan.passport.listener;

/**
 * A login page that can switch to the SMS (dynamic) login with an account filled in.
 */
public interface AccountSwitchListener {
    /**
     * @param mobile the account to fill in, may be null
     * @param isSso  whether it came from a single-sign-on account
     */
    void forwardAccountUpdate(String mobile, Boolean isSso);
}

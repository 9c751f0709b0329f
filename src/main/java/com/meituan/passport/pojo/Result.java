package com.meituan.passport.pojo;

/**
 * A plain answer of the account server that carries no user, such as the one to a request for a
 * login code.
 */
public class Result {
    public String mobile;
    public int action;
    /** The new login token, in the answer to a password reset. */
    public String token;

    public String getToken() {
        return token;
    }
}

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

    /** 0 when the server answered that it did not do what was asked. */
    public int status = 1;

    public boolean success() {
        return status != 0;
    }

    public String getToken() {
        return token;
    }
}

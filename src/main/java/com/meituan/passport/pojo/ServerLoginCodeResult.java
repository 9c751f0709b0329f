package com.meituan.passport.pojo;

/**
 * The server's answer to a request for an SMS-up login: whether the user must send an SMS from
 * the phone (needsmsmo 1) and, if so, the number to send it to (damobile) and the code to write in
 * it. With needsmsmo 0 the number can log in the usual way.
 */
public class ServerLoginCodeResult {
    public int needsmsmo;
    public String damobile;
    public int code;
    /** 1 when the server took the request. */
    public int status = 1;

    public boolean success() {
        return status == 1;
    }
}

package com.meituan.passport.pojo.response;

/**
 * The server's answer to a request for an SMS code: the id and code that identify this sending,
 * to be sent back with the code the user types.
 */
public class SendCodeResponse {
    public String requestId;
    public String requestCode;
}

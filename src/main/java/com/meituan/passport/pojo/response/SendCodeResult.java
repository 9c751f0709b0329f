package com.meituan.passport.pojo.response;

/**
 * The answer of a sent SMS code: the request id the check of that code goes with.
 */
public class SendCodeResult {
    public String requestId;
}

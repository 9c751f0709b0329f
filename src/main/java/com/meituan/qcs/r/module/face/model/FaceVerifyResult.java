package com.meituan.qcs.r.module.face.model;

import java.io.Serializable;

/**
 * The verification server's answer to an uploaded face check: passed ("IDENTIFY_PASS") or not,
 * whether another attempt is allowed and how many remain, and the follow-up the result page
 * offers (appeal link in message, check type in source, temp-check link in extra).
 */
public class FaceVerifyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String STATUS_PASS = "IDENTIFY_PASS";

    public String status;
    public String message;
    public boolean retryable;
    public int remainTimes;
    public int totalTimes;
    /** 1 normal check, 2 temp check. */
    public int source;
    public String extra;
}

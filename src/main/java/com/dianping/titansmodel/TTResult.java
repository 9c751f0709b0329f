package com.dianping.titansmodel;

/**
 * What a bridge call answers to the page: a status ("success" or "fail"), an error code and
 * message, and the result text.
 */
public class TTResult {
    public String status;
    public int errorCode;
    public String errorMsg;
    public String result;
}

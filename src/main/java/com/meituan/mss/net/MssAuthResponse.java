package com.meituan.mss.net;

/**
 * The signature answer: code 1 with the signature in data, anything else a refusal.
 */
public class MssAuthResponse {
    public int code;
    public String msg;
    public String data;
}

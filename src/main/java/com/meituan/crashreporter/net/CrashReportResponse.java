package com.meituan.crashreporter.net;

/**
 * The collector's answer to a crash upload.
 */
public class CrashReportResponse {
    public int code;
    public String msg;

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }
}

package com.tencent.tencentmap.navisdk.callback;

/**
 * Receives the navigation's log lines.
 */
public interface NavLogger {
    void log(String tag, String msg);
}

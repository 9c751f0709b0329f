package com.meituan.qcs.android.aop.interfaces;

/**
 * Told of each sensitive system call and whether it was allowed.
 */
public interface IAopMonitor {
    void onCall(String api, boolean allowed);
}

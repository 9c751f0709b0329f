package com.meituan.qcs.android.aop.interfaces;

/**
 * Decides whether a sensitive system call (device ids, location, app list...) may run now.
 */
public interface IAopInterceptor {
    boolean allow(String api);
}

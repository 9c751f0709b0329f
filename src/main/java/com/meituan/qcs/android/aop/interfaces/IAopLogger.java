package com.meituan.qcs.android.aop.interfaces;

/**
 * Where the guard of sensitive system calls writes its records.
 */
public interface IAopLogger {
    void info(String tag, String message);

    void error(String tag, String message);
}

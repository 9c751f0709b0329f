package com.meituan.qcs.logger.impl;

import android.util.Log;

import com.meituan.qcs.logger.ILogger;
import com.meituan.qcs.logger.Level;

/**
 * Writes records to the Android log (logcat).
 */
public class DefaultLogger implements ILogger {

    @Override
    public void open() {
    }

    @Override
    public void log(Level level, String tag, String message, Throwable throwable) {
        String text = throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable);
        int priority;
        switch (level) {
            case TRACE:
                priority = Log.VERBOSE;
                break;
            case DEBUG:
                priority = Log.DEBUG;
                break;
            case WARN:
                priority = Log.WARN;
                break;
            case ERROR:
                priority = Log.ERROR;
                break;
            default:
                priority = Log.INFO;
                break;
        }
        Log.println(priority, tag, text == null ? "" : text);
    }
}

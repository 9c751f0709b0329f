package com.meituan.sankuai.navisdk.log;

import android.content.Context;

import java.io.File;

/**
 * The SDK's log files: a folder under the app's files, created at start.
 */
public class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private volatile File mLogDir;
    private volatile boolean mStarted;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null && mLogDir == null) {
            mLogDir = new File(context.getFilesDir(), "navi_log");
        }
    }

    public void start() {
        if (mLogDir != null && (mLogDir.isDirectory() || mLogDir.mkdirs())) {
            mStarted = true;
        }
    }

    public boolean isStarted() {
        return mStarted;
    }
}

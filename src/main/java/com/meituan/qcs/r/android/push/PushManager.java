package com.meituan.qcs.r.android.push;

import android.app.Application;

import com.meituan.qcs.logger.QLog;

/**
 * Push messages: set up in the main process and in each push process.
 */
public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile Application application;
    private volatile String processName;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        this.processName = application.getPackageName();
        QLog.i("push", "init in main process");
    }

    public void initForProcess(Application application, String processName) {
        this.application = application;
        this.processName = processName;
        QLog.i("push", "init in process " + processName);
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isInitialized() {
        return application != null;
    }
}

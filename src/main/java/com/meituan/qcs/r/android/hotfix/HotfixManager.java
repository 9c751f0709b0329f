package com.meituan.qcs.r.android.hotfix;

import android.app.Application;

import com.meituan.qcs.logger.QLog;

/**
 * Hot-fix patches: set up once per process. This build ships no patches, so none is loaded.
 */
public final class HotfixManager {

    private static final HotfixManager INSTANCE = new HotfixManager();

    private volatile Application application;
    private volatile int loadedPatches;

    public static HotfixManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        loadedPatches = 0;
        QLog.i("hotfix", "init, patches loaded: " + loadedPatches);
    }

    public boolean isInitialized() {
        return application != null;
    }
}

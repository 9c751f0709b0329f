package com.meituan.qcs.r.module.toolkit.app;

/** Told when the whole app goes to the foreground or the background. */
public interface AppStateListener {

    void onForeground();

    void onBackground();
}

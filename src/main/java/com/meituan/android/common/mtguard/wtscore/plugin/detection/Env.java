package com.meituan.android.common.mtguard.wtscore.plugin.detection;

/**
 * The environment checks of the guard, by the code the bridge knows them under.
 */
public enum Env {
    ROOT(1),
    EMULATOR(2),
    DEBUGGER(3),
    HOOK(4),
    VIRTUAL_APP(5);

    public final int value;

    Env(int value) {
        this.value = value;
    }
}

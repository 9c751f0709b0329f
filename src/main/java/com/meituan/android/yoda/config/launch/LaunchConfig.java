package com.meituan.android.yoda.config.launch;

/**
 * How verifications are launched: the source they are launched from (the verification screen).
 */
public final class LaunchConfig {

    /** Launched inside the verification screen. */
    public static final int SOURCE_CONFIRM_SCREEN = 1;

    private static final LaunchConfig INSTANCE = new LaunchConfig();

    private LaunchConfig() {
    }

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public int getLaunchSource() {
        return SOURCE_CONFIRM_SCREEN;
    }
}

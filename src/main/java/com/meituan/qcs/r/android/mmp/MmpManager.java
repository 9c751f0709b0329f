package com.meituan.qcs.r.android.mmp;

/**
 * The mini-program container: set up with the app's settings.
 */
public final class MmpManager {

    private static final MmpManager INSTANCE = new MmpManager();

    private volatile MmpConfig config;

    public static MmpManager getInstance() {
        return INSTANCE;
    }

    public void init(MmpConfig config) {
        this.config = config;
    }

    public boolean isEnabled() {
        MmpConfig current = config;
        return current != null && current.isEnabled();
    }
}

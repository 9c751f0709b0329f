package com.meituan.qcs.r.android.sonic;

import android.content.Context;

/**
 * The sound-wave pairing module (used with the voice assistant).
 */
public final class SonicManager {

    private static final SonicManager INSTANCE = new SonicManager();

    private volatile Context context;

    public static SonicManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean isInitialized() {
        return context != null;
    }
}

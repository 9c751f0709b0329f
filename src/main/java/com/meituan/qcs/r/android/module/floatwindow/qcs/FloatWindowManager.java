package com.meituan.qcs.r.android.module.floatwindow.qcs;

import android.content.Context;

import com.meituan.qcs.r.android.moduleconfig.popup.PopupModuleConfig;

/**
 * The floating window shown over other apps while the driver works: set up with the pop-up
 * settings; shown only when they allow it.
 */
public final class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private volatile Context context;
    private volatile PopupModuleConfig config;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, PopupModuleConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public boolean isEnabled() {
        PopupModuleConfig current = config;
        return current != null && current.isFloatWindowEnabled();
    }
}

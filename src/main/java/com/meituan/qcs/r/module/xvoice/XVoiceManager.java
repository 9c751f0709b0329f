package com.meituan.qcs.r.module.xvoice;

import android.content.Context;

import com.meituan.qcs.r.module.xvoice.facade.XVoiceConfig;

/**
 * The voice assistant: started for the signed-in driver with the app's identity and module
 * settings, released on logout.
 */
public final class XVoiceManager {

    /** The app's settings of the voice module. */
    public interface ModuleConfig {
        boolean isWakeUpEnabled();
    }

    private static final XVoiceManager INSTANCE = new XVoiceManager();

    private volatile Context context;
    private volatile XVoiceConfig config;
    private volatile ModuleConfig moduleConfig;

    public static XVoiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, XVoiceConfig config, ModuleConfig moduleConfig) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        this.moduleConfig = moduleConfig;
    }

    public boolean isInitialized() {
        return config != null;
    }

    public XVoiceConfig getConfig() {
        return config;
    }

    public synchronized void release() {
        config = null;
        moduleConfig = null;
    }
}

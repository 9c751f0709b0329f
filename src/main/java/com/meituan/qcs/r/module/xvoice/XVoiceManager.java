package com.meituan.qcs.r.module.xvoice;

import android.content.Context;

import com.meituan.qcs.r.module.xvoice.biz.XVoiceSafetySceneController;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceConfig;
import com.meituan.qcs.r.module.xvoice.facade.XVoiceFacade;

import qcs.safety.android.scene.detect.facade.ISafetySceneDetectEnv;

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
    private XVoiceSafetySceneController sceneController;

    public static XVoiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, XVoiceConfig config, ModuleConfig moduleConfig) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        this.moduleConfig = moduleConfig;
        // The safety-scene detector follows the driver's work and order states through the facade.
        if (sceneController == null && this.context != null && config != null) {
            sceneController = new XVoiceSafetySceneController();
            sceneController.init(this.context, new ISafetySceneDetectEnv() {
                @Override
                public String userId() {
                    return config.getUserId();
                }

                @Override
                public String appVersion() {
                    return config.getAppVersion();
                }
            });
            XVoiceFacade.setSceneCallback(sceneController);
        }
    }

    public boolean isInitialized() {
        return config != null;
    }

    public XVoiceConfig getConfig() {
        return config;
    }

    public synchronized void release() {
        if (sceneController != null) {
            XVoiceFacade.setSceneCallback(null);
            sceneController.release();
            sceneController = null;
        }
        config = null;
        moduleConfig = null;
    }
}

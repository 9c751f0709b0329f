package com.meituan.qcs.r.android.moduleconfig.xvoice;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.xvoice.XVoiceManager;

/**
 * The voice module's settings: wake-up follows the remote switch "enableXVoiceWakeUp".
 */
public class XVoiceModuleConfig implements XVoiceManager.ModuleConfig {

    @Override
    public boolean isWakeUpEnabled() {
        return ConfigManager.getInstance().getSwitches().getBoolean("enableXVoiceWakeUp", false);
    }
}

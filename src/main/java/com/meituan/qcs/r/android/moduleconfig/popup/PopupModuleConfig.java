package com.meituan.qcs.r.android.moduleconfig.popup;

import com.meituan.qcs.r.module.config.ConfigManager;

/**
 * The pop-up module's settings: the floating window follows the remote switch "enableFloatWindow".
 */
public class PopupModuleConfig {

    public boolean isFloatWindowEnabled() {
        return ConfigManager.getInstance().getSwitches().getBoolean("enableFloatWindow", true);
    }
}

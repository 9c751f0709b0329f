// Stand-in for the on-device intelligence SDK (alita): the start-up configuration.
package com.sankuai.waimai.alita.platform.init;

import com.sankuai.waimai.alita.platform.debug.AlitaDebugConfig;

public final class AlitaInitConfig {
    private AlitaDebugConfig debugConfig;
    private AlitaGlobalConfig globalConfig;

    private AlitaInitConfig() {
    }

    public static AlitaInitConfig create() {
        return new AlitaInitConfig();
    }

    public AlitaInitConfig setDebugConfig(AlitaDebugConfig debugConfig) {
        this.debugConfig = debugConfig;
        return this;
    }

    public AlitaInitConfig setGlobalConfig(AlitaGlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
        return this;
    }

    public AlitaGlobalConfig getGlobalConfig() {
        return globalConfig;
    }
}

package com.meituan.qcs.r.module.dev;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * The server environment chosen on the developer page, kept across restarts; RELEASE unless
 * changed.
 */
public final class DevEnvManager {

    private static final String KEY_ENV = "dev_net_environment";
    private static final DevEnvManager INSTANCE = new DevEnvManager();

    private DevEnvManager() {
    }

    public static DevEnvManager getInstance() {
        return INSTANCE;
    }

    public NetEnvironment getNetEnvironment() {
        String name = PreferenceStore.getInstance().getString(KEY_ENV, NetEnvironment.RELEASE.name());
        try {
            return NetEnvironment.valueOf(name);
        } catch (IllegalArgumentException e) {
            return NetEnvironment.RELEASE;
        }
    }
}

// Stand-in for the on-device intelligence SDK (alita): debug switches.
package com.sankuai.waimai.alita.platform.debug;

public interface AlitaDebugConfig {
    boolean isLogEnabled();

    boolean isDebugEnabled();

    boolean isMockEnabled();

    boolean isDevModeEnabled();
}

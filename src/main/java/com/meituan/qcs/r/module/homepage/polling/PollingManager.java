package com.meituan.qcs.r.module.homepage.polling;

import com.meituan.qcs.r.module.homepage.push.HomePagePushManager;

/**
 * The polling a driver allowed to work needs while the home page runs: the work-status check.
 */
public final class PollingManager {

    private static final PollingManager INSTANCE = new PollingManager();

    private PollingManager() {
    }

    public static PollingManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        HomePagePushManager.getInstance().startCheckWorkStatus();
    }
}

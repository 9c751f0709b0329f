package com.meituan.qcs.r.module.network.realcall;

import com.dianping.nvnetwork.NVNetworkService;

/** Another name of {@link RealCallHolder}: the shared network service. */
public final class RealCallManager {

    private static final RealCallManager INSTANCE = new RealCallManager();

    private RealCallManager() {
    }

    public static RealCallManager getInstance() {
        return INSTANCE;
    }

    public NVNetworkService getCallFactory() {
        return RealCallHolder.getInstance().getNetwork();
    }
}

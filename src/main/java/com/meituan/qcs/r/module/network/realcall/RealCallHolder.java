package com.meituan.qcs.r.module.network.realcall;

import com.dianping.nvnetwork.NVNetworkService;

/** Holds the one network service instance all module requests go through. */
public final class RealCallHolder {

    private static final RealCallHolder INSTANCE = new RealCallHolder();

    private volatile NVNetworkService network;

    private RealCallHolder() {
    }

    public static RealCallHolder getInstance() {
        return INSTANCE;
    }

    public NVNetworkService getNetwork() {
        if (network == null) {
            network = NVNetworkService.getDefault();
        }
        return network;
    }
}

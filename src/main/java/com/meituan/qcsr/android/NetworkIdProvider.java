package com.meituan.qcsr.android;

import com.dianping.nvnetwork.NetworkConfig;
import com.meituan.qcsr.android.session.UserSession;

/**
 * The ids the network SDK puts on requests: the logged-in rider and this device.
 */
final class NetworkIdProvider implements NetworkConfig.IdProvider {

    private NetworkIdProvider() {
    }

    static NetworkConfig.IdProvider create() {
        return new NetworkIdProvider();
    }

    @Override
    public String getUserId() {
        return UserSession.getInstance().getRiderId();
    }

    @Override
    public String getUnionId() {
        return MApplication.getAppDeviceId();
    }
}

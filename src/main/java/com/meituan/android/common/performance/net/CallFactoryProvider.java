package com.meituan.android.common.performance.net;

import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The default call factory of the performance reporter, used when no custom one was set.
 */
public class CallFactoryProvider {
    private static volatile RawCall.Factory callFactory;

    public static RawCall.Factory get() {
        if (callFactory == null) {
            synchronized (CallFactoryProvider.class) {
                if (callFactory == null) {
                    callFactory = NVNetworkCallFactory.create();
                }
            }
        }
        return callFactory;
    }
}

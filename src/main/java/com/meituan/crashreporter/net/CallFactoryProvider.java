package com.meituan.crashreporter.net;

import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * Hands the crash reporter one shared call factory for its Retrofit.
 */
public class CallFactoryProvider {
    private static volatile RawCall.Factory callFactory;

    public static RawCall.Factory getCallFactory() {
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

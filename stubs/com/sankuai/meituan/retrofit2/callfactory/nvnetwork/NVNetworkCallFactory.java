// Stand-in for the network SDK's retrofit fork: the raw call factory backed by the network SDK
// service (here the OkHttp-based com.dianping.nvnetwork.NVNetworkService stand-in).
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.NVNetworkService;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class NVNetworkCallFactory implements RawCall.Factory {
    private final NVNetworkService service;

    private NVNetworkCallFactory(NVNetworkService service) {
        this.service = service;
    }

    /** The factory over the app-wide default network service. */
    public static NVNetworkCallFactory create() {
        return new NVNetworkCallFactory(NVNetworkService.getDefault());
    }

    public static NVNetworkCallFactory create(NVNetworkService service) {
        return new NVNetworkCallFactory(service == null ? NVNetworkService.getDefault() : service);
    }

    @Override
    public RawCall get(Request request) {
        return service.newCall(request);
    }
}

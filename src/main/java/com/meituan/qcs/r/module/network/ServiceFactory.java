package com.meituan.qcs.r.module.network;

import com.meituan.qcs.r.module.network.api.NetworkService;

/**
 * Makes driver API service proxies ({@link NetworkClient}); also hands out the same as a
 * {@link NetworkService}.
 */
public final class ServiceFactory implements NetworkService {

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    // Public so that the service registry (ServiceLoader) can make it from META-INF/services.
    public ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    public static NetworkService getNetworkService() {
        return INSTANCE;
    }

    @Override
    public <T> T getApi(Class<T> api) {
        return NetworkClient.getInstance().create(api);
    }

    @Override
    public <T> T create(Class<T> api) {
        return NetworkClient.getInstance().create(api);
    }

    @Override
    public <T> T createApi(Class<T> api) {
        return NetworkClient.getInstance().create(api);
    }
}

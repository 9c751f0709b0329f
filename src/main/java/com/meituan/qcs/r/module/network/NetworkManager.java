package com.meituan.qcs.r.module.network;

/** Another name of {@link ServiceFactory} for making driver API service proxies. */
public final class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public <T> T createApi(Class<T> api) {
        return NetworkClient.getInstance().create(api);
    }
}

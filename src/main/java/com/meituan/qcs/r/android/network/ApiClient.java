package com.meituan.qcs.r.android.network;

import com.meituan.qcs.r.module.network.NetworkClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 司机端接口的入口：按接口类型创建（并缓存）服务代理。请求走模块共用的网络客户端
 * （{@link NetworkClient}：服务端信封格式、io 线程）。
 */
public final class ApiClient {

    private static volatile ApiClient instance;

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            service = NetworkClient.getInstance().create(serviceClass);
            services.put(serviceClass, service);
        }
        return (T) service;
    }

    public <T> T service(Class<T> serviceClass) {
        return create(serviceClass);
    }

    /** 切换环境后丢弃已创建的服务。 */
    public void reset() {
        services.clear();
    }
}

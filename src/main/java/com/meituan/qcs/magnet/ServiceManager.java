package com.meituan.qcs.magnet;

import java.util.List;

/**
 * Entry to the module service registry under the name some modules use; every lookup is
 * answered by {@link MagnetManager}.
 */
public final class ServiceManager {

    private ServiceManager() {
    }

    public static <T> T getService(Class<T> service) {
        return MagnetManager.getService(service);
    }

    public static <T> T getService(Class<T> service, String key) {
        return MagnetManager.getService(service, key);
    }

    public static <T> T get(Class<T> service) {
        return MagnetManager.getService(service);
    }

    public static <T> List<T> getServices(Class<T> service) {
        return MagnetManager.getServices(service);
    }
}

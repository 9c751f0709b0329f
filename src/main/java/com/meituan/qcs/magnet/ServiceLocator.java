package com.meituan.qcs.magnet;

/**
 * Entry to the module service registry under the name some modules use; every lookup is
 * answered by {@link MagnetManager}.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T getService(Class<T> service) {
        return MagnetManager.getService(service);
    }

    public static <T> T get(Class<T> service) {
        return MagnetManager.getService(service);
    }

    public static <T> T getServiceByKey(Class<T> service, String key) {
        return MagnetManager.getService(service, key);
    }
}

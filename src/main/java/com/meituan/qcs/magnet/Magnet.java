package com.meituan.qcs.magnet;

/**
 * Entry to the module service registry under the name some modules use; every lookup is
 * answered by {@link MagnetManager}.
 */
public final class Magnet {

    private Magnet() {
    }

    public static <T> T getService(Class<T> service) {
        return MagnetManager.getService(service);
    }
}

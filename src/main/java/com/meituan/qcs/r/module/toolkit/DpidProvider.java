package com.meituan.qcs.r.module.toolkit;

/**
 * The device id of the Dianping network stack. This app has no separate one: it is the
 * {@link UuidProvider} id.
 */
public final class DpidProvider {

    private DpidProvider() {
    }

    public static String getDpid() {
        return UuidProvider.getUuid();
    }
}

package com.meituan.qcs.r.module.knb;

/**
 * Settings of the web container given by the app at start-up.
 */
public final class KnbSettings {

    /** The container config (JSON) the app supplies. */
    public static volatile String config;

    private KnbSettings() {
    }
}

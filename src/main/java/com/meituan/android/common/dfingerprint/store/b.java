package com.meituan.android.common.dfingerprint.store;

/**
 * The device information collected in this process (b_3), kept so later requests do not collect
 * it again unless forced.
 */
public final class b {

    private static final b INSTANCE = new b();

    public volatile String b_3;

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }
}

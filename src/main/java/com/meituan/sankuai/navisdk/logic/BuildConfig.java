package com.meituan.sankuai.navisdk.logic;

/**
 * Build settings of the SDK's logic module. TEST_TYPE: 0 release, 2 test build (hooks allowed),
 * 3 horn test environment.
 */
public final class BuildConfig {
    public static final Integer TEST_TYPE = 0;
    public static final boolean dynloader_uploader_enable = false;

    private BuildConfig() {
    }
}

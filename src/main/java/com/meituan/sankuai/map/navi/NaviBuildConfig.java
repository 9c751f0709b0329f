/*
 * Build-time constants for the navigation module: debug flag, application id, build type, flavor,
 * version code and name, and a combined version string.
 */
package com.meituan.sankuai.map.navi;

import com.meituan.robust.ChangeQuickRedirect;

public final class NaviBuildConfig {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * A static final boolean is a compile-time constant, so code that branches on it is fixed at
     * compile time.
     */
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.meituan.sankuai.map.navi";
    @Deprecated
    public static final String APPLICATION_ID_DEPRECATED = "com.meituan.sankuai.map.navi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    /**
     * These three values are joined with "-" into FULL_VERSION, in this order.
     */
    public static final String BUILD_TIME = "2023-02-01_15:47";
    public static final String GIT_COMMIT = "c4f98c4";
    public static final String SDK_VERSION = "3.1.101.4.5";

    // 构建时间-commit-SDK版本
    public static final String FULL_VERSION = BUILD_TIME + "-" + GIT_COMMIT + "-" + SDK_VERSION;
}

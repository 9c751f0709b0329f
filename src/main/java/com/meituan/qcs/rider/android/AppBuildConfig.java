/*
 * Holds compile-time constants for the release build of the app: the debug switch, package name,
 * build type, flavor, version code and name, build level and internal-build flag.
 */
package com.meituan.qcs.rider.android;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Every field is a static final primitive or String, so callers get these values inlined at
 * compile time.
 */
public final class AppBuildConfig {
    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * debug模式开关
     */
    public static final boolean DEBUG = false;

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.meituan.qcs.r.android";

    /**
     * 构建版本类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 渠道
     */
    public static final String FLAVOR = "fast";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 20860;

    /**
     * 版本名
     */
    public static final String VERSION_NAME = "2.8.60";

    /**
     * 构建级别
     */
    public static final int BUILD_LEVEL = 3;

    /**
     * 内部测试版本
     */
    public static final boolean IS_INTERNAL_BUILD = false;
}

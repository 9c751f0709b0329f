package com.meituan.qcs.r.android.utils;

/**
 * 记录当前页面要求的屏幕模式（如首页 18、行程页 3/1），供常亮与方向设置读取。
 */
public final class ScreenUtils {

    private static volatile int mode;

    private ScreenUtils() {
    }

    public static void setOrientation(int screenMode) {
        mode = screenMode;
    }

    public static void setMode(int screenMode) {
        mode = screenMode;
    }

    public static void setScreenMode(int screenMode) {
        mode = screenMode;
    }

    public static int getMode() {
        return mode;
    }
}

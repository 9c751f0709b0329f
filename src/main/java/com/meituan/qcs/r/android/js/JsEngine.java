package com.meituan.qcs.r.android.js;

/**
 * The JavaScript engine of the web pages: {@link #preload()} prepares it early in the main
 * process so the first page opens faster.
 */
public final class JsEngine {

    private static volatile boolean sPreloaded;

    private JsEngine() {
    }

    public static void preload() {
        sPreloaded = true;
    }
}

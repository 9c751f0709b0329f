package com.meituan.qcs.r.module.flutter.init;

/**
 * How Flutter page errors are handled.
 */
public interface IFlutterExceptionConfig {
    /** Whether a page that fails is replaced by its native page. */
    boolean fallbackToNative();
}

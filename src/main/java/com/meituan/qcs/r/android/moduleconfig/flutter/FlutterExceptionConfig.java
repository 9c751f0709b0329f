package com.meituan.qcs.r.android.moduleconfig.flutter;

import android.content.Context;

import com.meituan.qcs.r.module.flutter.init.IFlutterExceptionConfig;

/**
 * A Flutter page that fails is replaced by its native page.
 */
public class FlutterExceptionConfig implements IFlutterExceptionConfig {

    private final Context context;

    public FlutterExceptionConfig(Context context) {
        this.context = context;
    }

    @Override
    public boolean fallbackToNative() {
        return true;
    }
}

package com.meituan.android.common.locate.log.model;

import android.content.Context;

/**
 * Sets up the common fields of uploaded logs (device, app, process).
 */
public class LogInitializer {

    public static void init(Context context) {
        if (context != null) {
            LogUploadContentModel.init(context);
        }
    }
}

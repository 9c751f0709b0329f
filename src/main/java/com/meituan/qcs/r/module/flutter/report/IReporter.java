package com.meituan.qcs.r.module.flutter.report;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Contract for command sinks; the two keys name the map entries that buildParams fills.
 */
public interface IReporter {
    String KEY_COMMAND = "command";
    String KEY_CODE = "code";

    void reportCommandData(@NonNull Map<String, Object> reportData);
}

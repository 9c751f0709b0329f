package com.meituan.android.common.analyse.mtanalyse.interfaces;

import java.util.Map;

/**
 * Adds its fields (device, app, ...) to the parameters of every report.
 */
public interface InfoProvider {

    void collect(Map<String, Object> info);
}

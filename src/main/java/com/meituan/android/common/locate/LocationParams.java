package com.meituan.android.common.locate;

/**
 * The settings a location loader is created with (see LoadConfig), set with a(key, value).
 */
public interface LocationParams extends LoadConfig {

    void a(String key, String value);
}

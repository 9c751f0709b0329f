package com.meituan.android.common.horn;

/**
 * Told the value of a config key: {@code enable} is whether a value was found, {@code result} the
 * config text (JSON).
 */
public interface HornCallback {
    void onChanged(boolean enable, String result);
}

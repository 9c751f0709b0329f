package com.meituan.qcs.r.android.log;

/**
 * Log line parameters, built as with {@link ParamsBuilder}.
 */
public class LogParams extends ParamsBuilder {

    @Override
    public LogParams put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}

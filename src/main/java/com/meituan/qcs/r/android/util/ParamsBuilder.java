package com.meituan.qcs.r.android.util;

/**
 * Log line parameters, built as with {@link com.meituan.qcs.r.android.log.ParamsBuilder}.
 */
public class ParamsBuilder extends com.meituan.qcs.r.android.log.ParamsBuilder {

    @Override
    public ParamsBuilder put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}

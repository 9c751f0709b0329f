package com.meituan.qcs.carrier;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 持有应用 context，供队列在溢出时记录所属应用。
 */
public class ContextHolder {
    @NonNull
    private final Context context;

    public ContextHolder(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public Context getContext() {
        return context;
    }
}

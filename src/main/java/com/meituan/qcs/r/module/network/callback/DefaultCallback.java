package com.meituan.qcs.r.module.network.callback;

/** A callback that ignores the reply and the failure, for fire-and-forget refreshes. */
public class DefaultCallback<T> extends ApiCallback<T> {

    public static <T> DefaultCallback<T> empty() {
        return new DefaultCallback<>();
    }
}

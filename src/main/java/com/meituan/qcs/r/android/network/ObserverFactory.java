package com.meituan.qcs.r.android.network;

/**
 * Subscribers for calls whose result nobody reads.
 */
public class ObserverFactory {

    private ObserverFactory() {
    }

    public static <T> ApiSubscriber<T> emptySubscriber() {
        return ApiSubscriber.empty();
    }
}

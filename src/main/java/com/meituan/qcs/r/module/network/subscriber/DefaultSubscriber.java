package com.meituan.qcs.r.module.network.subscriber;

/** A subscriber that only makes the request run; reply and failure are ignored. */
public class DefaultSubscriber<T> extends ApiSubscriber<T> {

    public static <T> DefaultSubscriber<T> create() {
        return new DefaultSubscriber<>();
    }
}

package com.meituan.qcs.r.android.network;

/**
 * An {@link ApiSubscriber} of untyped results.
 */
public class NetworkSubscriber extends ApiSubscriber<Object> {
}

package com.meituan.qcs.r.module.network.subscriber;

import com.meituan.qcs.r.module.network.callback.ApiCallback;

/**
 * Subscriber form of {@link ApiCallback}: reply in onSuccess, failure as an ApiException in
 * onFailure (or onError).
 */
public abstract class ApiSubscriber<T> extends ApiCallback<T> {
}

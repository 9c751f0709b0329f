package com.meituan.passport.converter;

/**
 * A request callback that only handles the successful answer.
 */
public abstract class ResponseConverter<R> implements ResponseCallback<R> {
    @Override
    public abstract void onSuccess(R result);
}

package com.meituan.passport.service;

import com.meituan.passport.converter.ApiCallback;
import com.meituan.passport.pojo.request.BaseParams;

/**
 * A NetworkRequest that also lets the page hear the server's error answers.
 */
public class ApiService<P extends BaseParams, R> extends NetworkRequest<P, R> {
    public ApiService(NetWorkServiceType type) {
        super(type);
    }

    public void setFailureCallback(ApiCallback callback) {
        setErrorCallback(callback);
    }

    public void setErrorCallback(ApiCallback callback) {
        setApiErrorCallback(callback);
    }

    public void send() {
        start();
    }
}

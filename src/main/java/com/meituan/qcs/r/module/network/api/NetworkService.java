package com.meituan.qcs.r.module.network.api;

/**
 * The app's request client as modules reach it through the service registry: each method makes
 * the service proxy of an annotated API interface.
 */
public interface NetworkService {

    <T> T getApi(Class<T> api);

    <T> T create(Class<T> api);

    <T> T createApi(Class<T> api);
}

package com.meituan.qcs.r.module.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.network.api.ApiFactory;
import com.meituan.qcs.r.module.network.converter.ConverterConfig;
import com.meituan.qcs.r.module.network.converter.ConverterFactories;
import com.meituan.qcs.r.module.network.realcall.RealCallHolder;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Collections;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * The client of the driver API used by the modules: replies in the server envelope, calls over
 * the shared network service, run on the io scheduler, each with the signed-in driver's token (as
 * the app's client adds it). The mock interceptor, when registered under
 * "QcsNVNetworkMockInterceptor", sees every request first.
 */
public final class NetworkClient extends ApiFactory {

    /** The driver API host; the network service sends requests to the configured backend. */
    public static final String API_BASE_URL = "https://r-api.qcs.example/";

    private static volatile NetworkClient instance;

    private NetworkClient(Context context) {
        super(context);
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient(AppContextProvider.getContext());
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public String getBaseUrl() {
        return API_BASE_URL;
    }

    @NonNull
    @Override
    public Converter.Factory createConverterFactory() {
        return ConverterFactories.create(ConverterConfig.getDefault());
    }

    @NonNull
    @Override
    public RawCall.Factory createCallFactory(Context context) {
        return NVNetworkCallFactory.create(RealCallHolder.getInstance().getNetwork());
    }

    @NonNull
    @Override
    public CallAdapter.Factory createCallAdapterFactory() {
        return RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
    }

    @Override
    public List<Interceptor> createInterceptors() {
        Interceptor interceptor = ServiceLocator.getServiceByKey(Interceptor.class, "QcsNVNetworkMockInterceptor");
        Interceptor token = new com.meituan.qcs.r.android.network.ApiClient.TokenInterceptor();
        return interceptor == null ? Collections.singletonList(token) : java.util.Arrays.asList(interceptor, token);
    }
}

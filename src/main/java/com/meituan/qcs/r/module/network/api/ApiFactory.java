package com.meituan.qcs.r.module.network.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.List;

/**
 * Builds the request client of one API host: a subclass names the base URL and the converter,
 * call and adapter factories (and interceptors, if any); {@link #create} makes service proxies
 * from the client, which is built once on first use.
 */
public abstract class ApiFactory {

    private final Context context;
    private volatile Retrofit retrofit;

    public ApiFactory(Context context) {
        this.context = context;
    }

    @NonNull
    public abstract String getBaseUrl();

    @NonNull
    public abstract Converter.Factory createConverterFactory();

    @NonNull
    public abstract RawCall.Factory createCallFactory(Context context);

    @NonNull
    public abstract CallAdapter.Factory createCallAdapterFactory();

    public List<Interceptor> createInterceptors() {
        return null;
    }

    protected Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (this) {
                if (retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder()
                            .baseUrl(getBaseUrl())
                            .callFactory(createCallFactory(context))
                            .addConverterFactory(createConverterFactory())
                            .addCallAdapterFactory(createCallAdapterFactory());
                    List<Interceptor> interceptors = createInterceptors();
                    if (interceptors != null) {
                        builder.addInterceptors(interceptors);
                    }
                    retrofit = builder.build();
                }
            }
        }
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }
}

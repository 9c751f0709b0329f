package com.meituan.qcs.r.android.network;

import android.text.TextUtils;

import com.meituan.qcs.r.android.network.interceptors.MtRetrofitCandyInterceptor;
import com.meituan.qcs.r.android.network.interceptors.NavigationPoiIdInterceptor;
import com.meituan.qcs.r.android.network.interceptors.TrafficInterceptor;
import com.meituan.qcs.r.android.session.DriverSession;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the driver API services (network.api.*). Calls go through the network SDK, which sends
 * them to the backend its setting names; each carries the login token of the driver. Replies are
 * read by {@link ApiConverterFactory}; service methods return Observables. Requests are signed and
 * their traffic counted by the interceptors in network.interceptors.
 */
public class ApiClient {

    /** The driver API; the network layer moves requests onto the configured backend. */
    public static final String BASE_URL = "https://r-api.qcs.example/";
    public static final String HEADER_TOKEN = "token";

    private static volatile ApiClient instance;

    private final Retrofit retrofit;
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callFactory(NVNetworkCallFactory.create())
                .addConverterFactory(ApiConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new NavigationPoiIdInterceptor())
                .addInterceptor(new MtRetrofitCandyInterceptor())
                .addInterceptor(new TrafficInterceptor())
                .build();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        Object existing = services.get(service);
        if (existing == null) {
            existing = retrofit.create(service);
            Object raced = services.putIfAbsent(service, existing);
            if (raced != null) {
                existing = raced;
            }
        }
        return (T) existing;
    }

    public <T> T getApi(Class<T> service) {
        return create(service);
    }

    /** Adds the driver's login token to every request made while logged in. */
    public static final class TokenInterceptor implements Interceptor {
        @Override
        public com.sankuai.meituan.retrofit2.raw.RawResponse intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            String token = DriverSession.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().addHeader(HEADER_TOKEN, token).build();
            }
            return chain.proceed(request);
        }
    }
}

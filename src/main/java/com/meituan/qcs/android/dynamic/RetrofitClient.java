package com.meituan.qcs.android.dynamic;

import com.meituan.qcs.android.dynamic.env.AppEnv;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit instance of the dynamic-file module, against the base URL of the app's
 * environment (AppEnv).
 */
public class RetrofitClient {
    private static volatile Retrofit sInstance;

    public static Retrofit getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitClient.class) {
                if (sInstance == null) {
                    sInstance = new Retrofit.Builder()
                            .baseUrl(AppEnv.getInstance().getBaseUrl())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                }
            }
        }
        return sInstance;
    }

    /** Drops the instance so the next use is built against the current AppEnv. */
    public static synchronized void reset() {
        sInstance = null;
    }
}

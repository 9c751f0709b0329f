/*
 * Builds one Retrofit client for crash reporting and exposes one call that posts a request body to
 * a fixed collect address. getInstance creates the shared instance on first use. postCrashData
 * turns the service interface into a Call, and the caller must execute or enqueue that Call; this
 * class sends nothing on its own.
 */
package com.meituan.crashreporter.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Body;

/**
 * 本类的主要作用是发送崩溃上报信息到服务器端
 */
public class CrashRetrofit {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Retrofit retrofit;

    private static final String REPORT_BASE_URL = "https://crash-report.example/";
    private static final String COLLECT_URL = "http://crash-collect.example/data/collect.json";
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference to an
     * instance that is not fully built.
     */
    private static volatile CrashRetrofit instance;


    public CrashRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57a2ff29ed5aec6a2e66a80da0f620bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57a2ff29ed5aec6a2e66a80da0f620bd");
            return;
        }
        retrofit = new Retrofit.Builder().baseUrl(REPORT_BASE_URL)
                .callFactory(CallFactoryProvider.getCallFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a client; the public constructor still lets callers create separate instances.
     */
    public static CrashRetrofit getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7fe3c6ef9ccd0c122981c47dfe68c35a", 4611686018427387904L)) {
            return (CrashRetrofit) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7fe3c6ef9ccd0c122981c47dfe68c35a");
        }

        if (instance == null) {
            synchronized (CrashRetrofit.class) {
                if (instance == null) {
                    instance = new CrashRetrofit();
                }
            }
        }
        return instance;
    }

    public Call<CrashReportResponse> postCrashData(@Body RequestBody crashData) {
        if (PatchProxy.isSupport(new Object[]{crashData}, this, changeQuickRedirect, false, "72b0dea2e8adb95d16de95f906f32d7f", 4611686018427387904L)) {
            return (Call<CrashReportResponse>) PatchProxy.accessDispatch(new Object[]{crashData}, this, changeQuickRedirect, false, "72b0dea2e8adb95d16de95f906f32d7f");
        }

        // A new service proxy is created on each call, and the returned Call has not run yet.
        return retrofit.create(CrashRetrofitService.class).postCrashData(COLLECT_URL, crashData);
    }
}

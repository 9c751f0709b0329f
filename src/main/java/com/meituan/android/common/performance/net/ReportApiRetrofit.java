/*
 * Builds one shared Retrofit client for performance reporting and hands out service calls from it.
 * getInstance lazily creates the singleton, whose constructor uses the call factory set through
 * setCallFactory or else the default provider. getConfig, postCrashData and postPerfData each
 * create a service proxy and return an unexecuted Call. Every method first checks the static
 * changeQuickRedirect hook and, when that hook accepts the call, returns its dispatched result
 * instead. The factory is read only once, in the constructor, so setCallFactory must run before
 * the first getInstance to have any effect, and a failure while building a call is passed to
 * DaoSession.handleException and yields null.
 */
package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.DaoSession;
import com.meituan.android.common.performance.config.ConfigResponse;
import com.meituan.android.common.performance.data.ReportResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;

public class ReportApiRetrofit {
    /**
     * Patch hook shared by all methods; when it is non-null and PatchProxy.isSupport accepts the
     * arguments, the call goes to PatchProxy instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional override read only by the constructor; it stays null unless setCallFactory is
     * called.
     */
    private static RawCall.Factory callFactory = null;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ReportApiRetrofit instance;

    private Retrofit retrofit;

    /**
     * Private so instances come only from getInstance; GsonConverterFactory turns JSON responses
     * into the ConfigResponse and ReportResponse types.
     */
    private ReportApiRetrofit() {
        // a custom call factory takes precedence over the default one
        retrofit = new Retrofit.Builder()
                .baseUrl("http://perf-report.example/")
                .callFactory(callFactory != null ? callFactory : CallFactoryProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ReportApiRetrofit getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2400)) {
            return (ReportApiRetrofit) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2400);
        } else {
            // The first check avoids locking once the instance exists; the second check inside the
            // lock stops two threads that both saw null from building two clients.
            if (instance == null) {
                synchronized (ReportApiRetrofit.class) {
                    if (instance == null) {
                        instance = new ReportApiRetrofit();
                    }
                }
            }
            return instance;
        }
    }

    public static void setCallFactory(RawCall.Factory factory) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{factory}, null, changeQuickRedirect, true, 2404)) {
            PatchProxy.accessDispatchVoid(new Object[]{factory}, null, changeQuickRedirect, true, 2404);
        } else {
            try {
                // Only affects a client built later; an existing instance keeps the factory it was
                // built with.
                callFactory = factory;
            } catch (Throwable th) {
                DaoSession.handleException(th, "perf", false);
            }
        }
    }

    public Call<ConfigResponse.Config> getConfig(@QueryMap Map<String, String> map) {
        Call<ConfigResponse.Config> config;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, 2401)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, 2401);
        } else {
            try {
                // A fresh service proxy is created on each call, and the returned Call is not
                // executed here, so callers must enqueue or execute it and must handle null when
                // creation throws.
                config = retrofit.create(ConfigApiRetrofitService.class).getConfig(map);
            } catch (Throwable th) {
                DaoSession.handleException(th, "perf", false);
                config = null;
            }
            return config;
        }
    }

    public Call<ReportResponse.Result> postCrashData(@Url String str, @Body RequestBody requestBody) {
        Call<ReportResponse.Result> postCrashData;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str, requestBody}, this, changeQuickRedirect, false, 2403)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{str, requestBody}, this, changeQuickRedirect, false, 2403);
        } else {
            try {
                // Same pattern as getConfig but with ReportApiRetrofitService; the caller's URL
                // string and body are passed through unchanged, and null comes back if building
                // the call throws.
                postCrashData = retrofit.create(ReportApiRetrofitService.class).postCrashData(str, requestBody);
            } catch (Throwable th) {
                DaoSession.handleException(th, "perf", false);
                postCrashData = null;
            }
            return postCrashData;
        }
    }

    public Call<ReportResponse.Result> postPerfData(@Url String str, @Body RequestBody requestBody) {
        Call<ReportResponse.Result> postPerfData;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str, requestBody}, this, changeQuickRedirect, false, 2402)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{str, requestBody}, this, changeQuickRedirect, false, 2402);
        } else {
            try {
                // Differs from postCrashData only in the service method invoked; both use the same
                // client and the same error handling.
                postPerfData = retrofit.create(ReportApiRetrofitService.class).postPerfData(str, requestBody);
            } catch (Throwable th) {
                DaoSession.handleException(th, "perf", false);
                postPerfData = null;
            }
            return postPerfData;
        }
    }
}

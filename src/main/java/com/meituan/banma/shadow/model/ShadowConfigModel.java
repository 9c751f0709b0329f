/*
 * Fetches the dynamic channel config from a remote gateway and applies it to local collection
 * state. getInstance lazily creates one shared model, and getShadowConfigService lazily builds one
 * Retrofit service. That service's OkHttp client uses BaseConfig timeouts and the signing
 * interceptor. getDynamicChanelConfig posts the user's keys and token with osType 1
 * asynchronously. The callback passes the body text through ArbiterUtils.Gzipdecompress and parses
 * the JSON into ShadowContentConfigResult. On code 0 with dynamicParam present, it saves feature
 * lists and env params to ShadowPrefs, may start X-task work according to ShadowManager.getConfig,
 * and hands the rest to ShadowCollectModel.handleChannelConfigChange.
 */
package com.meituan.banma.shadow.model;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.banma.arbiter.utils.ArbiterUtils;
import com.meituan.banma.shadow.ShadowLog;
import com.meituan.banma.shadow.ShadowManager;
import com.meituan.banma.shadow.ShadowUserInfo;
import com.meituan.banma.shadow.ShadowXService;
import com.meituan.banma.shadow.ShadowXTask;
import com.meituan.banma.shadow.bean.config.ShadowContentConfigResult;
import com.meituan.banma.shadow.dao.ShadowPrefs;
import com.meituan.metrics.traffic.reflection.c_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ShadowConfigModel
{
    private static final int OS_TYPE = 1;
    private static final String TAG = "shadow";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ShadowConfigModel instance;
    /**
     * Built on the first getShadowConfigService call and reused after that; being public, it can
     * also be set from elsewhere, and a non-null value is then used as is.
     */
    public ShadowConfigService shadowConfigService;

    public static ShadowConfigModel getInstance() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = ShadowConfigModel.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, true, "880f15fdede769f1d63411f08093c55f", 4611686018427387904L)) {
            return (ShadowConfigModel)PatchProxy.accessDispatch(array, null, changeQuickRedirect, true, "880f15fdede769f1d63411f08093c55f");
        }
        if (ShadowConfigModel.instance == null) {
            ShadowConfigModel.instance = new ShadowConfigModel();
        }
        return ShadowConfigModel.instance;
    }

    private ShadowConfigService getShadowConfigService() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = ShadowConfigModel.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, false, "c8397843b0654d8f76a115513c4a8f71", 4611686018427387904L)) {
            return (ShadowConfigService)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "c8397843b0654d8f76a115513c4a8f71");
        }
        if (this.shadowConfigService == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The builder passes through c_2.a before the timeouts and the interceptor are added.
            c_2.a(builder);
            // All three timeouts use BaseConfig.TIMEOUT in seconds. The interceptor captures
            // ShadowUserInfo.context when the client is built, so that context should be set
            // before the first request.
            final OkHttpClient client = builder.connectTimeout(BaseConfig.TIMEOUT, TimeUnit.SECONDS).readTimeout(BaseConfig.TIMEOUT, TimeUnit.SECONDS).writeTimeout(BaseConfig.TIMEOUT, TimeUnit.SECONDS).addInterceptor(new MtRetrofitCandyInterceptor(ShadowUserInfo.context)).build();
            // The service method returns a raw ResponseBody, which Retrofit delivers without using
            // the Gson converter; parsing happens in the callback instead.
            this.shadowConfigService = new Retrofit.Builder().baseUrl(BaseConfig.BASE_URL).client(client).addConverterFactory(GsonConverterFactory.create()).build().create(ShadowConfigService.class);
        }
        return this.shadowConfigService;
    }

    public void getDynamicChanelConfig() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = ShadowConfigModel.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, false, "e0c3a20a4ec2868b498e0026c7a4deff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "e0c3a20a4ec2868b498e0026c7a4deff");
            return;
        }
        // Query values in order are accessKey, appKey, mtUserId, token and osType 1.
        final Call<ResponseBody> dynamicChanelConfig = this.getShadowConfigService().getDynamicChanelConfig(ShadowUserInfo.getAccessKey(), ShadowUserInfo.getAppKey(), ShadowUserInfo.getMtuserid(), ShadowUserInfo.getToken(), 1);
        ShadowLog.i("shadow", "call getDynamicChanelConfig");
        // enqueue returns at once; the callback runs later on Retrofit's callback executor, which
        // on Android defaults to the main thread.
        dynamicChanelConfig.enqueue(new Callback<ResponseBody>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                final Object[] array = { call, response };
                final ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (!PatchProxy.isSupport(array, this, changeQuickRedirect2, false, "63232571391b2d38024c79c562384af0", 4611686018427387904L)) {
                    try {
                        // The whole body is read into memory and turned into a String with the
                        // platform charset before decompression. For a non-2xx reply body() is
                        // null, and the resulting NullPointerException is caught and logged by the
                        // outer catch.
                        final String gzipdecompress = ArbiterUtils.Gzipdecompress(new String(response.body().bytes()));
                        // A null result ends the callback silently: nothing is saved and nothing
                        // is logged.
                        if (gzipdecompress != null) {
                            final ShadowContentConfigResult shadowContentConfigResult = new Gson().fromJson(gzipdecompress, new TypeToken<ShadowContentConfigResult>() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                            }.getType());
                            ShadowLog.i("shadow", "getDynamicChanelConfig onResponse");
                            if (shadowContentConfigResult == null) {
                                ShadowLog.e("shadow", "shadowContentConfigResult return null, httpCode=" + response.code());
                                return;
                            }
                            // Any nonzero code or missing data or dynamicParam stops here, leaving
                            // the previously saved config in place.
                            if (shadowContentConfigResult.code != 0 || shadowContentConfigResult.data == null || shadowContentConfigResult.data.dynamicParam == null) {
                                ShadowLog.e("shadow", "getDynamicChanelConfig Fail.code=" + shadowContentConfigResult.code);
                                return;
                            }
                            // Each list defaults to empty, so a null or empty featureN string
                            // gives [] rather than [""].
                            List feature1List = new ArrayList();
                            List feature2List = new ArrayList();
                            List feature3List = new ArrayList();
                            List feature4List = new ArrayList();
                            final int flag = shadowContentConfigResult.data.dynamicParam.flag;
                            final long beginTime = shadowContentConfigResult.data.dynamicParam.beginTime;
                            final long endTime = shadowContentConfigResult.data.dynamicParam.endTime;
                            if (!TextUtils.isEmpty((CharSequence)shadowContentConfigResult.data.dynamicParam.feature1)) {
                                // Splitting "a,b,c" gives [a, b, c] in a fixed-size list; split
                                // drops trailing empties, so "a," gives [a] while ",a" gives ["",
                                // a].
                                feature1List = Arrays.asList(shadowContentConfigResult.data.dynamicParam.feature1.split(","));
                            }
                            if (!TextUtils.isEmpty((CharSequence)shadowContentConfigResult.data.dynamicParam.feature2)) {
                                feature2List = Arrays.asList(shadowContentConfigResult.data.dynamicParam.feature2.split(","));
                            }
                            if (!TextUtils.isEmpty((CharSequence)shadowContentConfigResult.data.dynamicParam.feature3)) {
                                feature3List = Arrays.asList(shadowContentConfigResult.data.dynamicParam.feature3.split(","));
                            }
                            if (!TextUtils.isEmpty((CharSequence)shadowContentConfigResult.data.dynamicParam.feature4)) {
                                feature4List = Arrays.asList(shadowContentConfigResult.data.dynamicParam.feature4.split(","));
                            }
                            final int sniffingFrequency = shadowContentConfigResult.data.dynamicParam.sniffingFrequency;
                            final int channelSwitch = shadowContentConfigResult.data.dynamicParam.channelSwitch;
                            ShadowPrefs.saveBehaviorsLogDegraded(shadowContentConfigResult.data.dynamicParam.behaviorsLogDegraded);
                            // feature4 is set on the collect model and saved; feature3 is saved
                            // with a null first argument and feature1 is saved. feature2 is not
                            // saved, only passed on below.
                            ShadowCollectModel.getInstance().feature4 = feature4List;
                            ShadowPrefs.saveFeature4PkgList(feature4List);
                            ShadowPrefs.saveban_cache_app(null, feature3List);
                            ShadowPrefs.saveFeature1List(feature1List);
                            // Env params are applied first, then saved as JSON; a null envParam is
                            // saved as the text "null".
                            ArbiterUtils.updataEnvParam(shadowContentConfigResult.data.envParam);
                            final Gson gson = new Gson();
                            ShadowPrefs.saveEnvJson(gson.toJson(shadowContentConfigResult.data.envParam));
                            // This inner try keeps a failure while starting tasks from skipping
                            // handleChannelConfigChange below.
                            try {
                                if (shadowContentConfigResult.data != null && shadowContentConfigResult.data.logTypeSwitch != null && shadowContentConfigResult.data.logTypeSwitch.enhanced_detection_os != null) {
                                    ShadowLog.e("shadow", "LogTypeSwitch json=" + shadowContentConfigResult.data.logTypeSwitch.enhanced_detection_os.xtaskdegrade + "," + shadowContentConfigResult.data.logTypeSwitch.enhanced_detection_os.bathtask + "," + shadowContentConfigResult.data.logTypeSwitch.enhanced_detection_os.rush2task + "," + shadowContentConfigResult.data.logTypeSwitch.enhanced_detection_os.rushtask);
                                    // When xtaskdegrade is 1, no task starts and the counter is
                                    // left unchanged.
                                    if (shadowContentConfigResult.data.logTypeSwitch.enhanced_detection_os.xtaskdegrade != 1) {
                                        // getConfig counts accepted responses. At 0 the
                                        // ShadowXService work is queued with the three task flags,
                                        // and at 1 ShadowXTask starts if a context exists. At 2 or
                                        // more neither runs.
                                        if (ShadowManager.getConfig == 0) {
                                            final Intent intent = new Intent();
                                            intent.putExtra("rushtask", shadowContentConfigResult.data.logTypeSwitch.enhanced_detection_os.rushtask);
                                            intent.putExtra("rush2task", shadowContentConfigResult.data.logTypeSwitch.enhanced_detection_os.rush2task);
                                            intent.putExtra("bathtask", shadowContentConfigResult.data.logTypeSwitch.enhanced_detection_os.bathtask);
                                            ShadowXService.enqueueWork(ShadowUserInfo.context, intent);
                                            ShadowLog.e("shadow", "ShadowXService.enqueueWork");
                                        }
                                        else if (ShadowManager.getConfig == 1 && ShadowUserInfo.context != null) {
                                            ShadowXTask.startTask(ShadowUserInfo.context, shadowContentConfigResult.data.logTypeSwitch);
                                            ShadowLog.e("shadow", "ShadowXTask.startTask");
                                        }
                                        // The cap keeps the counter from overflowing into negative
                                        // values.
                                        if (ShadowManager.getConfig < Integer.MAX_VALUE) {
                                            ++ShadowManager.getConfig;
                                        }
                                    }
                                }
                            }
                            catch (Throwable throwable) {
                                ShadowLog.e("shadow", Log.getStackTraceString(throwable));
                            }
                            ShadowLog.e("shadow", "saveDynamicChanelEnvConfig json=" + gson.toJson(shadowContentConfigResult.data.envParam));
                            // channelSwitch, sniffingFrequency, features 1 to 3, flag and the
                            // begin and end times are handed over last; feature4 was already set
                            // directly above.
                            ShadowCollectModel.getInstance().handleChannelConfigChange(channelSwitch, sniffingFrequency, feature1List, feature2List, feature3List, flag, beginTime, endTime);
                        }
                    }
                    catch (Throwable e) {
                        // Catches anything thrown above, such as a null body, a read IOException
                        // or malformed JSON, and logs only its message.
                        ShadowLog.e("shadow", "decompressGzip getDynamicChanelConfig Fail." + e.getLocalizedMessage());
                    }
                    return;
                }
                PatchProxy.accessDispatch(array, this, changeQuickRedirect2, false, "63232571391b2d38024c79c562384af0");
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable throwable) {
                final Object[] array = { call, throwable };
                final ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (!PatchProxy.isSupport(array, this, changeQuickRedirect1, false, "2a3c92937457f651a2ea6293e600bc27", 4611686018427387904L)) {
                    // A network or call failure is only logged; no retry is made here.
                    ShadowLog.e("shadow", "onFailure getDynamicChanelConfig Fail." + throwable.getLocalizedMessage());
                    return;
                }
                PatchProxy.accessDispatch(array, this, changeQuickRedirect1, false, "2a3c92937457f651a2ea6293e600bc27");
            }
        });
    }

    /**
     * Retrofit interface for the config call: a POST that carries every parameter in the query
     * string and sends no request body.
     */
    interface ShadowConfigService
    {
        @POST("/gateway/getConfigCompressed")
        Call<ResponseBody> getDynamicChanelConfig(@Query("accessKey") final String p0, @Query("appKey") final String p1, @Query("mtUserId") final String p2, @Query("token") final String p3, @Query("osType") final int p4);
    }
}

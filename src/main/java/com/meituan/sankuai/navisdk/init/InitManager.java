/*
 * Brings up the navigation stack once per instance. init stores the context, call registry and
 * info provider, then starts logging, shared common data, cloud config, push, reporting, optional
 * dynamic loading, the map SDK, guidance, location, voice and route planning in a fixed order.
 * Components are fetched from the CallManager by class. The context and InfoProvider kept in
 * fields are read by the helper methods, so init (or setContext and initBaseInfo) has to run
 * before them. When the provider has no uuid, one is fetched asynchronously and written back into
 * the provider, and getUuid serves it to callers with a device-level fallback.
 */
package com.meituan.sankuai.navisdk.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.meituan.android.loader.impl.d;
import com.meituan.android.loader.impl.k;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.adapter.CommonData;
import com.meituan.sankuai.navisdk.api.inside.model.NaviGlobalSettings;
import com.meituan.sankuai.navisdk.horn.HornManager;
import com.meituan.sankuai.navisdk.infrastructure.ICommonCallback;
import com.meituan.sankuai.navisdk.infrastructure.NaviSharkPushUtils;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.infrastructure.report.NaviRaptor;
import com.meituan.sankuai.navisdk.infrastructure.report.RaptorHelper;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.log.LogManager;
import com.meituan.sankuai.navisdk.logic.BuildConfig;
import com.meituan.sankuai.navisdk.playback.INavigatorPlayback;
import com.meituan.sankuai.navisdk.routeguide.IRouteGuideManager;
import com.meituan.sankuai.navisdk.routeplan.IRoutePlanManager;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;
import com.meituan.sankuai.navisdk.tts.TtsManager;
import com.meituan.sankuai.navisdk.utils.DeviceInfoUtil;
import com.meituan.sankuai.navisdk.utils.EnvUtils;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.model.MTMapEnv;

import dianping.com.nvlinker.NVLinker;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class InitManager {

    /**
     * Registry that hands out the navigation components by class; set by init and used there and
     * by initBroadCastMode and initTTS.
     */
    private CallManager mCallManager;
    /**
     * Set by init or setContext; used by the uuid lookups, dynamic loading, logging, map and TTS
     * setup.
     */
    private Context sContext;

    private InfoProvider mInfoProvider;

    /**
     * Becomes true once initBaseInfo receives a non-null provider and is never reset to false.
     */
    private boolean hasInitBase = false;
    /**
     * Set at the start of a run that passes the guard, so later calls return at once even if a
     * step below throws.
     */
    private boolean hasInit = false;

    public InitManager() {
    }

    /**
     * 导航初始化接口
     *
     * @param context            上下文
     * @param infoProvider       初始化信息
     * @param callManager        各个管理者
     * @param globalSettings     全局设置
     */
    public void init(Context context, InfoProvider infoProvider, CallManager callManager,
                     @NotNull NaviGlobalSettings globalSettings) {
        // A provider must come either from this call or from an earlier initBaseInfo. When both
        // are missing, init returns without setting hasInit, so a later call with a provider can
        // still run.
        if (hasInit || (infoProvider == null && mInfoProvider == null)) {
            return;
        }
        hasInit = true;
        //给NaviInit设置context
        this.sContext = context;
        NaviInit.setContext(context);

        // The log manager is initialized and started before any other step below.
        LogManager.getInstance().init(context);
        LogManager.getInstance().start();

        this.mCallManager = callManager;
        // A null argument keeps the provider stored earlier by initBaseInfo, and that provider is
        // used for everything below.
        if (infoProvider != null) {
            this.mInfoProvider = infoProvider;
        }

        // 加载 uuid，并写入到 infoProvider 中
        initUuid();

        // 给 CommonData.CommonDataEditor 设置值
        CommonData.CommonDataEditor commonDataEditor = mCallManager.get(CommonData.CommonDataEditor.class);
        // If the registry has no editor, the application context, global settings and app-type
        // flags are left unset.
        if (commonDataEditor != null) {
            commonDataEditor.setApplicationContext(context);
            commonDataEditor.setNaviGlobalSettings(globalSettings);
            if (this.mInfoProvider != null) {
                // 下面用来区分业务方
                commonDataEditor.setIsMapApp(this.mInfoProvider.getAppId() == 396);
                // setOpenSDK reads back the isMapApp value just written, so these two calls must
                // stay in this order. Example: appId 396 gives isMapApp true and openSDK false,
                // while any other appId outside the demo gives isMapApp false and openSDK true.
                commonDataEditor.setOpenSDK(!commonDataEditor.getCommonData().isMapApp() && !EnvUtils.isRunInDemo());
            }
        }

        // 初始化日志框架
        initLogan();

        //初始化云控参数
        mCallManager.get(HornManager.class).init(context);

        // Does nothing unless this is a test-type 2 build and the enable_hook setting is on.
        initHook(context);

        // init sharkpush
        initSharkPush(this.sContext);

        initRaptor(context);

        // 初始化动态加载
        initDynloader();

        // 初始化地图 SDK
        initMap();

        // 初始化引导接口
        mCallManager.get(INaviTbt.class).init();
        // 初始化引导相关的云控参数
        mCallManager.get(HornManager.class).initTBTHorn(context);
        // 同步是否支持多路径引导的配置到引导层
        mCallManager.get(IRouteGuideManager.class).syncMultiPathSwitch4Tbt();

        // 初始化定位
        mCallManager.get(ILocationManager.class).init();

        // 初始化语音播报模式
        initBroadCastMode();

        // TTS starts here only when the global settings ask for it; initTTS is public and can also
        // be called later.
        if (globalSettings.isInitTts()) {
            initTTS();
        }
        // 初始化算路引擎
        mCallManager.get(IRoutePlanManager.class).init();
        // 初始化仿真模块
        mCallManager.get(INavigatorPlayback.class).init(mCallManager);

        // 初始化统计
        raptorInit();
    }

    /**
     * Returns the host package's versionName, or null for a null context or when the package
     * lookup throws. The ComponentName with an empty class name is used only to obtain the
     * context's package name.
     */
    private String getVersionName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(new ComponentName(context, "").getPackageName(), 0);
            return pi.versionName;
        } catch (Throwable e) {
            //do nothing
        }
        return null;
    }

    /**
     * 初始化动态加载
     */
    private void initDynloader() {
        // Any throwable from reading cloud data or from the loader call is swallowed, so a failure
        // here never stops init.
        try {
            CommonData commonData = Navigator.getInstance().getCommonData();
            boolean dynloaderEnable = commonData.getCloudData().isDynloaderEnable();
            if (!dynloaderEnable) {
                // 如果不开启，直接返回
                return;
            }
            // The anonymous object answers with the version from getVersionName, the uuid
            // currently in the provider (empty if there is no provider), an empty channel and a
            // user id of 0. Because getUUID reads the provider at call time, later queries see a
            // uuid set afterwards by the async lookup.
            d.a(sContext, new k() {
                @Override
                public String getVersionName(Context context) {
                    return InitManager.this.getVersionName(context);
                }
                @Override
                public String getUUID(Context context) {
                    // 直接返回 mInfoProvider 中存储的 uuid
                    return mInfoProvider != null ? mInfoProvider.getUuid() : "";
                }
                @Override
                public String getChannel(Context context) {
                    return "";
                }
                @Override
                public long getUserID(Context context) {
                    return 0;
                }
            });
        } catch (Throwable ignore) {}
    }

    /**
     * 加载 uuid，并写入到 infoProvider 中
     */
    private void initUuid() {
        // A provider that already carries a uuid skips the lookup and reports status 0 at once. A
        // null provider or an empty uuid goes to the asynchronous lookup instead.
        if (!TextUtils.isEmpty(mInfoProvider == null ? null : mInfoProvider.getUuid())) {
            // 如果已经设置了 uuid，直接上报并返回
            raptorTbtUuidStatus();
            return;
        }
        // 异步获取 uuid
        GetUUID.getInstance().getUUID(sContext, new UUIDListener() {
            @Override
            public void notify(Context context, String uuid) {
                // The uuid is stored only when a provider exists. With no provider, the status
                // report below records 1.
                if (mInfoProvider != null) {
                    // 写入到 infoProvider 中
                    mInfoProvider.setUuid(uuid);
                }
                // 该函数用来给 RAPTOR 打点使用
                raptorTbtUuidStatus();
            }
        });
    }

    /**
     * raptor打点，在initUuid中上报tbt当前的uuid状态
     * eg. statusCode:1 表示为空，0 表示正常
     */
    private void raptorTbtUuidStatus() {
        // The code is 1 when the provider is null or its uuid is null or empty, and 0 otherwise;
        // for example, uuid "" yields the tag statusCode "1".
        int code = TextUtils.isEmpty((mInfoProvider != null ? mInfoProvider.getUuid() : "")) ? 1 : 0;
        Map<String, String> tags = new HashMap<>();
        tags.put("statusCode", String.valueOf(code));
        NaviRaptor.getInstance().reportCustom("mt_navi_uuid_init_status", tags, "");
    }

    /**
     * 提供给外部的获取 uuid 的接口
     */
    public String getUuid() {
        // Prefers the provider's uuid. A missing or empty one falls back to DeviceInfoUtil using
        // the stored context.
        String uuid = mInfoProvider == null ? null : mInfoProvider.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return DeviceInfoUtil.getUUID(sContext);
    }

    /**
     * The callback runs synchronously when getUuid already has a value. Otherwise a lookup starts
     * and the callback runs later from the listener, possibly with an empty uuid. A null callback
     * means nothing is fetched.
     */
    public void getUuid(ICommonCallback<String, Void> runnable) {
        if (runnable == null)
            return;
        String uuid = getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            runnable.run(uuid);
        } else {
            // Records that the async path was taken, before the lookup starts.
            RaptorHelper.report("mt_navi_uuid_async_get", "");
            GetUUID.getInstance().getUUID(sContext, new UUIDListener() {
                @Override
                public void notify(Context context, String uuid) {
                    // Unlike initUuid, this listener does not write the result into the provider,
                    // so a later getUuid may fetch again.
                    runnable.run(uuid);
                    //异步获取uuid的打点
                    raptorUuidAsyncGetResult(!TextUtils.isEmpty(uuid));
                }
            });
        }
    }

    /**
     * raptor打点，上报异步获取uuid的结果
     *
     * @param success uuid不为空，则表示获取成功，false表示失败
     */
    private void raptorUuidAsyncGetResult(boolean success) {
        // false maps to 1 and true to 0, matching the codes used by raptorTbtUuidStatus.
        int statusCode = !success ? 1 : 0;
        Map<String, String> tags = new HashMap<>();
        tags.put("statusCode", String.valueOf(statusCode));
        NaviRaptor.getInstance().reportCustom("mt_navi_uuid_async_get_result", tags, "");
    }

    /**
     * 设置语音播报模式
     */
    private void initBroadCastMode() {
        // The saved mode is keyed per route mode by appending that mode's text to NAVI_VOICE_MODE;
        // with no saved value, the default 2 is used.
        int mode = SettingStorage.getInteger("NAVI_VOICE_MODE" + NaviRouteMode.getText(
                Navigator.getInstance().getNaviRouteMode()), 2);
        // init calls this after INaviTbt.init, so the guidance component is already initialized
        // when the mode is set. If the component is missing, the mode is not set.
        INaviTbt mNaviTbt = mCallManager.get(INaviTbt.class);
        if (mNaviTbt != null) {
            mNaviTbt.setBroadcastMode(mode);
        }
    }

    /**
     * initLuban runs between the two network-log calls. The linker passed to the second call
     * returns the provider's mUuid field at call time, so it picks up a uuid that arrives later
     * from initUuid. mInfoProvider must be set before this runs.
     */
    public void initLogan() {
        com.dianping.networklog.d.c(true);
        initLuban(sContext, mInfoProvider);
        com.dianping.networklog.d.a(sContext, mInfoProvider.getAppId(), "", mInfoProvider.mAppVersion, new NVLinker.ILikner() {
            @Override
            public String getUnionID() {
                return mInfoProvider.mUuid;
            }

            @Override
            public String getCityID() {
                return null;
            }
        });
        Statistic.item().key("init_manager_logan_init");
    }

    /**
     * Unlike the linker in initLogan, this one reports the device uuid from DeviceInfoUtil on the
     * application context and uses a fixed channel string; both return a null city id.
     */
    private void initLuban(final Context context, InfoProvider infoProvider) {
        NVLinker.init(context, infoProvider.getAppId(), "app_channel", infoProvider.getAppVersion(), new NVLinker.ILikner() {
            @Override
            public String getUnionID() {
                return DeviceInfoUtil.getUUID(context.getApplicationContext());
            }

            @Override
            public String getCityID() {
                return null;
            }
        });
    }

    /**
     * 初始化地图SDK
     */
    private void initMap() {
        // The map SDK is switched to the staging environment before initMapSDK when either the
        // cloud business config or the local debugMapStage setting asks for it.
        if (Navigator.getInstance().getCommonData().getCloudData().getBusinessConfig().mt_navi_map_env_stage ||
                SettingStorage.get("debugMapStage", false)) {
            MapsInitializer.setMTMapEnv(MTMapEnv.STAGE);
        }
        // Passes the device-level uuid from DeviceInfoUtil, not the provider's uuid.
        MapsInitializer.initMapSDK(sContext, 3, mInfoProvider.getAppId(), DeviceInfoUtil.getUUID(sContext), null);
    }

    /**
     * 初始化TTS
     */
    public void initTTS() {
        // Reads the call manager, context and provider, so init must have set all three first.
        mCallManager.get(TtsManager.class).initTts(sContext, mInfoProvider.getAppId());
    }

    /**
     * 初始化Raptor
     */
    private void initRaptor(Context context) {
        // Hands the reporter this manager instance along with the app id.
        NaviRaptor.getInstance().init(context, mInfoProvider.getAppId(), this);
    }

    private void initSharkPush(Context context) {
        NaviSharkPushUtils.getInstance().init(context);
    }

    // Hook 相关的初始化
    private void initHook(Context context) {
        //非测试环境下不能开启hook逻辑
        if (BuildConfig.TEST_TYPE.intValue() != 2) {
            return;
        }

        //如果没有打开hook开关
        if (!SettingStorage.get("enable_hook", false)) {
            return;
        }

        // Loads the hook service class by name, gets its instance through the static getInstance,
        // then calls every declared method named init with the context. Any throwable is caught
        // and reported as an initHook failure, for example a missing class or an init overload
        // with other parameters. Such a throwable also skips the remaining init calls.
        try {
            Class serviceclazz = Class.forName("com.sankuai.mapqa.navitestplugin.hookcore.HookServie");
            if (serviceclazz == null) return;
            Method method = serviceclazz.getMethod("getInstance");
            if (method == null) return;
            Method[] methods = serviceclazz.getDeclaredMethods();
            if (methods == null) return;
            Object instanceOfservice = method.invoke(null);
            if (instanceOfservice == null) return;
            for (int i = 0; i < methods.length; i++) {
                Method methoditer = methods[i];
                if (methoditer == null) continue;
                if (methoditer.getName().equals("init")) {
                    methoditer.invoke(instanceOfservice, context);
                }
            }
        } catch (Throwable throwable) {
            Statistic.item().monitor(this.getClass(), "initHook", "initHook fail");
        }
    }

    public Context getContext() {
        return sContext;
    }

    public InfoProvider getInfoProvider() {
        return mInfoProvider;
    }

    public boolean hasInitBase() {
        return hasInitBase;
    }

    public boolean hasInit() {
        return hasInit;
    }

    public void setContext(Context context) {
        sContext = context;
    }

    /**
     * Stores the provider even when it is null, which clears an earlier one. hasInitBase turns
     * true only for a non-null provider and stays true afterwards.
     */
    public  void initBaseInfo(InfoProvider infoProvider) {
        if (infoProvider != null) {
            hasInitBase = true;
        }
        mInfoProvider = infoProvider;
    }

    /**
     * 统计初始化次数
     */
    private void raptorInit() {
        // Counts each init run that passes the guard; this is the last step of init.
        NaviRaptor.getInstance().reportCustom("mt_navi_init_count");
    }

    /**
     * 初始化信息提供类，负责提供appId，bizId，用户标识等初始化必要信息
     */
    public static class InfoProvider {
        // 唯一识别标志
        private String mUuid;
        // access_key
        private String mLocAuthorKey;
        // appId
        private int mAppId;
        // navi version
        private String mNaviVersion = "3.1.101.1.4";
        // 业务线id
        private String mBizId = "";
        // 用户userId
        private String mUserId = "";
        // app 版本号
        private long mAppVersionCode = 0;

        /**
         * Read directly by initLogan as well as through getAppVersion; defaults to an empty
         * string.
         */
        private String mAppVersion = "";
        // 宿主app的内部信息
        private String mAppInfo = "";
        // 页面来源信息
        private String mFlowSource = "default";
        // 云控调试标识
        private boolean mIsCloudTest = false;
        // 是否使用新的定位参数来开启定位，默认为true
        private boolean mIsNewLocate = true;

        /**
         * Only the uuid is set at construction. The app id stays 0 and the other fields keep their
         * defaults until the setters run. getNaviVersion returns a fixed string that has no
         * setter.
         */
        public InfoProvider(String uuid) {
            this.mUuid = uuid;
        }

        /**
         * The async lookup in InitManager can replace this value through setUuid, so it may change
         * after init returns.
         */
        public String getUuid() {
            return mUuid;
        }

        /**
         * init compares this with 396 to set the map-app flag and passes it to logging, reporting,
         * map and TTS setup.
         */
        public int getAppId() {
            return mAppId;
        }

        public void setAppId(int appId) {
            this.mAppId = appId;
        }

        public String getBizId() {
            return mBizId;
        }

        public void setBizId(String bizId) {
            this.mBizId = bizId;
        }

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            this.mUserId = userId;
        }

        public String getNaviVersion() {
            return mNaviVersion;
        }

        public String getAppVersion() {
            return mAppVersion;
        }

        public void setAppVersion(String appVersion) {
            this.mAppVersion = appVersion;
        }

        public long getAppVersionCode() {
            return mAppVersionCode;
        }

        public void setAppVersionCode(long appVersionCode) {
            this.mAppVersionCode = appVersionCode;
        }

        public String getAppInfo() {
            return mAppInfo;
        }

        public void setAppInfo(String appInfo) {
            this.mAppInfo = appInfo;
        }

        public String getFlowSource() {
            return mFlowSource;
        }

        public void setFlowSource(String flowSource) {
            this.mFlowSource = flowSource;
        }
        /**
         * 是否为云控调试
         */
        public boolean isCloudTest() {
            return mIsCloudTest;
        }

        /**
         * 云控调试标识（一般情况下无需设置）
         */
        public void setIsCloudTest(boolean isCloudData) {
            this.mIsCloudTest = isCloudData;
        }

        /**
         * 设置新的UUID
         * @param newUuid 新的uuid
         */
        public void setUuid(String newUuid){
            // Replaces the uuid returned by getUuid and by the linker registered in initLogan.
            this.mUuid = newUuid;
        }

        public boolean isNewLocate() {
            return mIsNewLocate;
        }

        public void setIsNewLocate(boolean mIsNewLocate) {
            this.mIsNewLocate = mIsNewLocate;
        }

        public String getLocAuthorKey() {
            return mLocAuthorKey;
        }

        public void setLocAuthorKey(String mLocAuthorKey) {
            this.mLocAuthorKey = mLocAuthorKey;
        }
    }
}

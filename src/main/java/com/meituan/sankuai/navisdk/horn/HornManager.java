/*
 * Registers a set of remote configuration keys with Horn and sends each key's JSON payload to the
 * part of the navigation SDK that uses it. init calls one helper per key. Most helpers first
 * replay the payload from Horn.accessCache, then register a HornCallback whose onChanged parses
 * later payloads the same way. Every registration carries a query map from initQueryMapParams.
 * Parsed results go either into Navigator's cloud data or to managers fetched from the shared
 * CallManager. The two TBT engine keys are registered through initTBTHorn, which init does not
 * call.
 */
package com.meituan.sankuai.navisdk.horn;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.dynamic.JsDynamicManager;
import com.meituan.sankuai.navisdk.dynamic.model.DynamicHornModel;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.NaviPerfSampleManager;
import com.meituan.sankuai.navisdk.init.InitManager;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.logic.BuildConfig;
import com.meituan.sankuai.navisdk.playback.PlaybackHornConfig;
import com.meituan.sankuai.navisdk.routeguide.IRouteGuideManager;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;
import com.meituan.sankuai.navisdk.utils.GsonUtil;
import com.meituan.sankuai.navisdk.utils.NaviLog;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 配置horn的入口
 */
public class HornManager {


    /**
     * 导航业务的horn key 基础配置
     */
    public static final String MT_NAVI_BUSINESS = "mt_navi_business";
    /**
     * 瓦片缓存horn
     */
    public static final String MT_NAVI_TILE_CACHE = "mt_navi_tile_cache";
    /**
     * tbt引擎公共配置
     */
    public static final String MT_NAVI_ENGINE_TBT = "mt_navi_engine_bm";
    /**
     * tbt引擎业务线配置
     */
    public static final String MT_NAVI_ENGINE_TBT_BN = "mt_navi_engine_business";
    /**
     * so热修复horn
     */
    public static final String MT_NAVI_SO_HOTFIX = "mt_navi_so_hotfix";
    /**
     * 性能监控horn
     */
    public static final String MT_NAVI_PERF = "mt_navi_perf";
    /**
     * 动态化配置horn
     */
    public static final String MT_NAVI_DYNAMIC = "mt_navi_dynamic";
    /**
     * 动态加载开关horn
     */
    public static final String MT_NAVI_DYNLOADER = "mt_navi_dynloader";

    public static final String MT_NAVI_PLAYBACK = "mt_navi_playback";


    /**
     * Service locator given to the constructor. Collaborators (InitManager, IRouteGuideManager,
     * INaviTbt, NaviPerfSampleManager, JsDynamicManager) are looked up through it each time they
     * are needed rather than kept in fields.
     */
    private @NotNull
    CallManager mCallManager;

    public HornManager(@NotNull CallManager manager) {
        mCallManager = manager;
    }

    /**
     * 注册 horn
     */
    public void init(Context context) {
        // A null context ends init before any key is registered, so no cached or network config is
        // applied.
        if (context == null) {
            return;
        }
        // The flag must be saved before the helpers run, because each init*Horn method reads
        // hornTestEnv from SettingStorage and calls Horn.debug for its key when it is true.
        if (BuildConfig.TEST_TYPE == 3) {
            SettingStorage.save("hornTestEnv", true);
        }
        //注册业务项配置
        initBusinessHorn(context);
        PlaybackHornConfig.init(context);
        initTileCacheHorn(context);
        initSoHotfixHorn(context);
        initPerfHorn(context);
        initDynamicHorn(context);
        initDynloaderHorn(context);
    }

    /**
     * 给horn请求参数添加包名、版本、uuid等参数
     */
    private void initQueryMapParams(Context context, HashMap<String, Object> map) {
        // The package name is always added. The other three entries are added only when both
        // InitManager and its InfoProvider are non-null, so the map can hold just packageName.
        map.put("packageName", context.getPackageName());
        InitManager initManager = mCallManager.get(InitManager.class);
        if (initManager != null) {
            InitManager.InfoProvider infoProvider = initManager.getInfoProvider();
            if (infoProvider != null) {
                map.put("appversion", infoProvider.getAppVersion());
                map.put("uuid", infoProvider.getUuid());
                map.put("naviversion", infoProvider.getNaviVersion());
            }
        }
    }


    private void initBusinessHorn(final Context context) {
        if (SettingStorage.get("hornTestEnv", false)) {
            Horn.debug(NaviInit.getContext(), MT_NAVI_BUSINESS, true);
        }
        HashMap<String, Object> map = new HashMap<>();
        initQueryMapParams(context, map);
        //从缓存读取配置
        String hornResult = Horn.accessCache(MT_NAVI_BUSINESS);
        parseHornJson(hornResult, "cache");
        if (NaviLog.ON()) {
            NaviLog.d("NAVI_HORN", "horn逻辑开关：cache-true result-" + hornResult);
        }

        Horn.register(MT_NAVI_BUSINESS, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                // Disabled or empty callbacks return early and leave the stored config as it is.
                // Unlike the cache path, an empty network result does not resync the multi-path
                // switch.
                if (!enable) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if (NaviLog.ON()) {
                    NaviLog.d("NAVI_HORN", "horn逻辑开关：cache-false result-" + result);
                }
                parseHornJson(result, "network");
            }
        }, map);
    }

    /**
     * 解析horn配置
     */
    private void parseHornJson(String hornResult, String cacheNetwork) {
        // Records the source tag ("cache" or "network") and the raw payload before any check, so
        // empty payloads are reported too.
        Statistic.param("parseHornJson", cacheNetwork + " result : " + hornResult).key("horn_response");
        //无缓存、无网络配置
        if (TextUtils.isEmpty(hornResult)) {
            // With no payload, the TBT multi-path switch is still synced, and the stored
            // BusinessConfig is left unchanged.
            IRouteGuideManager apiCast = mCallManager.get(IRouteGuideManager.class);
            apiCast.syncMultiPathSwitch4Tbt();
            return;
        }
        try {
            // Any exception while parsing or applying is swallowed. Malformed JSON therefore keeps
            // the previous config and skips the sync, and a null result also returns without
            // syncing.
            BusinessConfig businessConfig = GsonUtil.fromJson(hornResult, BusinessConfig.class);
            if (businessConfig == null) {
                return;
            }
            // The whole config object is replaced, not merged field by field, so keys missing from
            // this payload do not keep values from an earlier payload.
            Navigator.getInstance().getCommonData().getCloudData().setBusinessConfig(businessConfig);

            // The sync runs after the new config is stored, so the TBT switch follows the payload
            // just applied.
            IRouteGuideManager apiCast = mCallManager.get(IRouteGuideManager.class);
            apiCast.syncMultiPathSwitch4Tbt();
        } catch (Exception err) {
        }
    }

    /**
     * No cache replay here. The tile config is set only once a callback arrives with enable true
     * and a non-empty result. Logging comes before the enable check, so disabled callbacks are
     * still logged.
     */
    private void initTileCacheHorn(Context context) {
        if (SettingStorage.get("hornTestEnv", false)) {
            Horn.debug(NaviInit.getContext(), MT_NAVI_TILE_CACHE, true);
        }
        HashMap<String, Object> map = new HashMap<>();
        initQueryMapParams(context, map);

        Horn.register(MT_NAVI_TILE_CACHE, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                if (NaviLog.ON()) {
                    NaviLog.d("NAVI_HORN", "horn瓦片缓存开关：enable-" + enable + " result-" + result);
                }
                if (!enable) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    TileCacheConfig tileCacheConfig = GsonUtil.fromJson(result, TileCacheConfig.class);
                    if(tileCacheConfig == null){
                        return;
                    }
                    Navigator.getInstance().getCommonData().getCloudData().setTileCacheConfig(tileCacheConfig);
                } catch (Exception err) {
                }
            }
        }, map);
    }

    /**
     * Public and not called from init, so its caller decides when the engine keys are registered.
     * Both keys share one query map. Cached payloads are forwarded with enable=true even when
     * empty or null. Network callbacks forward enable and result unchanged, including disabled or
     * empty ones, so INaviTbt sees every update.
     */
    public void initTBTHorn(Context context) {
        if (SettingStorage.get("hornTestEnv", false)) {
            Horn.debug(NaviInit.getContext(), MT_NAVI_ENGINE_TBT, true);
            Horn.debug(NaviInit.getContext(), MT_NAVI_ENGINE_TBT_BN, true);
        }
        HashMap<String, Object> map = new HashMap<>();
        initQueryMapParams(context, map);

        //从缓存读取配置
        String cacheResult = Horn.accessCache(MT_NAVI_ENGINE_TBT);
        String cacheResult2 = Horn.accessCache(MT_NAVI_ENGINE_TBT_BN);

        // Only mCallManager is null-checked. The INaviTbt returned by get is used directly.
        if (mCallManager != null) {
            mCallManager.get(INaviTbt.class).setHornConfig(MT_NAVI_ENGINE_TBT, true, cacheResult);
            mCallManager.get(INaviTbt.class).setHornConfig(MT_NAVI_ENGINE_TBT_BN, true, cacheResult2);
        }

        if (NaviLog.ON()) {
            NaviLog.d("NAVI_HORN", "horn-TBT开关：cache-true bmresult-" + cacheResult);
            NaviLog.d("NAVI_HORN", "horn-TBT开关：cache-true bnresult-" + cacheResult2);
        }
        Horn.register(MT_NAVI_ENGINE_TBT, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                if (NaviLog.ON()) {
                    NaviLog.d("NAVI_HORN", "horn-TBT开关：cache-false enable-" + enable + " result-" + result);
                }
                if (mCallManager != null) {
                    mCallManager.get(INaviTbt.class).setHornConfig(MT_NAVI_ENGINE_TBT, enable, result);
                }
            }
        }, map);
        Horn.register(MT_NAVI_ENGINE_TBT_BN, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                if (NaviLog.ON()) {
                    NaviLog.d("NAVI_HORN", "horn-TBT开关：cache-false enable-" + enable + " result-" + result);
                }
                if (mCallManager != null) {
                    mCallManager.get(INaviTbt.class).setHornConfig(MT_NAVI_ENGINE_TBT_BN, enable, result);
                }
            }
        }, map);
    }

    /**
     * so热修复horn
     */
    private void initSoHotfixHorn(Context context) {
        if (SettingStorage.get("hornTestEnv", false)) {
            Horn.debug(NaviInit.getContext(), MT_NAVI_SO_HOTFIX, true);
        }
        HashMap<String, Object> map = new HashMap<>();
        initQueryMapParams(context, map);

        // The cached payload is replayed only when non-empty, because parseSoHotfixConfig would
        // otherwise fail building a JSONObject.
        String cacheResult = Horn.accessCache(MT_NAVI_SO_HOTFIX);
        if (!TextUtils.isEmpty(cacheResult)) {
            parseSoHotfixConfig(true, cacheResult);
        }
        Horn.register(MT_NAVI_SO_HOTFIX, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String response) {
                parseSoHotfixConfig(enable, response);
            }
        }, map);
    }

    /**
     * Reads only the boolean "enable". For example, {"enable":true} stores true, while {} or a
     * non-boolean value stores false through optBoolean. A null or malformed response throws
     * inside the try, and the stored flag is left unchanged.
     */
    private void parseSoHotfixConfig(boolean enable, String response) {
        if (!enable) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            boolean result = json.optBoolean("enable");
            Navigator.getInstance().getCommonData().getCloudData().setSoHotfixEnable(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * There is no cache replay, so performance sampling is configured only when a callback
     * arrives.
     */
    private void initPerfHorn(Context context) {
        if (SettingStorage.get("hornTestEnv", false)) {
            Horn.debug(NaviInit.getContext(), MT_NAVI_PERF, true);
        }
        HashMap<String, Object> map = new HashMap<>();
        initQueryMapParams(context, map);
        Horn.register(MT_NAVI_PERF, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String response) {
                parsePerfConfig(enable, response);
            }
        }, map);
    }

    /**
     * There is no try/catch here. The parsed config goes straight to NaviPerfSampleManager.init
     * without a null check, and only a missing manager is skipped.
     */
    private void parsePerfConfig(boolean enable, String response) {
        if (!enable) {
            return;
        }
        NaviPerfSampleManager.PerformanceConfig config = GsonUtil.fromJson(response, NaviPerfSampleManager.PerformanceConfig.class);
        NaviPerfSampleManager mgr = mCallManager.get(NaviPerfSampleManager.class);
        if (mgr != null) {
            mgr.init(config);
        }
    }

    private void initDynamicHorn(Context context) {
        if (SettingStorage.get("hornTestEnv", false)) {
            Horn.debug(NaviInit.getContext(), MT_NAVI_DYNAMIC, true);
        }
        HashMap<String, Object> map = new HashMap<>();
        initQueryMapParams(context, map);
        String cacheResult = Horn.accessCache(MT_NAVI_DYNAMIC);
        if (!TextUtils.isEmpty(cacheResult)) {
            parseDynamicConfig(true, cacheResult);
        }
        Horn.register(MT_NAVI_DYNAMIC, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String response) {
                parseDynamicConfig(enable, response);
            }
        }, map);
    }

    /**
     * Throwable is caught, so errors raised by the preload as well as by parsing stay inside this
     * method.
     */
    private void parseDynamicConfig(boolean enable, String response) {
        if (!enable) {
            return;
        }
        try {
            DynamicHornModel model = GsonUtil.fromJson(response, DynamicHornModel.class);
            JsDynamicManager mgr = mCallManager.get(JsDynamicManager.class);
            if (mgr != null) {
                // The model is set before perLoad so that the preload runs against the payload
                // just received.
                mgr.setDynamicHornModel(model);
                mgr.perLoad();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initDynloaderHorn(Context context) {
        if (SettingStorage.get("hornTestEnv", false)) {
            Horn.debug(NaviInit.getContext(), MT_NAVI_DYNLOADER, true);
        }
        HashMap<String, Object> map = new HashMap<>();
        initQueryMapParams(context, map);
        String cacheResult = Horn.accessCache(MT_NAVI_DYNLOADER);
        if (!TextUtils.isEmpty(cacheResult)) {
            parseDynloaderConfig(true, cacheResult);
        }
        Horn.register(MT_NAVI_DYNLOADER, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String response) {
                parseDynloaderConfig(enable, response);
            }
        }, map);
    }

    /**
     * Only the enable field of the payload is copied into cloud data. A null parse result leaves
     * the stored switch unchanged.
     */
    private void parseDynloaderConfig(boolean enable, String response) {
        if (!enable) {
            return;
        }
        try {
            DynloaderConfig config = GsonUtil.fromJson(response, DynloaderConfig.class);
            if (config != null) {
                Navigator.getInstance().getCommonData().getCloudData().setDynloaderEnable(config.enable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static class BusinessConfig {
        /**
         * 多路径开关
         */
        public boolean mt_navi_multi_path = true;
        public boolean mt_navi_auto_level = true;
        public boolean mt_navi_new_cross_image = true;
        public int mt_navi_camera_show_count_limit = 5;
        //各种阈值
        public float mt_navi_rotation_degree_per_second = 90;
        public float mt_navi_rotation_degree_limit = 30;
        public float mt_navi_rotation_return_degree_per_second = 10;
        //转向前/转向后的旋转回正距离限制
        public float mt_navi_rotation_before_turn_return = 200;
        public float mt_navi_rotation_after_turn_return = 50;
        //日志
        public boolean mt_navi_log_s3 = true;
        public boolean mt_navi_log_ocean = true;
        public boolean mt_navi_log_monitor = true;
        //路口闭环
        public boolean mt_navi_cross_closed_loop = true;
        public float mt_navi_manual_zoom_drive_max_level = 17;
        public float mt_navi_manual_zoom_drive_min_level = 13;
        public float mt_navi_manual_zoom_ride_max_level = 17;
        public float mt_navi_manual_zoom_ride_min_level = 13;
        public float mt_navi_auto_zoom_max_level = 17;
        public float mt_navi_auto_zoom_min_level = 13;
        public boolean mt_navi_tts_fuse = true;
        public boolean mt_navi_tts_fuse_init = true;
        public boolean mt_navi_tts_offline_init = true;
        //新的定位图层
        public boolean mt_navi_new_locate = true;
        /**
         * null means not yet computed. isNewLocate fills it on its first call.
         */
        public Boolean mt_navi_new_locate_save = null;

        /**
         * The first call caches its answer in mt_navi_new_locate_save. The answer is true only
         * when mt_navi_new_locate is true, Navigator's InfoProvider is non-null, and that provider
         * reports isNewLocate. After that, this object keeps returning the cached value. For
         * example, a first call with the flag true but no provider stores false, and later calls
         * return false even once a provider exists. A payload that includes
         * mt_navi_new_locate_save presets the answer.
         */
        public boolean isNewLocate() {
            if (mt_navi_new_locate_save != null) {
                return mt_navi_new_locate_save;
            }
            mt_navi_new_locate_save = mt_navi_new_locate
                    && Navigator.getInstance().getInfoProvider() != null
                    && Navigator.getInstance().getInfoProvider().isNewLocate();
            return mt_navi_new_locate_save;
        }

        //自动升降级区域（业务层面）
        public boolean mt_navi_auto_level_region = true;
        //导航页回收修复开关
        public boolean mt_navi_fix_navi_page_recycle = true;
        public boolean mt_navi_fix_perf_route_bubble = true;
        //顶部诱导点击播报开关
        public boolean mt_navi_top_guide_click_broadcast = true;

        //电子眼展示缩放级
        public float mt_navi_small_electronic_eye_show_zoom_level = 13f;
        public float mt_navi_electronic_eye_show_zoom_level = 12f;
        //路口矢量箭头长度配置
        public List<NaviArrowLengthInfo> mt_navi_route_arrow_length = null;

        //全览结束停留界面是否局部（一直存在）
        public boolean mt_navi_overview_remain = true;
        public float mt_navi_multi_route_show_zoom_level = 7f;//多路径列表冒泡最大缩放层级
        public float mt_navi_route_bubble_point_distance = 10f;//多路径列表冒泡之间的最小距离
        public float mt_navi_auto_level_screen_area_percent = 0.5f;//多路径降级的屏幕百分比（默认50%）
        public boolean mt_navi_auto_level_screen_area_monitor_enable = true;

        //多路径冒泡露出导航关键点的margin，四周的margin及上方额外margin
        public float mt_navi_auto_level_guide_point_around_margin = 50f;
        public float mt_navi_auto_level_guide_point_top_extra_margin = 20f;
        //全览动画前增加初始化开关
        public boolean mt_navi_switch_exit_overview_animate_fix = true;
        //setViewData时路况条更新修复开关
        public boolean mt_navi_switch_traffic_bar_update_on_set_data_fix = true;
        //推荐缺失定位时的匹配修复开关
        public boolean mt_navi_switch_suggest_missing_loc_match_fix = true;

        //多路径冒泡稳定比例阈值
        public float mt_navi_route_bubble_stable_percent = 0.05f;
        //拎出最优冒泡时候，采用新的策略
        public boolean mt_navi_switch_route_bubble_score_strategy = true;

        /**
         * Stays null when the payload supplies no score list.
         */
        public float[] mt_navi_route_bubble_score_list = null;
        //POI冲突数量上限，默认5个
        public int mt_navi_poi_conflict_count_limit = 5;
        //多路径全览坐标索引修复开关
        public boolean mt_navi_switch_overview_multi_route_coord_index = true;

        public boolean mt_navi_map_env_stage = false;
        //默认瓦片样式地址
        public String mt_navi_default_style = "sankuai://tile/style?id=bootstrap_daohang1";
        //默认瓦片样式-夜间模式
        public String mt_navi_night_style = "sankuai://tile/style?id=bootstrap_daohang2";
        public String mt_navi_riding_walking_style = "sankuai://tile/style?id=bootstrap_daohang1";
        //夜间背景-矢量图样式Url
        public String mt_navi_night_vector_background_style = "sankuai://tile/style?id=road-cross-base-map-night.json";
        //日间背景-矢量图样式Url
        public String mt_navi_default_vector_background_style = "sankuai://tile/style?id=road-cross-base-map.json";
        //夜间-矢量道路样式Url
        public String mt_navi_night_vector_road_style = "sankuai://tile/style?id=daohang_roadCross3_night.json";
        //日间-矢量道路样式Url
        public String mt_navi_default_vector_road_style = "sankuai://tile/style?id=daohang_roadCross3.json";
    }

    /**
     * Copied whole into cloud data by the tile cache callback. enable starts false and ratio
     * starts at 1.
     */
    @Keep
    public static class TileCacheConfig {
        public boolean enable = false;
        public float ratio = 1f;
    }

    /**
     * Maps the payload key enable. parseDynloaderConfig copies only this field into cloud data.
     */
    @Keep
    public static class DynloaderConfig {
        public boolean enable = false;
    }
}

/*
 * Loads the remote settings stored under key qcs_safety_sensor_sdk through Horn and publishes them
 * as a ConfigData snapshot held in an AtomicReference. init builds a default snapshot for the app
 * id, sets Horn debug mode, asks Horn for its cached copy and registers for updates. Both
 * callbacks pass the JSON to applyConfigJson, which turns the raw maps into typed DataConfig and
 * SamplingConfig objects and swaps the reference. initState moves from IDLE to LOADING to DONE,
 * which makes init run only once and lets the first callback to finish notify the listener.
 * getConfig returns the defaults until a config arrives.
 */
package qcs.safety.android.sensor.base.horn;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import qcs.safety.android.sensor.R;
import qcs.safety.android.sensor.base.log.QssLogger;

public class QssHornConfigManager {
    private static final String TAG = "QcsSafetySensor::" + QssHornConfigManager.class.getSimpleName();
    private static final String HORN_KEY = "qcs_safety_sensor_sdk";

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_DONE = 2;

    /**
     * Starts with ConfigData(), whose null app id never reads lowConfigList, so getConfig works
     * before init; later updates replace the whole object rather than editing it.
     */
    private static final AtomicReference<ConfigData> configRef = new AtomicReference<>(new ConfigData());
    private static final Gson gson = new Gson();
    /**
     * Filled by init from a string-array resource; the DataConfig and SamplingConfig constructors
     * read it only when given a non-empty app id.
     */
    private static List<String> lowConfigList;
    /**
     * volatile so a state change made by one thread is visible to the others that read it.
     */
    private static volatile int initState = STATE_IDLE;

    public static void init(@NonNull Context context, @NonNull HornParams hornParams, @Nullable CompletionListener listener) {
        // A second call returns here even while the first is still LOADING, so Horn is not set up
        // again and the second listener is never called.
        if (initState != STATE_IDLE) {
            return;
        }
        initState = STATE_LOADING;
        Context appContext = context.getApplicationContext();

        // Must come before the next line, because ConfigData(appId) looks the app id up in this
        // list when the id is non-empty.
        lowConfigList = Arrays.asList(appContext.getResources().getStringArray(R.array.data_persistent_low_config));
        configRef.set(new ConfigData(hornParams.getAppId()));

        //debug模式放在register之前
        Horn.init(appContext);
        Horn.debug(appContext, HORN_KEY, hornParams.isDebug());
        // The cache is asked for before the update is registered; whichever callback arrives first
        // completes init.
        loadCache(listener);
        registerHorn(hornParams, listener);
    }

    @NonNull
    public static ConfigData getConfig() {
        return configRef.get();
    }

    private static void loadCache(@Nullable CompletionListener listener) {
        Horn.accessCache(HORN_KEY, (success, result) -> onCacheLoaded(listener, success, result));
    }

    private static void onCacheLoaded(CompletionListener listener, boolean success, String result) {
        // Cached JSON is applied only while init is not DONE, so a cache answer arriving after a
        // remote update does not replace the newer config.
        if (success && !TextUtils.isEmpty(result) && initState != STATE_DONE) {
            applyConfigJson(result);
        }
        // Only a callback that finds the state not yet DONE notifies the listener. A failed or
        // empty result still completes init, leaving the defaults in place.
        if (initState != STATE_DONE && listener != null) {
            listener.onCompleted();
        }
        initState = STATE_DONE;
    }

    private static void registerHorn(@NonNull HornParams hornParams,
                                     @Nullable CompletionListener listener) {
        // These are the targeting values sent with the registration. deviceId falls back to
        // getUuid() through the HornParams default, cityId may be null, and brand and SDK level
        // are read from the device.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", hornParams.getAppId());
        params.put("deviceId", hornParams.getDeviceId());
        params.put("cityId", hornParams.getCityId());
        params.put("deviceType", Build.BRAND);
        params.put("platformVersion", Build.VERSION.SDK_INT);

        Horn.register(HORN_KEY, (boolean success, String result) ->
                onHornUpdate(listener, success, result), params);
    }

    private static void onHornUpdate(CompletionListener listener, boolean success, String result) {
        // Unlike the cache path, a non-empty remote update is applied even after init is DONE, so
        // each later push replaces the snapshot.
        if (success && !TextUtils.isEmpty(result)) {
            applyConfigJson(result);
        }

        if (initState != STATE_DONE && listener != null) {
            listener.onCompleted();
        }
        initState = STATE_DONE;
    }

    private static void applyConfigJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        QssLogger.debug(TAG, "[HORN]update: " + json);
        // Gson fills only the two @SerializedName maps. handleMaps converts them before the swap,
        // so readers of getConfig never see a snapshot that is only half converted.
        ConfigData data = gson.fromJson(json, ConfigData.class);
        data.handleMaps();
        configRef.set(data);
    }

    @Keep
    public static class ConfigData {
        @SerializedName("sensor_data_config")
        private Map<String, Object> sensorDataConfigMap;

        @SerializedName("sensor_sampling")
        private Map<String, Object> sensorSamplingMap;

        public DataConfig sensorDataConfig;
        public SamplingConfig sensorSampling;

        public ConfigData() {
            this(null);
        }

        public ConfigData(String appId) {
            this.sensorDataConfig = new DataConfig(appId);
            this.sensorSampling = new SamplingConfig();
        }

        /**
         * fromMap is used as a factory: it builds a fresh object from the map and ignores the
         * values of the object it is called on. A missing section becomes an empty map, so every
         * field gets its default.
         */
        private void handleMaps() {
            this.sensorDataConfig = sensorDataConfig.fromMap(
                    sensorDataConfigMap != null ? sensorDataConfigMap : new HashMap<String, Object>());
            this.sensorSampling = sensorSampling.fromMap(
                    sensorSamplingMap != null ? sensorSamplingMap : new HashMap<String, Object>());
        }

        /**
         * Object 转换到int
         */
        private static int objToInt(Object obj, int def) {
            // Gson parses numbers inside an Object map as Double, and intValue truncates them,
            // e.g. 1800.9 becomes 1800. A quoted "1800" is not a Number, so it yields def.
            return (obj != null && obj instanceof Number) ? ((Number) obj).intValue() : def;
        }

        /**
         * Object 转换到float
         */
        private static float objToFloat(Object obj, float def) {
            return (obj != null && obj instanceof Number) ? ((Number) obj).floatValue() : def;
        }

        /**
         * Object 转换到boolean
         */
        private static boolean objToBoolean(Object obj, boolean def) {
            // Only a real JSON boolean counts; the string "false" or the number 0 both give def.
            return (obj != null && obj instanceof Boolean) ? ((Boolean) obj).booleanValue() : def;
        }

        public static class DataConfig {
            public boolean switcher;
            public int flushThreshold;
            public int deleteFileSizeWhenOutOfStorage;
            public int storeThreshold;
            public int expiredDays;

            public DataConfig() {
                this(null);
            }

            /**
             * An app id found in lowConfigList selects applyCachedDefaults, any other id selects
             * applyDefaults; a null or empty id never touches the list.
             */
            public DataConfig(String appId) {
                if (!TextUtils.isEmpty(appId) && lowConfigList.contains(appId)) {
                    applyCachedDefaults();
                } else {
                    applyDefaults();
                }
            }

            private void applyDefaults() {
                switcher = true; //开关默认为开
                flushThreshold = 1200;
                deleteFileSizeWhenOutOfStorage = 30;
                storeThreshold = 1800;
                expiredDays = 7;
            }

            private void applyCachedDefaults() {
                switcher = true;
                flushThreshold = 1200;
                deleteFileSizeWhenOutOfStorage = 30;
                storeThreshold = 1800;
                expiredDays = 7;
            }

            private DataConfig fromMap(@NonNull Map<String, Object> map) {
                // new DataConfig() takes the null-id path, then each field is overwritten from the
                // map or its fallback, e.g. {"expiredDays":3} gives expiredDays 3 while
                // flushThreshold stays 1200.
                DataConfig config = new DataConfig();
                config.switcher = objToBoolean(map.get("switcher"), true); //开关默认为开
                config.flushThreshold = objToInt(map.get("flushThreshold"), 1200);
                config.deleteFileSizeWhenOutOfStorage = objToInt(map.get("deleteFileSizeWhenOutOfStorage"), 30);
                config.storeThreshold = objToInt(map.get("storeThreshold"), 1800);
                config.expiredDays = objToInt(map.get("expiredDays"), 7);
                return config;
            }
        }

        public static class SamplingConfig {
            public int minSampling = 50;
            public float offset = 0.2f;

            public SamplingConfig(String appId) {
                if (!TextUtils.isEmpty(appId) && lowConfigList.contains(appId)) {
                    applyCachedDefaults();
                } else {
                    applyDefaults();
                }
            }

            public SamplingConfig() {
                this(null);
            }

            private void applyDefaults() {
                minSampling = 50;
                offset = 0.2f;
            }

            private void applyCachedDefaults() {
                minSampling = 50;
                offset = 0.2f;
            }

            private SamplingConfig fromMap(@NonNull Map<String, Object> map) {
                // For example {"offset":0.5} gives offset 0.5 and minSampling 50, and a
                // non-numeric offset keeps 0.2.
                SamplingConfig config = new SamplingConfig();
                config.minSampling = objToInt(map.get("minSampling"), 50);
                config.offset = objToFloat(map.get("offset"), 0.2f);
                return config;
            }
        }
    }

    public interface CompletionListener {
        void onCompleted();
    }

    /**
     * Supplies the identity and targeting values for the Horn registration; getDeviceId defaults
     * to getUuid and getCityId defaults to null.
     */
    public interface HornParams {
        default String getDeviceId() { return getUuid(); }

        String getAppId();

        default String getCityId() { return null; }

        String getAppVersion();

        String getUuid();

        boolean isDebug();
    }
}

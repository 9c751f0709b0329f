package qcs.safety.android.scene.detect.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.logger.QcsLogger;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 安全场景检测的远程配置：读 Horn 缓存和实时配置，未下发时使用默认值（开关默认为开）
 */
public class HornConfigManager {

    private static final String TAG = "[SSD]HornConfigManager";

    public static final String HORN_KEY = "qcs_safety_scene_detect";

    private static final Gson gson = new Gson();

    private static final AtomicReference<Data> configRef = new AtomicReference<>(new Data());

    private static volatile boolean initialized = false;

    public static void init(@NonNull Context context, boolean debug) {
        if (initialized) {
            return;
        }
        initialized = true;
        Context appContext = context.getApplicationContext();
        Horn.init(appContext);
        Horn.debug(appContext, HORN_KEY, debug);
        Horn.accessCache(HORN_KEY, (success, result) -> apply(success, result));
        Horn.register(HORN_KEY, (success, result) -> apply(success, result));
    }

    private static void apply(boolean success, String result) {
        if (!success || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            Data data = gson.fromJson(result, Data.class);
            if (data != null) {
                configRef.set(data);
            }
        } catch (RuntimeException e) {
            QcsLogger.debug(TAG, "bad config: " + e);
        }
    }

    @NonNull
    public static Data getConfig() {
        return configRef.get();
    }

    @NonNull
    public static Data getData() {
        return configRef.get();
    }

    public static class Data {
        /**
         * 安全场景检测总开关
         */
        @SerializedName("safeSceneDetectSwitch")
        public boolean safeSceneDetectSwitch = true;

        /**
         * 传感器数据回捞上传开关
         */
        @SerializedName("uploadFileSwitch")
        public boolean uploadFileSwitch = true;

        /**
         * 手持打电话场景
         */
        @SerializedName("phoneCallScene")
        public PhoneCallScene phoneCallScene = new PhoneCallScene();

        /**
         * 玩手机场景（App 在前台）
         */
        @SerializedName("playPhoneScene")
        public SceneSwitch playPhoneScene = new SceneSwitch();

        /**
         * 运动场景（加速度计、陀螺仪、磁力计）
         */
        @SerializedName("motionScene")
        public MotionScene motionScene = new MotionScene();

        @SerializedName("sensorSampling")
        public SensorSampling sensorSampling = new SensorSampling();

        @SerializedName("orderStatusConfig")
        public OrderStatusConfig orderStatusConfig = new OrderStatusConfig();

        public static class SceneSwitch {
            @SerializedName("enabled")
            public boolean enabled = true;
        }

        public static class PhoneCallScene extends SceneSwitch {
            /**
             * 距离传感器是否延迟上报（持唤醒锁采集）
             */
            @SerializedName("proximityDelay")
            public boolean proximityDelay = false;
        }

        public static class MotionScene extends SceneSwitch {
            @SerializedName("useWakeLock")
            public boolean useWakeLock = false;
        }

        /**
         * 采样频率，Hz
         */
        public static class SensorSampling {
            @SerializedName("accelerometerFrequency")
            public int accelerometerFrequency = 20;
            @SerializedName("gyroscopeFrequency")
            public int gyroscopeFrequency = 20;
            @SerializedName("magneticFrequency")
            public int magneticFrequency = 10;
        }

        /**
         * 在这些订单状态之间检测；结束状态后 stopDelayMinutes 分钟停止
         */
        public static class OrderStatusConfig {
            @SerializedName("startStatus")
            public int startStatus = 20;
            @SerializedName("endStatus")
            public int endStatus = 40;
            @SerializedName("stopDelayMinutes")
            public int stopDelayMinutes = 5;
        }
    }
}

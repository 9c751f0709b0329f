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
    }
}

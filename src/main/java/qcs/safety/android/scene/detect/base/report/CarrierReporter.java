package qcs.safety.android.scene.detect.base.report;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import qcs.safety.android.scene.detect.base.push.SalvageTask;

/**
 * 安全场景检测的业务日志：每条记录是一个 JSON，经 carrier 通道写入 tag "QCSSafetyScene"
 */
public class CarrierReporter {

    private static final String LOG_TAG = "QCSSafetyScene";

    private static final String SENSOR_EVENT = "ssd_sensor";
    private static final String NET_ERROR_EVENT = "ssd_net_error";

    public static void reportSensor(String step, @Nullable String id) {
        JSONObject json = new JSONObject();
        put(json, "step", step);
        put(json, "id", id);
        send(SENSOR_EVENT, json);
    }

    public static void reportSensor(String step, @Nullable SalvageTask task) {
        JSONObject json = new JSONObject();
        put(json, "step", step);
        put(json, "id", task == null ? null : task.id);
        put(json, "task", task == null ? null : task.toString());
        send(SENSOR_EVENT, json);
    }

    public static void reportSensor(String step, @Nullable String id, int count, @Nullable String path,
                                    @Nullable String message, @Nullable String durations, @Nullable String lengths) {
        JSONObject json = new JSONObject();
        put(json, "step", step);
        put(json, "id", id);
        put(json, "count", count);
        put(json, "path", path);
        put(json, "message", message);
        put(json, "durations", durations);
        put(json, "lengths", lengths);
        send(SENSOR_EVENT, json);
    }

    public static void reportNetError(String api, String request, String error) {
        JSONObject json = new JSONObject();
        put(json, "api", api);
        put(json, "request", request);
        put(json, "error", error);
        send(NET_ERROR_EVENT, json);
    }

    private static volatile String sceneSession;

    /**
     * 一次场景检测开始：之后的记录都带上该会话
     */
    public static void setSceneStarter(@Nullable String session) {
        sceneSession = session;
        JSONObject json = new JSONObject();
        put(json, "session", session);
        send("ssd_scene_start", json);
    }

    public static void setSceneEnding(@Nullable String session) {
        JSONObject json = new JSONObject();
        put(json, "session", session);
        send("ssd_scene_end", json);
        sceneSession = null;
    }

    public static void reportBizWithSwitch(String step, boolean... switches) {
        JSONObject json = new JSONObject();
        put(json, "step", step);
        StringBuilder sb = new StringBuilder();
        for (boolean b : switches) {
            sb.append(b ? '1' : '0');
        }
        put(json, "switches", sb.toString());
        send(step, json);
    }

    /**
     * 打电话场景的算法结果与当时的通话状态
     */
    public static void reportAlitaWithPhoneState(int callState, int value) {
        JSONObject json = new JSONObject();
        put(json, "callState", callState);
        put(json, "value", value);
        send("ssd_alita_phone_state", json);
    }

    private static void put(JSONObject json, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // keys are plain strings and values plain types
        }
    }

    private static void send(String event, JSONObject json) {
        put(json, "session", sceneSession);
        com.meituan.qcs.carrier.CarrierLite.record(LOG_TAG, event, json.toString());
    }
}

/*
 * Turns sensor lifecycle data into JSON event records and hands them to CarrierLite under the
 * "QCSSensor" tag. init sets CarrierLite up with an IdentityProvider that passes each identity
 * query on to the caller's LogInfoProvider, and sets its debug mode. Each report method starts
 * from commonParams, adds only the fields its arguments mark as present, serializes them with
 * mapToJson and records the result through reportEvent under a fixed event name.
 */
package qcs.safety.android.sensor.base.log;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.carrier.IdentityProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qcs.safety.android.sensor.utils.SensorTypes;
import qcs.safety.android.sensor.utils.TimeSync;

public class SensorLogReporter {
    private static final String LOG_TAG = "QCSSensor";

    private static final String WORK_TIME_EVENT = "qss_sensor_work_time";
    private static final String SAMPLING_EVENT = "qss_sensor_sampling";
    private static final String SCHEDULED_SAMPLING_EVENT = "qss_scheduled_sampling";
    private static final String REGISTER_EVENT = "qss_sensor_register";
    private static final String UNREGISTER_EVENT = "qss_sensor_unregister";
    private static final String CATCHBACK_EVENT = "qss_sensor_catchback";


    public static void init(@NonNull Context context, @NonNull LogInfoProvider provider) {
        // Each getter calls the provider at the time CarrierLite asks, so a user id or token that
        // changes after init is picked up.
        com.meituan.qcs.carrier.CarrierLite.init(context.getApplicationContext(), new IdentityProvider() {
            @Nullable
            @Override
            public String getDeviceId() {
                return provider.getDeviceId();
            }

            @Nullable
            @Override
            public String getUserId() {
                return provider.getUserId();
            }

            @Nullable
            @Override
            public String getToken() {
                return provider.getToken();
            }

            @Nullable
            @Override
            public String getAppKey() {
                return provider.getAppKey();
            }

            @Override
            public boolean isLocalOnly() {
                return false;
            }
        });
        com.meituan.qcs.carrier.CarrierLite.setDebug(provider.isDebug());
    }

    public static void reportWorkTime(@NonNull String message) {
        reportEvent(WORK_TIME_EVENT, message);
    }

    public static void reportScheduledSampling(@NonNull String message) {
        reportEvent(SCHEDULED_SAMPLING_EVENT, message);
    }

    public static void reportRegister(@NonNull String id, int step, int type,
                                      int sampling, int roundSampling, int sysSampling,
                                      int resultCode) {
        Map<String, Object> params = commonParams();
        params.put("id", id);
        params.put("step", step);
        params.put("type", SensorTypes.sensorName(type, null));
        // A negative argument marks a field as absent, and that field is left out of the JSON. For
        // example sampling 20000 with round and sys at -1 gives only in_sampling. result_code is
        // always written.
        if (sampling >= 0) {
            params.put("in_sampling", sampling);
        }
        if (roundSampling >= 0) {
            params.put("round_sampling", roundSampling);
        }
        if (sysSampling >= 0) {
            params.put("sys_sampling", sysSampling);
        }
        params.put("result_code", resultCode);
        String message = mapToJson(params);
        reportEvent(REGISTER_EVENT, message);
    }

    public static void reportUnregister(@Nullable String id, int step, int type,
                                        int roundSampling, int sysSampling) {
        Map<String, Object> params = commonParams();
        // The id is optional here; a null or empty id is left out of the JSON.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("step", step);
        params.put("type", SensorTypes.sensorName(type, null));
        if (roundSampling >= 0) {
            params.put("round_sampling", roundSampling);
        }
        if (sysSampling >= 0) {
            params.put("sys_sampling", sysSampling);
        }
        String message = mapToJson(params);
        reportEvent(UNREGISTER_EVENT, message);
    }

    public static void reportSampling(int type, int oldSampling, int newSampling) {
        Map<String, Object> params = commonParams();
        params.put("type", SensorTypes.sensorName(type, null));
        params.put("old_sampling", oldSampling);
        params.put("new_sampling", newSampling);
        String message = mapToJson(params);
        reportEvent(SAMPLING_EVENT, message);
     }

     public static void reportCatchback(@NonNull String id, int step, Set<String> types,
                                        long startTime, long endTime, Map<String, Integer> fileMap,
                                        long duration, String file, int resultCode) {
         Map<String, Object> params = commonParams();
         params.put("id", id);
         params.put("step", step);
         if (types != null && !types.isEmpty()) {
             // The set and the map are wrapped as JSONArray and JSONObject so they nest as real
             // JSON values instead of as their toString text.
             params.put("type", new JSONArray(types));
         }
         // Times and durations of zero or less, and negative result codes, are treated as not set
         // and left out.
         if (startTime > 0) {
             params.put("start_time", startTime);
         }
         if (endTime > 0) {
             params.put("end_time", endTime);
         }
         if (fileMap != null && !fileMap.isEmpty()) {
             params.put("file_map", new JSONObject(fileMap));
         }
         if (duration > 0) {
             params.put("duration", duration);
         }
         if (!TextUtils.isEmpty(file)) {
             params.put("file_path", file);
         }
         if (resultCode >= 0) {
             params.put("result_code", resultCode);
         }
         String message = mapToJson(params);
         reportEvent(CATCHBACK_EVENT, message);
     }

    public static void reportEvent(@NonNull String event, @NonNull String value) {
       com.meituan.qcs.carrier.CarrierLite.record(LOG_TAG, event, value);
    }

    private static String mapToJson(@NonNull Map<String, Object> params) {
        // Returns null for an empty map, though the maps built here always hold the two common
        // keys. Empty keys and null values are dropped, and a JSONException on one put is printed
        // and only that entry is skipped.
        if (params.isEmpty()) {
            return null;
        }
        Set<String> keys = params.keySet();
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    private static Map<String, Object> commonParams() {
        Map<String, Object> map = new HashMap<>();
        // Every event carries the synced current time and the fixed SDK version string.
        map.put("currentTime", TimeSync.getCurrentTime());
        map.put("sdkVersion", "1.0.5");
        return map;
    }

    /**
     * init reads only getDeviceId, getUserId, getToken, getAppKey and isDebug.
     */
    public interface LogInfoProvider {
        default String getDeviceId() { return null; }

        String getUserId();

        default String getToken() { return null; }

        default String getAppKey() { return null; }

        String getAppVersion();

        String getChannel();

        String getExtraInfo();

        boolean isDebug();
    }
}

/*
 * Process-wide singleton that drives sensors through SensorFacade. init gives the facade an
 * AppInfo whose getters read SceneDetectEnv on every call. startSensor registers the
 * accelerometer, gyroscope and magnetometer with intervals derived from HornConfigManager data.
 * registerProximityEvent registers the proximity sensor with a listener that forwards distance
 * events to the caller. Every registered listener is stored in sensorListeners by sensor type, so
 * the stop and unregister methods can hand the same instance back to the facade.
 */
package qcs.safety.android.scene.detect.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.SensorLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import qcs.safety.android.scene.detect.base.HornConfigManager;
import qcs.safety.android.scene.detect.env.SceneDetectEnv;
import qcs.safety.android.sensor.facade.AppInfo;
import qcs.safety.android.sensor.facade.SensorCallbacks;
import qcs.safety.android.sensor.facade.SensorFacade;
import qcs.safety.android.sensor.model.QssEvent;

/**
 * Android系统传感器的事件业务类
 */
public class SensorHandlerImpl implements ISensorHandler {

    private static final String TAG = "b";

    /**
     * Keyed by sensor type, holding at most one listener per type; it must keep the exact instance
     * given to registerSensorListener so unregistering passes the same object.
     */
    private Map<Integer, SensorCallbacks.SensorEventListener2> sensorListeners = new HashMap<>();

    private SensorConfig sensorConfig = new SensorConfig();

    /**
     * Defaults to 50 for each sensor. The list order (accelerometer, gyroscope, magnetometer)
     * matters because startSensor overwrites the intervals by index 0, 1 and 2.
     */
    private SensorHandlerImpl() {
        sensorConfig.items = new ArrayList<>();
        sensorConfig.items.add(new SensorConfig.SensorConfigItem(Sensor.TYPE_ACCELEROMETER, 50));
        sensorConfig.items.add(new SensorConfig.SensorConfigItem(Sensor.TYPE_GYROSCOPE, 50));
        sensorConfig.items.add(new SensorConfig.SensorConfigItem(Sensor.TYPE_MAGNETIC_FIELD, 50));
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static SensorHandlerImpl getInstance() {
        // The holder class is initialised on the first call, which creates the instance lazily and
        // exactly once under JVM class-initialisation rules.
        return SensorHandlerHolder.instance;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // The anonymous AppInfo does not copy values; each getter queries SceneDetectEnv when the
        // facade calls it, so later environment changes are seen.
        SensorFacade.getInstance().init(context, new AppInfo() {
            @Override
            @Nullable
            public String getAppId() {
                return SceneDetectEnv.getInstance().getEnv().appName();
            }

            @Override
            @Nullable
            public String getChannel() {
                return SceneDetectEnv.getInstance().getEnv().channel();
            }

            @Override
            @Nullable
            public String getCityId() {
                return SceneDetectEnv.getInstance().getEnv().cityId();
            }

            @Override
            @Nullable
            public String getUuid() {
                return SceneDetectEnv.getInstance().getEnv().uuid();
            }

            @Override
            @Nullable
            public String getDeviceId() {
                return SceneDetectEnv.getInstance().getEnv().deviceId();
            }

            @Override
            public boolean isDebug() {
                // The facade's debug flag is taken from whether SceneDetectEnv is enabled.
                return SceneDetectEnv.getInstance().isEnabled();
            }
        });
    }

    /**
     * 开启传感器
     */
    public void startSensor() {
        SensorLog.i(TAG, "startSensor sensorHornConfig.sensorConfig: " + sensorConfig.items);

        // Integer division truncates: 50 Hz gives 20, 3 Hz gives 333, and a frequency above 1000
        // gives 0. A frequency of 0 throws ArithmeticException before anything is registered.
        HornConfigManager.Data hornConfig = HornConfigManager.getData();
        // 采样频率换算为采样间隔（毫秒）
        sensorConfig.items.get(0).interval = 1000 / hornConfig.sensorSampling.accelerometerFrequency;
        sensorConfig.items.get(1).interval = 1000 / hornConfig.sensorSampling.gyroscopeFrequency;
        sensorConfig.items.get(2).interval = 1000 / hornConfig.sensorSampling.magneticFrequency;

        // On a repeated start without a stop, the stored listener is reused, so the facade sees
        // the same instance again instead of a second one.
        for (SensorConfig.SensorConfigItem item : sensorConfig.items) {
            SensorCallbacks.SensorEventListener2 listener = sensorListeners.get(item.sensorType);
            if (listener == null) {
                listener = createNoOpListener();
                sensorListeners.put(item.sensorType, listener);
            }

            // The wake-lock flag comes from the motion-scene settings and is the same for all
            // three sensors.
            SensorFacade.getInstance().registerSensorListener(
                    item.sensorType,
                    item.interval,
                    hornConfig.motionScene.useWakeLock,
                    listener, new SensorCallbacks.RegisterCallback() {


                        @Override
                        public void onRegister(int sensorType, int code, String msg) {
                            SensorLog.i(TAG, "registerSensor(), type：" + sensorType + "，code：" + code + "，" + msg);
                        }
                    });
        }
    }

    /**
     * It ignores every callback. It exists only so each motion sensor has a distinct listener
     * instance to register and later unregister.
     */
    private SensorCallbacks.SensorEventListener2 createNoOpListener() {
        return new SensorCallbacks.SensorEventListener2() {
            @Override
            public void onSensorChanged(int sensorType, Sensor sensor) { }

            @Override
            public void onEvent(QssEvent event) { }
        };
    }

    /**
     * 关闭传感器
     */
    public void stopSensor() {
        // Removing the listener before unregistering means a second stop finds nothing and only
        // logs; types that were never started are skipped.
        SensorLog.i(TAG, "stopSensor()");
        for (SensorConfig.SensorConfigItem item : sensorConfig.items) {
            SensorCallbacks.SensorEventListener2 listener = sensorListeners.remove(Integer.valueOf(item.sensorType));
            if (listener != null) {
                SensorFacade.getInstance().unregisterSensorListener(item.sensorType, listener);
            }
        }
    }

    /**
     * 注册临近传感器事件
     */
    public void registerProximityEvent(boolean useWakeLock,
                                       @NonNull SensorDataCallback.OnProximityChangedListener listener) {
        SensorLog.i(TAG, "registerProximityEvent()");
        // Only the first caller's listener is wrapped. A later call with a different listener,
        // made before unregistering, re-registers the stored wrapper, which still forwards to the
        // first listener.
        SensorCallbacks.SensorEventListener2 proximityListener = sensorListeners.get(Sensor.TYPE_PROXIMITY);
        if (proximityListener == null) {
            proximityListener = createProximityListener(listener);
            sensorListeners.put(Sensor.TYPE_PROXIMITY, proximityListener);
        }
        SensorFacade.getInstance().registerSensorListener(
                Sensor.TYPE_PROXIMITY, -1, useWakeLock, proximityListener, (sensorType, code, msg) -> {
                    logRegisterResult(sensorType, code, msg);
                });
    }

    private static void logRegisterResult(int sensorType, int code, String msg) {
        SensorLog.i(TAG, "registerSensor(), type：" + sensorType + "，code：" + code + "，" + msg);
    }

    @NotNull
    private SensorCallbacks.SensorEventListener2 createProximityListener(@NonNull SensorDataCallback.OnProximityChangedListener listener) {
        return new SensorCallbacks.SensorEventListener2() {
            @Override
            public void onEvent(QssEvent event) {
                // The distance is values[0]. A null opValue is reported as false, and a
                // non-Boolean opValue would throw ClassCastException on the cast.
                listener.onDistanceChanged(event.values[0],
                        event.opValue != null ? (boolean) event.opValue : false);
            }

            @Override
            public void onSensorChanged(int sensorType, Sensor sensor) { }
        };
    }

    /**
     * 注销临近传感器事件
     */
    public void unregisterProximityEvent(@NonNull SensorDataCallback.OnProximityChangedListener listener) {
        SensorLog.i(TAG, "unregisterProximityEvent()");
        // The argument is never consulted: whichever proximity listener is stored is removed and
        // unregistered.
        SensorCallbacks.SensorEventListener2 proximityListener = sensorListeners.remove(Sensor.TYPE_PROXIMITY);
        if (proximityListener != null) {
            SensorFacade.getInstance().unregisterSensorListener(Sensor.TYPE_PROXIMITY, proximityListener);
        }
    }

    private static class SensorHandlerHolder {
        public static SensorHandlerImpl instance = new SensorHandlerImpl();
    }
}

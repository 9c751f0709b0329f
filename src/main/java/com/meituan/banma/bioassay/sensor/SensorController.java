package com.meituan.banma.bioassay.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测过程中的传感器：晃动触发（加速度计）与超时计时，按回调对象注册和注销
 */
public class SensorController {

    private static final SensorController INSTANCE = new SensorController();

    private SensorManager sensorManager;
    private final Map<TriggerListener.Callback, TriggerListener> triggerListeners = new HashMap<>();
    private final Map<TimeoutSensor.TimeoutListener, TimeoutSensor> timeoutSensors = new HashMap<>();

    public static SensorController getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context != null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
    }

    public synchronized void registerTriggerCallback(TriggerListener.Callback callback) {
        if (callback == null || sensorManager == null || triggerListeners.containsKey(callback)) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return;
        }
        TriggerListener listener = new TriggerListener(callback);
        triggerListeners.put(callback, listener);
        sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public synchronized void unregisterTriggerCallback(TriggerListener.Callback callback) {
        TriggerListener listener = triggerListeners.remove(callback);
        if (listener != null && sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    public synchronized void registerTimeoutListener(TimeoutSensor.TimeoutListener listener) {
        if (listener == null || timeoutSensors.containsKey(listener)) {
            return;
        }
        TimeoutSensor sensor = new TimeoutSensor(listener);
        timeoutSensors.put(listener, sensor);
        sensor.start(TimeoutSensor.DEFAULT_TIMEOUT_MS);
    }

    public synchronized void unregisterTimeoutListener(TimeoutSensor.TimeoutListener listener) {
        TimeoutSensor sensor = timeoutSensors.remove(listener);
        if (sensor != null) {
            sensor.stop();
        }
    }

    public synchronized void release() {
        for (TriggerListener.Callback callback : triggerListeners.keySet().toArray(new TriggerListener.Callback[0])) {
            unregisterTriggerCallback(callback);
        }
        for (TimeoutSensor.TimeoutListener listener : timeoutSensors.keySet().toArray(new TimeoutSensor.TimeoutListener[0])) {
            unregisterTimeoutListener(listener);
        }
    }
}

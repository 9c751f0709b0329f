package com.meituan.android.common.locate.megrez.library.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.NativeStub;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

/**
 * The sensor side of dead reckoning: while started it listens to accelerometer, gyroscope,
 * magnetometer and barometer and feeds the native engine, which was seeded with the start
 * position. In mock mode the sensors are not registered (samples come from a replay).
 */
public class SensorCore {
    private static final int[] CORE_TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE};
    private static final int[] USED_TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD};

    private final SensorManager sensorManager;
    private final Handler handler;
    private final SensorDataCollector collector = new SensorDataCollector();
    private final SensorDataConsumer consumer = new SensorDataConsumer(collector);
    private boolean started;
    private boolean mockMode;
    private boolean nativeReady;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event != null && event.sensor != null) {
                consumer.consume(event.sensor.getType(), event.values, event.timestamp);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public SensorCore(Context context, Looper looper) {
        sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
        if (sensorManager != null) {
            for (int type : USED_TYPES) {
                SensorModelRegistry.register(sensorManager.getDefaultSensor(type));
            }
        }
    }

    public SensorDataCollector getDataCollector() {
        return collector;
    }

    public SensorDataConsumer getSensorDataConsumer() {
        return consumer;
    }

    public boolean isCoreSensorAvailable() {
        if (sensorManager == null) {
            return false;
        }
        for (int type : CORE_TYPES) {
            if (sensorManager.getDefaultSensor(type) == null) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void setMockMode(boolean mockMode) {
        this.mockMode = mockMode;
    }

    public synchronized boolean initNativeEngine(double startTimeInSecond) {
        nativeReady = NativeStub.resetEngine(0);
        MegrezLogUtils.d("SensorCore initNativeEngine " + nativeReady + " at " + startTimeInSecond);
        return nativeReady;
    }

    /**
     * Seeds the native engine with the start position and begins feeding it sensor samples.
     * @return false when the core sensors are missing
     */
    public synchronized boolean start(double startTimeInSecond, InertialLocation startLocation) {
        if (!mockMode && !isCoreSensorAvailable()) {
            return false;
        }
        if (startLocation != null) {
            NativeStub.setLocation(startLocation.getHeading(), startLocation);
        }
        if (!mockMode && !started && sensorManager != null) {
            for (int type : USED_TYPES) {
                Sensor s = sensorManager.getDefaultSensor(type);
                if (s != null) {
                    sensorManager.registerListener(listener, s, SensorManager.SENSOR_DELAY_GAME, handler);
                }
            }
            Sensor pressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            if (pressure != null) {
                sensorManager.registerListener(Barometers.getSensorEventListener(), pressure, SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
        }
        consumer.setFeeding(true);
        started = true;
        MegrezLogUtils.d("SensorCore start at " + startTimeInSecond);
        return true;
    }

    public synchronized void stop(double stopTimeInSecond) {
        consumer.setFeeding(false);
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
            sensorManager.unregisterListener(Barometers.getSensorEventListener());
        }
        started = false;
        MegrezLogUtils.d("SensorCore stop at " + stopTimeInSecond);
    }
}

package com.meituan.banma.bioassay.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 加速度监听：手机明显晃动（与重力加速度相差超过阈值）时通知“触发”，恢复平稳时通知“空闲”
 */
public class TriggerListener implements SensorEventListener {

    /**
     * 与重力加速度的偏差阈值，m/s²
     */
    public static final float SHAKE_THRESHOLD = 3f;

    private final Callback callback;
    private boolean triggered;

    public TriggerListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double deviation = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (deviation > SHAKE_THRESHOLD) {
            triggered = true;
            callback.onSensorTriggered();
        } else if (triggered) {
            triggered = false;
            callback.onSensorIdle();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface Callback {

        void onSensorTriggered();

        void onSensorIdle();
    }
}

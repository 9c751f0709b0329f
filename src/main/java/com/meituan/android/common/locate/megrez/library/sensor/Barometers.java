/*
 * Turns barometer readings into an altitude estimate. A single static sensor listener, obtained
 * through getSensorEventListener, stores each pressure reading as meters in a shared field that
 * getAltitude returns.
 */
package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Barometers {
    public final static float DEFAULT_ALTITUDE = -1000;
    /**
     * Holds the DEFAULT_ALTITUDE value until the first pressure event arrives. It is static, so
     * the latest reading overwrites any earlier one.
     */
    private static float Altitude = -1000;//海拔

    private static SensorEventListener BaroSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event != null) {
                int sensorType = event.sensor.getType();
                switch (sensorType) {
                    // Only pressure events change the altitude; values[0] is the pressure in hPa,
                    // and all other sensor types are ignored.
                    case Sensor.TYPE_PRESSURE:
                        // 计算海拔高度 公式得出的结果是米
                        Altitude = getAltitude(event.values[0]);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public static SensorEventListener getSensorEventListener() {
        return BaroSensorListener;
    }

    public static float getAltitude() {
        return Altitude;
    }

    private static float getAltitude(float pressure) {
        float altitude = 0;

        // 海平面的大气压
        float mBaseValue = SensorManager.PRESSURE_STANDARD_ATMOSPHERE;
        // 计算海拔高度 公式得出的结果是米
        altitude = 44330.0f * (1 - (float) Math.pow(pressure / mBaseValue,
                0.19029495120048523));

        return altitude;
    }
}

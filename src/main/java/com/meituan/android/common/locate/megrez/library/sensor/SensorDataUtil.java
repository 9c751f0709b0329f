package com.meituan.android.common.locate.megrez.library.sensor;

/**
 * The latest reading of the engine's sensors: the magnitude of the last accelerometer sample.
 */
public class SensorDataUtil {
    private static volatile float latestValue;

    public static float getLatestValue() {
        return latestValue;
    }

    static void update(float[] values) {
        if (values == null || values.length == 0) {
            return;
        }
        double sum = 0;
        for (int i = 0; i < Math.min(3, values.length); i++) {
            sum += values[i] * values[i];
        }
        latestValue = (float) Math.sqrt(sum);
    }
}

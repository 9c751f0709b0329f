package qcs.safety.android.sensor.utils;

import android.hardware.Sensor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Maps Android Sensor type constants to short names and to small integer categories, which
 * QssEvent.mode and UsedModel.sensorMode store.
 */
public class SensorTypes {
    @NonNull
    public static String sensorName(int type, String defaultName) {
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
                return "acc";
            case Sensor.TYPE_MAGNETIC_FIELD:
                return "mag";
            case Sensor.TYPE_GYROSCOPE:
                return "gyro";
            case Sensor.TYPE_LIGHT:
                return "light";
            case Sensor.TYPE_PROXIMITY:
                return "proximity";
        }
        // Types outside the five named ones fall back to defaultName, or to "Unknown-" plus the
        // number when defaultName is null or empty, so type 99 with null gives "Unknown-99".
        return TextUtils.isEmpty(defaultName) ? "Unknown-" + type : defaultName;
    }

    /**
     * Returns 1 for the listed motion, rotation, magnetic and pressure types; 2 for light,
     * proximity, humidity, temperature, step counter and heart rate; 3 for significant motion; 4
     * for step detector; and 0 for any other type.
     */
    public static int sensorCategory(int type) {
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
            case Sensor.TYPE_MAGNETIC_FIELD:
            case Sensor.TYPE_ORIENTATION:
            case Sensor.TYPE_GYROSCOPE:
            case Sensor.TYPE_PRESSURE:
            case Sensor.TYPE_GRAVITY:
            case Sensor.TYPE_LINEAR_ACCELERATION:
            case Sensor.TYPE_ROTATION_VECTOR:
            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                return 1;
            case Sensor.TYPE_LIGHT:
            case Sensor.TYPE_PROXIMITY:
            case Sensor.TYPE_RELATIVE_HUMIDITY:
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
            case Sensor.TYPE_STEP_COUNTER:
            case Sensor.TYPE_HEART_RATE:
                return 2;
            case Sensor.TYPE_SIGNIFICANT_MOTION:
                return 3;
            case Sensor.TYPE_STEP_DETECTOR:
                return 4;
            default:
                return 0;
        }
    }
}

package qcs.safety.android.sensor.collector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The API supported to registered sensor listeners.
 */
public interface SensorCollectorApi {

    /**
     * Called at once, or later from SensorCollectorManager.flushQueuedSensors if the request was
     * queued while the service was not ready.
     */
    interface RegisterCallback {
        /**
         * @param id registration id
         * @param type sensor type
         * @param code register result
         * @param message register error message
         */
        void onRegister(int id, int type, int code, String message);
    }

    /**
     * Receives sensor mode and accuracy changes of registered sensors.
     */
    interface SensorEventCallback {
        /**
         * sensor state change event
         *
         * @param sensorMode mode of sensor
         * @param type       see {@link Sensor#getType()}
         */
        void onSensorModeChanged(int sensorMode, int type);

        /**
         * sensor accuracy change event
         *
         * @param accuracy see {@link android.hardware.SensorEventListener#onAccuracyChanged(Sensor, int)}.
         * @param sensor   see {@link android.hardware.SensorEventListener#onAccuracyChanged(Sensor, int)}.
         */
        void onAccuracyChanged(int accuracy, Sensor sensor);
    }

    /**
     * 初始化
     */
    void init(@NonNull Context context, boolean enableSelfTest, @NonNull SensorEventCallback callback);

    /**
     * register sensor.
     *
     * @param registrationId ID of registration.
     * @param type           sensor type
     * @param samplingPeriod sampling period.
     * @param storeData      whether store data into cache.
     * @param callback       callback to provide register results
     * @see RegisterCallback
     */
    void registerSensor(int registrationId, int type, int samplingPeriod, boolean storeData, @Nullable RegisterCallback callback);

    /**
     * unregister sensor.
     *
     * @param type      sensor type
     * @param storeData whether to store data into cache.
     */
    void unregisterSensor(int type, boolean storeData);

    /**
     * Sets a new samplingPeriod and re-registers the sensor with it.
     * <p>
     * if req.samplingPeriod is equals to used-samplingPeriod, will do nothing.
     *
     * @param type           sensor type
     * @param samplingPeriod sampling period
     */
    void setSamplingPeriod(int type, int samplingPeriod);

    /**
     * @param type sensor type
     * @return last event data.
     */
    @Nullable
    SensorEvent getLastEvent(int type);

    /**
     * Never null; codes other than 0 and 101 to 104 map to "unknown error".
     */
    @NonNull
    String getErrorMessage(int error_code);
}

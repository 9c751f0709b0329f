package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.model.SensorModel;

/**
 * The sensors found on the device, by Android sensor type.
 */
public class SensorModelRegistry {
    private static final SparseArray<SensorModel> MODELS = new SparseArray<>();

    public static synchronized SparseArray<SensorModel> getModels() {
        return MODELS.clone();
    }

    static synchronized void register(Sensor sensor) {
        if (sensor != null) {
            MODELS.put(sensor.getType(), new SensorModel(sensor.getType(), sensor.getName(), sensor.getVendor(), sensor.getMinDelay()));
        }
    }
}

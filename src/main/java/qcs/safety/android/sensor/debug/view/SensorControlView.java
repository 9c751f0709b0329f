/*
 * Callbacks a presenter uses to update the registered-sensor list, show toast messages and hand
 * over the device's sensor list, which may be null.
 */
package qcs.safety.android.sensor.debug.view;

import android.hardware.Sensor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import qcs.safety.android.sensor.debug.model.SensorRecord;

/**
 * 类描述：传感器管理界面操作的通用接口
 */
public interface SensorControlView {

    void updateSensor(int index, @NonNull SensorRecord record);

    void showMessage(@NonNull String msg);

    void addSensor(@NonNull SensorRecord record);

    void showSensorList(@Nullable List<Sensor> sensors);

    void removeSensor(@NonNull SensorRecord record);

}

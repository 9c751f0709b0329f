/*
 * Callbacks through which the automated sensor register/unregister test reports sensor list
 * changes and short messages to its screen.
 */
package qcs.safety.android.sensor.debug.view;

import qcs.safety.android.sensor.debug.model.SensorRecord;

/**
 * 类描述：自动化测试界面操作的通用接口
 */
public interface AutoDebugView {

    void updateSensor(int index, SensorRecord record);

    void showMessage(String message);

    void addSensor(SensorRecord record);

    void removeSensor(SensorRecord record);

    void clearSensors();

}

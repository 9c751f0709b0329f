/*
 * Lets a sensor control screen register sensors by catalog index, unregister one or all, list
 * device sensors and toggle logging.
 */
package qcs.safety.android.sensor.debug.presenter;

import qcs.safety.android.sensor.debug.model.SensorRecord;

public interface SensorPresenter {
    void register(int selectedItemPosition, int samplingPeriod, boolean simpleMode, boolean immediate);

    void unregister(SensorRecord register, boolean immediate);

    void unregisterAll();

    void loadSensorList();

    void setLogging(boolean enable);
}

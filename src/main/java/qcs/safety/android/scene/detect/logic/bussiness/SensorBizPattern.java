/*
 * Starts the shared sensor handler's collection while the sensor scene runs and stops it when the
 * scene stops, whatever the switches say, after the base class has handled the callback.
 */
package qcs.safety.android.scene.detect.logic.bussiness;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import qcs.safety.android.scene.detect.sensor.SensorHandlerImpl;

/**
 * 传感器场景
 */
public class SensorBizPattern extends BaseBizPattern {

    public SensorBizPattern(int sceneType, @NonNull Context appContext) {
        super(sceneType);
    }

    @Override
    public synchronized void start(@Nullable IBizCallback callback) {
        super.start(callback);
        SensorHandlerImpl.getInstance().startSensor();
    }

    @Override
    public void stop() {
        super.stop();
        SensorHandlerImpl.getInstance().stopSensor();
    }


}

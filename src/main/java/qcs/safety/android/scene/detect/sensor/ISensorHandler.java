/*
 * Contract for a sensor handler: initialise it with a context, start and stop its sensors, and
 * attach or detach one proximity-change listener.
 */
package qcs.safety.android.scene.detect.sensor;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * @desc 感应器接口
 */
public interface ISensorHandler {

    void init(Context context);

    void startSensor();

    void stopSensor();

    void registerProximityEvent(boolean isMonitor, @NonNull SensorDataCallback.OnProximityChangedListener onProximityChangedListener);

    void unregisterProximityEvent(@NonNull SensorDataCallback.OnProximityChangedListener onProximityChangedListener);
}

/*
 * Exposes the sensor engine to callers as a process-wide singleton. getInstance returns one lazily
 * created instance through a holder class, whose class initialization the JVM runs once, on first
 * use. Each public method forwards to the single SensorEngineImpl the instance owns, so init must
 * be called first or the engine throws IllegalStateException.
 */
package qcs.safety.android.sensor.facade;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SensorFacade {

    private SensorEngine engine = new SensorEngineImpl();

    private static class InstanceHolder {

        private static final SensorFacade INSTANCE = new SensorFacade();
    }

    private SensorFacade() {

    }

    public static SensorFacade getInstance() {

        return InstanceHolder.INSTANCE;
    }

    public void init(@NonNull Context appContext, @NonNull AppInfo appInfo) {

        // The engine ignores every call after the first.
        engine.init3(appContext, appInfo);
    }

    public void registerSensorListener(int maxCount,
                                       int interval,
                                       boolean useExistedInstance,
                                       @NonNull SensorCallbacks.SensorEventListener2 listener,
                                       @Nullable SensorCallbacks.RegisterCallback cb) throws IllegalStateException {
        engine.registerSensorListener(maxCount, interval, useExistedInstance, listener, cb);
    }

    public void registerListener(int maxCount, @NonNull SensorCallbacks.SensorEventListener2 listener) throws IllegalStateException {
        // Forwards to the engine's two-argument registerListener, which is the same call that
        // unregisterSensorListener makes.
        engine.registerListener(maxCount, listener);
    }

    /**
     * Unregisters listener from sensorType (the engine's two-argument registerListener does the
     * unregistering).
     */
    public void unregisterSensorListener(int sensorType, @NonNull SensorCallbacks.SensorEventListener2 listener) throws IllegalStateException {
        engine.registerListener(sensorType, listener);
    }

    public void openDebugPage() throws IllegalStateException {

        engine.openDebugPage();
    }

}

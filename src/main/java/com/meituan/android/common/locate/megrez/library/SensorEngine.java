package com.meituan.android.common.locate.megrez.library;

import android.content.Context;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.sensor.SensorDataCollector;

/**
 * The engine as SensorAPI sees it: the Engine with its sensor data collector, and whether the
 * native library is loaded.
 */
public class SensorEngine {
    private static volatile SensorEngine sInstance;
    private static volatile boolean soLoadReady;

    private final Engine engine;

    private SensorEngine(Engine engine) {
        this.engine = engine;
    }

    public static synchronized void init(Context context, Looper looper) {
        if (sInstance != null) {
            return;
        }
        if (Engine.getInstance() == null) {
            Engine.init(context, looper);
        }
        sInstance = new SensorEngine(Engine.getInstance());
    }

    public static SensorEngine getInstance() {
        return sInstance;
    }

    public static void setSoLoadReady(boolean ready) {
        soLoadReady = ready;
        Engine.setNativeSoLoadedState(ready);
    }

    public boolean isHardwareSupported() {
        return engine != null && engine.isCoreSensorAvailable();
    }

    public boolean ensureInit() {
        return engine != null && engine.initNativeEngine();
    }

    public SensorDataCollector getDataCollector() {
        return engine.getSensorDataConsumer().getCollector();
    }
}

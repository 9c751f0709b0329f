package com.meituan.android.common.locate.megrez.library.sensor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Outside listeners of the engine's sensor samples, one per type key.
 */
public class SensorListenerHub {

    public interface SensorListener {
        /** the key this listener is registered under */
        Object getType();

        void onSensorChanged(int sensorType, float[] values, long timestampNs);
    }

    private static final Map<Object, SensorListener> LISTENERS = new ConcurrentHashMap<>();

    public static boolean contains(Object type) {
        return type != null && LISTENERS.containsKey(type);
    }

    public static void addListener(SensorListener listener) {
        if (listener != null && listener.getType() != null) {
            LISTENERS.put(listener.getType(), listener);
        }
    }

    public static void removeListener(Object type) {
        if (type != null) {
            LISTENERS.remove(type);
        }
    }

    static void dispatch(int sensorType, float[] values, long timestampNs) {
        for (SensorListener l : LISTENERS.values()) {
            l.onSensorChanged(sensorType, values, timestampNs);
        }
    }
}

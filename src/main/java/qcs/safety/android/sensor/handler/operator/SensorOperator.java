package qcs.safety.android.sensor.handler.operator;

import android.hardware.SensorEvent;
import android.support.annotation.NonNull;

import qcs.safety.android.sensor.model.QssEvent;

/**
 * Turns a raw sensor event into a typed value T and compares such values. The defaults suit
 * sensors that are compared by their raw values array.
 */
public interface SensorOperator<T> {
    /**
     * new QssEvent class instance
     */
    default QssEvent newEvent(int type, int samplingPeriodUs) {
        return new QssEvent<T>(type, samplingPeriodUs);
    }

    /**
     * Default method, do nothing and return null
     */
    default T operate(@NonNull SensorEvent event) {
        return null;
    }

    /**
     * Default method, compares the two values by reference
     * Derived class overwrites it as a new algorithm
     */
    default boolean sameValue(T value1, T value2) {
        return value1 == value2;
    }

    /**
     * check two float value array is same value
     */
    default boolean equalsValues(final float[] value1, final float[] value2) {
        // Null and empty arrays count as equal, so equalsValues(null, new float[0]) is true.
        // Arrays of different length are never equal.
        if (value1 == value2) return true;
        final int val1Len = value1 == null ? 0 : value1.length;
        final int val2Len = value2 == null ? 0 : value2.length;
        if (val1Len != val2Len) return false;
        if (val1Len == 0) return true;
        for (int i = 0; i < value1.length; i++) {
            if (value1[i] != value2[i]) return false;
        }
        return true;
    }
}

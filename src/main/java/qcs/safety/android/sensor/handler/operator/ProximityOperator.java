/*
 * Turns a proximity reading into near or far and compares those results as Booleans by value, so
 * that only a flip counts as a change.
 */
package qcs.safety.android.sensor.handler.operator;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.support.annotation.NonNull;

import qcs.safety.android.sensor.model.QssEvent;

public class ProximityOperator implements SensorOperator<Boolean> {
    @Override
    public Boolean operate(@NonNull SensorEvent event) {
        return isNear(event);
    }

    @Override
    public boolean sameValue(Boolean value1, Boolean value2) {
        return sameBoolean(value1, value2);
    }

    @Override
    public QssEvent newEvent(int type, int samplingPeriodUs) {
        return new QssEvent<Boolean>(type, samplingPeriodUs);
    }

    public Boolean isNear(@NonNull SensorEvent event) {
        final Sensor sensor = event.sensor;
        if (sensor == null) return false;
        final float maximumRange = event.sensor.getMaximumRange();
        // A missing or empty values array gives -1, which reads as far. Example: with range 5.0, a
        // value of 0.0 is near and 5.0 is far.
        float distance = event.values != null && event.values.length != 0 ? event.values[0] : -1;
        return distance >= 0 && distance < maximumRange;
    }

    public boolean sameBoolean(Boolean value1, Boolean value2) {
        // Two nulls count as the same, but null against a value does not.
        return value1 == value2 || (value1 != null && value2 != null && value1.booleanValue() == value2.booleanValue());
    }
}

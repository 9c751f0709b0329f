/*
 * Delivers an event only when the value changes. Proximity cells compare near/far with the stored
 * opValue, while other cells compare raw float arrays; an unchanged value returns kindOne and ends
 * the dispatch.
 */
package qcs.safety.android.sensor.handler.task;

import android.hardware.SensorEvent;
import android.support.annotation.NonNull;

import qcs.safety.android.sensor.handler.operator.ProximityOperator;

public class ValueChangeTask extends QssTask {
    @Override
    protected int checkCell(SensorEvent event, @NonNull TaskCell cell) {
        final boolean same;
        if (cell.operator instanceof ProximityOperator) {
            final Object value = cell.operator.operate(event);
            same = cell.operator.sameValue(value, cell.event.opValue);
        } else {
            same = cell.operator.equalsValues(event.values, cell.event.values);
        }
        return same ? kindOne : kindZero;
    }
}

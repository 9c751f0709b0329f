/*
 * Handles sampled sensors: each listener's requested period is rounded to a multiple of a
 * configured minimum and gets its own cell keyed by type and period. The rate asked of the system
 * is the greatest common divisor of all periods registered for the type, so one stream can serve
 * every cell. checkCell then throttles each cell to its own period using the time since its
 * event's stored timestamp, and every matching cell is visited per event. After removals,
 * updateSamplingPeriod recomputes the divisor for the remaining cells.
 */
package qcs.safety.android.sensor.handler.task;

import android.hardware.SensorEvent;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import qcs.safety.android.sensor.base.horn.QssHornConfigManager;
import qcs.safety.android.sensor.base.recorder.QssSensorWorkRecorder;
import qcs.safety.android.sensor.base.recorder.SensorLogFacade;
import qcs.safety.android.sensor.facade.SensorCallbacks.SensorEventListener2;
import qcs.safety.android.sensor.model.QssEvent;

public class SamplingTask extends QssTask {
    private static final String LOG_TAG = "QcsSafetySensor::" + SamplingTask.class.getSimpleName();
    private static final int NS_PER_MS = 1000000; // Nanosecond per Millisecond.

    /**
     * Both values are read from the config once, at construction; tolerance is the fraction of the
     * period by which an event may arrive early.
     */
    private final int minPeriodUs;
    private final float tolerance;

    public SamplingTask() {
        final QssHornConfigManager.ConfigData.SamplingConfig data = QssHornConfigManager.getConfig().sensorSampling;
        minPeriodUs = data.minSampling;
        tolerance = data.offset;
    }

    @Override
    protected int getDispatchMode() {
        return kindTwo;
    }

    @Override
    public QssEvent obtainEvent(int sensorType, int samplingPeriod, @NonNull SensorEventListener2 observer) {
        // Requests at or below the minimum use the minimum itself, so every cell period is a
        // multiple of minPeriodUs.
        int newSampling = minPeriodUs;
        if (samplingPeriod > minPeriodUs) {
            newSampling = roundSamplingPeriod(samplingPeriod);
        }
        SensorLogFacade.SensorRegisterReporter.reportUnregister(observer.hashCode(), sensorType, samplingPeriod);
        final QssEvent event = super.obtainEvent(sensorType, newSampling, observer);
        // This runs after super.obtainEvent, so the new cell is already included. Example: cells
        // of 40000 and 60000 give 20000, and the result is never below minPeriodUs. Only this
        // cell's event gets the value; other cells of the type keep theirs until
        // updateSamplingPeriod.
        event.sysSamplingPeriodUs = Math.max(computeSamplingPeriod(sensorType, newSampling), minPeriodUs);
        SensorLogFacade.SensorRegisterReporter.reportSampling(observer.hashCode(), sensorType, event.sysSamplingPeriodUs);
        QssSensorWorkRecorder.getInstance().addSysSampling(observer.hashCode(), sensorType, newSampling, false);
        return event;
    }

    @Override
    public boolean unregister(int sensorType, @NonNull SensorEventListener2 observer) {
        // The cell is looked up before super.unregister because that call may delete an emptied
        // cell.
        final TaskCell cell = findCell(sensorType, observer);
        super.unregister(sensorType, observer);
        if (cell != null) QssSensorWorkRecorder.getInstance().removeSysSampling(observer.hashCode());
        // True while this task holds any cell of any type; hasObservers adds nothing beyond that.
        boolean needUpdate = !cells.isEmpty() || hasObservers(sensorType);
        return needUpdate;
    }

    @Override
    protected int checkCell(SensorEvent event, @NonNull TaskCell cell) {
        int result = 0;
        if (event == null) {
            // A null event returns 1, which stops the whole dispatch.
            return 1;
        }
        final long timestamp = (event.timestamp - cell.event.timestamp) / NS_PER_MS;
        // Example: a period of 200000 with a tolerance of 0.1 gives a threshold of 180000; smaller
        // elapsed values return 2 and skip only this cell.
        if (timestamp >= cell.event.samplingPeriodUs - cell.event.samplingPeriodUs * tolerance) {
            cell.event.actualSamplingPeriodUs = (int) timestamp;
        } else {
            result = 2;
        }
        return result;
    }

    // //////////////////// PUBLIC method ////////////////////
    public int updateSamplingPeriod(int sensorType) {
        int minSamplingPeriod = minPeriodUs;
        List<String> foundId = new ArrayList<>();
        for (String id : cells.keySet()) {
            final TaskCell cell = cells.get(id);
            if (!isValid(id, cell)) continue;
            if (isCellOf(id, sensorType)) {
                foundId.add(id);
                // The first matching cell's period replaces minPeriodUs and later ones are
                // folded in by gcd. With no matching cell the result is minPeriodUs.
                minSamplingPeriod = (foundId.size() == 1) ? cell.event.samplingPeriodUs : gcd(minSamplingPeriod, cell.event.samplingPeriodUs);
            }
        }
        for (String item : foundId) {
            final TaskCell cell = cells.get(item);
            if (cell.event == null) continue;
            // Every remaining cell of the type gets the same system period.
            cell.event.sysSamplingPeriodUs = minSamplingPeriod;
        }
        return minSamplingPeriod;
    }

    // //////////////////// PRIVATE method ////////////////////

    /**
     * can't be lower than minPeriodUs, otherwise round( sampling / minPeriodUs ) * minPeriodUs
     */
    private int roundSamplingPeriod(int samplingPeriod) {
        if (samplingPeriod < minPeriodUs) {
            return minPeriodUs;
        }
        int retVal = samplingPeriod / minPeriodUs;
        // Rounds half up. With a minimum of 20000, 50000 becomes 60000 and 45000 becomes 40000.
        if (samplingPeriod % minPeriodUs >= minPeriodUs / 2) {
            retVal++;
        }
        return retVal * minPeriodUs;
    }

    private int computeSamplingPeriod(int sensorType, int newSamplingPeriod) {
        if (cells.isEmpty()) return newSamplingPeriod;
        for (String id : cells.keySet()) {
            final TaskCell cell = cells.get(id);
            if (!isValid(id, cell)) continue;
            if (isCellOf(id, sensorType)) {
                // Non-positive periods are skipped because gcd divides by its smaller argument.
                if (cell.event != null && cell.event.samplingPeriodUs > 0) {
                    newSamplingPeriod = gcd(newSamplingPeriod, cell.event.samplingPeriodUs);
                }
            }
        }
        return newSamplingPeriod;
    }

    private boolean hasObservers(int sensorType) {
        if (cells.isEmpty()) return false;
        for (String id : cells.keySet()) {
            if (isCellOf(id, sensorType)) return true;
        }
        return false;
    }

    /**
     * Euclid's method by subtraction, which expects two positive values. Example: gcd(60000,
     * 40000) recurses to gcd(20000, 40000), and 40000 % 20000 is 0, so the result is 20000.
     */
    private int gcd(int a, int b) {
        int larger = a >= b ? a : b;
        int smaller = a >= b ? b : a;
        if (larger % smaller == 0) {
            return smaller;
        }
        return gcd(larger - smaller, smaller);
    }
}

/*
 * Keeps listener cells per sensor key and fans sensor events out to them. Registering builds or
 * joins a cell under a key from cellKey and returns the cell's shared event. Dispatching walks
 * every cell whose key belongs to the sensor, lets checkCell decide whether to stop, skip or
 * deliver, then updates the shared event and calls each listener. Subclasses change behaviour only
 * through checkCell, getDispatchMode and unregister. The cells map is concurrent, but each cell's
 * observer set is a plain HashSet.
 */
package qcs.safety.android.sensor.handler.task;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.base.recorder.QssSensorWorkRecorder;
import qcs.safety.android.sensor.base.recorder.SensorLogFacade;
import qcs.safety.android.sensor.facade.SensorCallbacks.SensorEventListener2;
import qcs.safety.android.sensor.handler.operator.ProximityOperator;
import qcs.safety.android.sensor.handler.operator.SensorOperator;
import qcs.safety.android.sensor.model.QssEvent;
import qcs.safety.android.sensor.utils.TimeSync;

public class QssTask {
    private static final String LOG_TAG = "QcsSafetySensor::" + QssTask.class.getSimpleName();
    /**
     * Codes shared by checkCell and getDispatchMode. From checkCell, zero delivers, one stops the
     * whole dispatch and two skips only this cell. From getDispatchMode, one stops after the first
     * delivered cell.
     */
    protected final int kindZero = 0;
    protected final int kindOne = 1;
    protected final int kindTwo = 2;

    protected final Map<String, TaskCell> cells;
    private QssSensorWorkRecorder recorder;

    @Keep
    protected static class TaskCell {
        protected final QssEvent event;
        protected final SensorOperator operator;
        protected final Set<SensorEventListener2> observerSet;

        protected TaskCell(int sensorType, int samplingPeriod, @NonNull SensorEventListener2 observer) {
            // Proximity cells get the near/far operator; all others get the interface defaults,
            // where operate returns null and sameValue compares references.
            operator = (sensorType == Sensor.TYPE_PROXIMITY) ? new ProximityOperator() : new SensorOperator() {
            };
            event = operator.newEvent(sensorType, samplingPeriod);
            observerSet = new HashSet<>();
            observerSet.add(observer);
        }
    }

    public QssTask() {
        cells = new ConcurrentHashMap<>();
        recorder = QssSensorWorkRecorder.getInstance();
    }

    @NonNull
    public QssEvent obtainEvent(int sensorType, int samplingPeriod, @NonNull SensorEventListener2 observer) {
        final QssEvent event = createEvent(sensorType, samplingPeriod, observer);
        return event;
    }

    public boolean unregister(int sensorType, @NonNull SensorEventListener2 observer) {
        removeObserver(sensorType, observer);
        // The base task never asks the caller to recompute a sampling period.
        return false;
    }

    protected int checkCell(SensorEvent event, @NonNull TaskCell cell) {
        return kindZero;
    }

    public void dispatchEvent(int sensorId, SensorEvent event) {
        if (cells.isEmpty()) return;
        for (String id : cells.keySet()) {
            final TaskCell cell = cells.get(id);
            if (!isValid(id, cell)) continue;
            // Reaches both a bare key such as "8" and period keys such as "8_200000".
            if (isCellOf(id, sensorId)) {
                int checkCode = checkCell(event, cell);
                if (checkCode == kindOne) {
                    break;
                }
                if (checkCode == kindTwo) {
                    continue;
                }
                final Object result = cell.operator.operate(event);
                // update receives the operator result together with the raw event; for
                // non-proximity cells the result is null.
                cell.event.update(result, event);
                for (SensorEventListener2 observer : cell.observerSet) {
                    if (observer == null) continue;
                    observer.onEvent(cell.event);
                    // Records, per listener hashCode, the time of its latest delivery.
                    recorder.updateSampling(observer.hashCode(), TimeSync.getCurrentTime());
                }
                // The base and value-change tasks stop after the first matching cell that
                // delivered; the sampling task returns kindTwo and keeps going.
                if (getDispatchMode() == kindOne) break;
            }
        }
    }

    public void dispatchSensor(int accuracy, @NonNull Sensor sensor) {
        if (cells.isEmpty()) return;
        for (String id : cells.keySet()) {
            final TaskCell cell = cells.get(id);
            if (!isValid(id, cell)) continue;
            if (isCellOf(id, sensor.getType())) {
                for (SensorEventListener2 observer : cell.observerSet) {
                    if (observer != null) observer.onSensorChanged(accuracy, sensor);
                }
                if (getDispatchMode() == kindOne) break;
            }
        }
    }

    protected int getDispatchMode() {
        return kindOne;
    }

    public final void clear() {
        cells.clear();
    }

    // //////////////////// PROTECTED method ////////////////////

    /**
     * generate unique key from sensorID and samplingPeriod
     */
    protected final String cellKey(int sensorId, int samplingPeriod) {
        // A zero or negative period gives the bare id, so every listener registered with such a
        // period shares one cell.
        return samplingPeriod <= 0 ? String.valueOf(sensorId) : (sensorId + "_" + samplingPeriod);
    }

    /**
     * Tells whether a cellKey key belongs to the sensor: "1" and "1_200000" do for 1, "10" does not.
     */
    protected final boolean isCellOf(String key, int sensorId) {
        return key.equals(String.valueOf(sensorId)) || key.startsWith(sensorId + "_");
    }

    /**
     * check id and cell; an invalid entry is removed and false is returned
     */
    protected final boolean isValid(String id, TaskCell cell) {
        if (TextUtils.isEmpty(id)) {
            QssLogger.debug(LOG_TAG, "illegal ID value: NULL or empty String value, REMOVE IT!!!");
            cells.remove(id);
            return false;
        } else if (cell == null) {
            QssLogger.debug(LOG_TAG, "illegal taskCell: NULL, REMOVE IT!!!");
            cells.remove(id);
            return false;
        }

        return true;
    }

    @Nullable
    protected final TaskCell findCell(int sensorId, @NonNull SensorEventListener2 observer) {
        if (cells.isEmpty()) return null;
        for (String id : cells.keySet()) {
            final TaskCell cell = cells.get(id);
            if (!isValid(id, cell)) continue;
            // Returns the first cell of the sensor holding the observer, in map iteration order.
            if (isCellOf(id, sensorId) && cell.observerSet.contains(observer)) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Add or update TaskCell in map and return QssEvent
     */
    @NonNull
    private final QssEvent createEvent(int sensorType, int samplingPeriod, @NonNull SensorEventListener2 observer) {
        final String key = cellKey(sensorType, samplingPeriod);
        TaskCell cell = cells.get(key);
        if (cell == null) {
            cell = new TaskCell(sensorType, samplingPeriod, observer);
        } else {
            cell.observerSet.add(observer);
        }
        // Storing an existing cell again is harmless; a new cell is stored here.
        cells.put(key, cell);
        return cell.event;
    }

    /**
     * remove observer from map
     */
    private void removeObserver(int sensorType, @NonNull SensorEventListener2 observer) {
        if (cells.isEmpty()) return;
        for (String key : cells.keySet()) {
            final TaskCell cell = cells.get(key);
            if (!isValid(key, cell)) continue;
            // Only the first cell of the sensor that held the observer loses it, so an observer
            // registered under two periods of one sensor stays in the other cell.
            if (isCellOf(key, sensorType) && cell.observerSet.remove(observer)) {
                SensorLogFacade.TimeSheetReporter.reportUpdate(observer.hashCode(), sensorType, cell.event.samplingPeriodUs);
                if (cell.observerSet.isEmpty()) {
                    // An emptied cell is dropped so that dispatch and period computation no longer
                    // see it.
                    cells.remove(key);
                }
                break;
            }
        }
    }
}

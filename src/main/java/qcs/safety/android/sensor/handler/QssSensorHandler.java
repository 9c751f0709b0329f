/*
 * Routes Android sensor registration, unregistration and collector callbacks to one of three
 * tasks, chosen by sensor category: 1 goes to the sampling task, 2 to the value-change task, and
 * anything else to the plain task. Registering makes the task build or join a cell with a shared
 * event, then asks the collector singleton for that event's system sampling period; a successful
 * registration records the listener's store flag. Collector callbacks come back through this
 * class, and the chosen task fans them out to the listeners of matching cells. Unregistering
 * removes the listener from its task and, for sampled sensors, pushes a recomputed period to the
 * collector.
 */
package qcs.safety.android.sensor.handler;

import android.content.Context;
import android.hardware.Sensor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.base.recorder.SensorLogFacade;
import qcs.safety.android.sensor.collector.SensorCollectorApi;
import qcs.safety.android.sensor.collector.SensorCollectorManager;
import qcs.safety.android.sensor.facade.SensorCallbacks;
import qcs.safety.android.sensor.handler.task.QssTask;
import qcs.safety.android.sensor.handler.task.SamplingTask;
import qcs.safety.android.sensor.handler.task.ValueChangeTask;
import qcs.safety.android.sensor.model.QssEvent;
import qcs.safety.android.sensor.utils.SensorTypes;

public class QssSensorHandler implements SensorCollectorApi.SensorEventCallback {
    private static final String LOG_TAG = "QcsSafetySensor::" + QssSensorHandler.class.getSimpleName();

    /**
     * Store flag per listener, keyed by listener hashCode. It is filled only when the collector
     * reports code 0, and it is read on unregister to tell the collector whether to keep stored
     * data. Listeners with equal hash codes share one entry.
     */
    private final Map<Integer, Boolean> storeDataMap;
    private final QssTask defaultTask;
    private final SamplingTask samplingTask;
    private final ValueChangeTask changeTask;
    private final SensorCollectorApi collector;

    public QssSensorHandler(Context context, boolean storeFlag) {
        storeDataMap = new ConcurrentHashMap<>();
        defaultTask = new QssTask();
        samplingTask = new SamplingTask();
        changeTask = new ValueChangeTask();
        collector = SensorCollectorManager.getInstance();
        // Registers this handler as the collector's event callback; the tasks are created first so
        // getTask has them for any callback.
        collector.init(context, storeFlag, this);
    }

    @Override
    public void onSensorModeChanged(int sensorId, int newMode) {
        // The task is chosen by sensorId, while newMode is used both to fetch the collector's last
        // event and to match cell keys inside dispatchEvent.
        getTask(sensorId).dispatchEvent(newMode, collector.getLastEvent(newMode));
    }

    @Override
    public void onAccuracyChanged(int accuracy, Sensor sensor) {
        // The raw Android type is mapped to its category here because getTask switches on category
        // numbers, while dispatchSensor still matches cells by the raw type.
        final int sensorId = SensorTypes.sensorCategory(sensor.getType());
        getTask(sensorId).dispatchSensor(accuracy, sensor);
    }

    public void registerListener(int sensorType, int samplingPeriod, boolean storeFlag,
                                 @NonNull final SensorCallbacks.SensorEventListener2 listener,
                                 @Nullable final SensorCallbacks.RegisterCallback callback) {
        SensorLogFacade.SensorRegisterReporter.reportRegister(listener.hashCode(), sensorType, samplingPeriod);
        // Creates or joins the task's cell; the returned event is shared by every listener in that
        // cell, and its sysSamplingPeriodUs is the rate requested from the collector.
        final QssEvent event = obtainEvent(sensorType, samplingPeriod, listener);
        SensorLogFacade.SensorRegisterReporter.reportRegisterDetail(listener.hashCode(), sensorType, samplingPeriod, event.samplingPeriodUs, event.sysSamplingPeriodUs);
        // event.hashCode() serves as the registration id, so listeners that share a cell register
        // with the same id.
        collector.registerSensor(event.hashCode(), sensorType, event.sysSamplingPeriodUs, storeFlag, (entryId, tag, code, message) -> {
            QssLogger.debug(LOG_TAG, "onRegister(" + entryId + "): type = " + sensorType + ", inSampling = " + samplingPeriod + ", code = " + code + ", message = " + message);
            if (code == 0) storeDataMap.put(listener.hashCode(), storeFlag);
            if (callback != null) callback.onRegister(tag, code, message);
            SensorLogFacade.SensorRegisterReporter.reportSamplingDetail(entryId, tag, event.sysSamplingPeriodUs, code);
        });
    }

    public void unregisterListener(int sensorType, @NonNull final SensorCallbacks.SensorEventListener2 listener) {
        SensorLogFacade.TimeSheetReporter.reportStart(listener.hashCode(), sensorType);
        // Only the sampling task can return true; the base and value-change tasks always return
        // false, so the period is recomputed only for sampled sensors.
        final boolean isFound = removeObserver(sensorType, listener);
        final boolean hasData = storeDataMap.containsKey(listener.hashCode());
        // The containsKey check keeps a missing entry from unboxing null; an absent listener
        // counts as not storing data.
        final boolean isStoreData = hasData && storeDataMap.get(listener.hashCode());
        // The collector is told to unregister even when the listener was not found in any cell.
        collector.unregisterSensor(sensorType, isStoreData);
        storeDataMap.remove(listener.hashCode());
        QssLogger.info(LOG_TAG, "unregister sensor(" + listener.hashCode() + "): type = " + sensorType + ", isStoreData = " + isStoreData + ", isFound = " + hasData);
        if (isFound) {
            // Example: remaining cells of 40000 and 60000 give 20000, which becomes the
            // collector's new period for this type.
            final int minSamplingPeriod = samplingTask.updateSamplingPeriod(sensorType);
            collector.setSamplingPeriod(sensorType, minSamplingPeriod);
        }
    }

    private QssEvent obtainEvent(int sensorType, int samplingPeriod, @NonNull SensorCallbacks.SensorEventListener2 listener) {
        switch (SensorTypes.sensorCategory(sensorType)) {
            case 1: // sampled sensors
                return samplingTask.obtainEvent(sensorType, samplingPeriod, listener);
            case 2: // value-change sensors
                // Non-sampled sensors pass period 0, so their cell key is the bare type, and all
                // their listeners share one cell and one event.
                return changeTask.obtainEvent(sensorType, 0, listener);
            default:
                return defaultTask.obtainEvent(sensorType, 0, listener);
        }
    }

    private boolean removeObserver(int sensorType, @NonNull SensorCallbacks.SensorEventListener2 listener) {
        switch (SensorTypes.sensorCategory(sensorType)) {
            case 1: // sampled sensors
                return samplingTask.unregister(sensorType, listener);
            case 2: // value-change sensors
                return changeTask.unregister(sensorType, listener);
            default:
                return defaultTask.unregister(sensorType, listener);
        }
    }

    @NonNull
    private QssTask getTask(int sensorId) {
        final QssTask task;
        switch (sensorId) {
            case 1: // sampled sensors
                task = samplingTask;
                break;
            case 2: // value-change sensors
                task = changeTask;
                break;
            default:
                task = defaultTask;
                break;
        }
        return task;
    }
}

/*
 * Registers randomly chosen sensors with random sampling periods, then after a delay releases them
 * all and starts the next cycle. start submits count sample tasks to a background executor and
 * schedules restartCycle, which calls unregisterAll and then start again until stop sets the
 * stopped flag. Each successful registration is stored in records, keyed by its listener, and
 * pushed to the view. The view is held weakly, so once it is gone, registration results and view
 * updates are dropped.
 */
package qcs.safety.android.sensor.debug.presenter;

import android.hardware.Sensor;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.debug.model.SensorRecord;
import qcs.safety.android.sensor.debug.view.AutoDebugView;
import qcs.safety.android.sensor.facade.SensorCallbacks;
import qcs.safety.android.sensor.facade.SensorFacade;
import qcs.safety.android.sensor.model.QssEvent;

public class AutoDebugPresenter implements AutoDebugContract {
    private static final String TAG = "Qss::" + AutoDebugPresenter.class.getSimpleName();

    /**
     * Five types; sample picks one uniformly at random.
     */
    private static final int[] SENSOR_TYPES = {
            Sensor.TYPE_ACCELEROMETER,
            Sensor.TYPE_MAGNETIC_FIELD,
            Sensor.TYPE_GYROSCOPE,
            Sensor.TYPE_LIGHT,
            Sensor.TYPE_PROXIMITY,
    }; // 5种
    /**
     * Fifteen values passed as samplingPeriodUs, picked uniformly at random.
     */
    private static final int[] SAMPLING_PERIODS = {
            50, 70, 90, 110, 130, 150, 170, 190, 210, 230, 250, 500, 700, 900, 1000,
    }; // 15种

    private final Random random = new Random();
    private final WeakReference<AutoDebugView> viewRef;
    /**
     * A ConcurrentHashMap, so the scheduler thread can iterate over entries and remove them while
     * other threads add entries.
     */
    private final Map<SensorCallbacks.SensorEventListener2, SensorRecord> records = new ConcurrentHashMap<>();

    private ExecutorService executor;

    private ScheduledExecutorService scheduler;

    /**
     * Starts true; start clears it and stop sets it, and restartCycle checks it so a cycle that
     * fires after stop does nothing.
     */
    private volatile boolean stopped = true;

    public AutoDebugPresenter(AutoDebugView view) {
        this.viewRef = new WeakReference<>(view);

        executor = com.sankuai.android.jarvis.c_2.a("thread-auto-debug", 5);
    }


    /**
     * A scheduler is created only when none is running, and stop() shuts it down.
     */
    @Override
    public void start(final int count, final int delaySeconds) {
        // A scheduler is created only when none exists or the last one was shut down, so start
        // works again after stop.
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = com.sankuai.android.jarvis.c_2.b("thread-auto_debug_scheduled", 5);
        }
        stopped = false;

        // Each iteration submits one independent registration, so count 3 gives three random
        // sensors per cycle, possibly of the same type.
        for (int i = 0; i < count; i++) {
            submitSample();
        }

        // Only one follow-up run is scheduled; restartCycle calls start, which schedules the next
        // one, so cycles chain every delaySeconds.
        scheduler.schedule(() -> restartCycle(count, delaySeconds), delaySeconds, TimeUnit.SECONDS);
    }

    private void restartCycle(final int count, final int delaySeconds) {
        if (stopped) {
            return;
        }

        // The previous cycle's listeners are handed back and the view cleared before the next
        // batch registers.
        unregisterAll();
        start(count, delaySeconds);
    }

    @Override
    public void stop() {
        // Set before the scheduler shuts down, so any restartCycle that still runs returns early.
        stopped = true;

        if (scheduler != null) {
            scheduler.shutdown();
        }

        unregisterAll();
    }

    private void submitSample() {
        executor.submit(this::sample);
    }

    private void sample() {
        SensorFacade facade = SensorFacade.getInstance();
        // Type and period are drawn independently; for example, indices 2 and 11 give the
        // gyroscope at 500.
        int type = SENSOR_TYPES[random.nextInt(SENSOR_TYPES.length)];
        int samplingPeriodUs = SAMPLING_PERIODS[random.nextInt(SAMPLING_PERIODS.length)];

        // The listener is created before registration so the result callback can use it as the map
        // key.
        SensorCallbacks.SensorEventListener2 listener = createListener();
        facade.registerSensorListener(type, samplingPeriodUs, false, listener,
                (t, c, m) -> onRegistered(listener, samplingPeriodUs, t, c, m));
    }

    private void onRegistered(SensorCallbacks.SensorEventListener2 listener, int samplingPeriodUs, int type, int code, String msg) {
        AutoDebugView view = viewRef.get();
        if (view == null) {
            return;
        }

        // Code 0 means success; the record's id is the listener's hash code and its position is
        // the map size before insertion, so records added one after another get 0, 1, 2.
        if (code == 0) {
            SensorRecord model = new SensorRecord(type, sensorTypeName(type),
                    listener.hashCode(), records.size(), samplingPeriodUs);
            // The view receives the position before the record is put into the map, so both use
            // the same size value.
            view.updateSensor(records.size(), model);
            records.put(listener, model);
        } else {
            view.showMessage("注册传感器失败：type=" + type + ", code = " + code + "message = " + msg);
        }
    }

    private void unregisterAll() {
        // Each entry is removed through the iterator as its type and listener are passed to the
        // facade's registerListener; the view's list is cleared afterwards.
        Iterator<Map.Entry<SensorCallbacks.SensorEventListener2, SensorRecord>> it = records.entrySet().iterator();

        while (it != null && it.hasNext()) {
            Map.Entry<SensorCallbacks.SensorEventListener2, SensorRecord> item = it.next();

            SensorFacade.getInstance().registerListener(item.getValue().type, item.getKey());
            it.remove();
        }

        if (viewRef.get() != null) {
            viewRef.get().clearSensors();
        }
    }

    private SensorCallbacks.SensorEventListener2 createListener() {
        return new SensorCallbacks.SensorEventListener2() {
            @Override
            public void onEvent(QssEvent event) {
                int hashId = this.hashCode();
                // Events for listeners that are no longer in records are ignored, so late events
                // after unregisterAll leave the view alone.
                SensorRecord model = records.get(this);
                if (model == null) {
                    return;
                }

                // The latest event is stored on the shared record before the record is passed to
                // the view's removeSensor.
                model.event = event;

                if (viewRef.get() != null) {
                    viewRef.get().removeSensor(model);
                }

                QssLogger.debug(TAG, "[" + hashId + "]onDataChanged(" + model.position + "): " + event.toString());
            }

            @Override
            public void onSensorChanged(int accuracy, Sensor sensor) {
                QssLogger.debug(TAG, "[" + this.hashCode() + "]onAccuracyChanged(accuracy=" + accuracy + "): " + sensor.toString());
            }
        };
    }

    /**
     * Gives a display name for each of the five sampled types and a fallback name for any other
     * type.
     */
    private String sensorTypeName(int type) {
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
                return "加速度计";
            case Sensor.TYPE_MAGNETIC_FIELD:
                return "磁力计";
            case Sensor.TYPE_GYROSCOPE:
                return "陀螺仪";
            case Sensor.TYPE_LIGHT:
                return "亮度传感器";
            case Sensor.TYPE_PROXIMITY:
                return "距离传感器";
        }
        return "未知传感器";
    }
}

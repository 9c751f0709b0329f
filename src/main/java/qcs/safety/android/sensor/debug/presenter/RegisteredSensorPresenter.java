/*
 * Registers sensors chosen from a catalog loaded from a string-array resource, tracks them as
 * SensorRecord rows and unregisters them. register picks the catalog entry by index, creates a
 * listener and registers it through SensorFacade, either on the calling thread or on the executor.
 * On success, the result callback stores the record in records under its listener and reports its
 * position to the view. Unregistering finds a record by id, hands it back immediately or on the
 * executor, removes it and shifts later positions down so they stay contiguous.
 */
package qcs.safety.android.sensor.debug.presenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import qcs.safety.android.sensor.R;
import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.debug.model.SensorRecord;
import qcs.safety.android.sensor.debug.view.SensorControlView;
import qcs.safety.android.sensor.facade.SensorCallbacks;
import qcs.safety.android.sensor.facade.SensorFacade;
import qcs.safety.android.sensor.model.QssEvent;

public class RegisteredSensorPresenter implements SensorPresenter {
    private static final String TAG = "QcsSafetySensor::" + RegisteredSensorPresenter.class.getSimpleName();

    /**
     * Static, so it outlives instances; each constructor call appends every resource name again,
     * so a second presenter doubles the list.
     */
    private static final List<SensorRecord> sensorCatalog = new ArrayList<>();

    private WeakReference<SensorControlView> viewRef;
    /**
     * Keyed by listener so that onEvent can find its own record with records.get(this); the values
     * carry the row position shown in the view.
     */
    private final Map<SensorCallbacks.SensorEventListener2, SensorRecord> records;

    private Context context;
    private ExecutorService executor;

    /**
     * Volatile because setLogging and listener callbacks can run on different threads; when false,
     * onEvent only logs and leaves records and the view untouched.
     */
    private volatile boolean logging = true;

    public RegisteredSensorPresenter(@NonNull Context context, @NonNull SensorControlView view) {
        // The application context is kept so the presenter does not hold on to the screen's
        // context.
        this.context = context.getApplicationContext();
        viewRef = new WeakReference<>(view);

        records = new ConcurrentHashMap<>();

        executor = com.sankuai.android.jarvis.c_2.a("thread", 10);

        loadSensorCatalog();
    }

    @Override
    public void register(int foundPos, int samplingPeriod, boolean simpleMode, boolean immediate) {
        SensorControlView view = viewRef.get();
        if (view == null) {
            return;
        }

        // An index at or past the catalog size is rejected with a message; with five entries,
        // index 5 fails.
        if (foundPos >= sensorCatalog.size()) {
            view.showMessage("注册传感器失败：" + foundPos + " 为不合法索引值。");
            return;
        }

        final SensorRecord catalogSensor = sensorCatalog.get(foundPos);

        SensorCallbacks.SensorEventListener2 sensorListener = createListener();
        registerAsync(catalogSensor.type, samplingPeriod, simpleMode, immediate, sensorListener,
                (t, c, m) -> onRegisterResult(catalogSensor, sensorListener, samplingPeriod, view, t, c, m));
    }

    private void onRegisterResult(SensorRecord catalogSensor, SensorCallbacks.SensorEventListener2 sensorListener, int samplingPeriod, SensorControlView view, int type, int code, String msg) {
        if (code == 0) {
            // The new record goes after the existing rows: with two records it gets position 2,
            // and shiftPositions keeps positions in the range 0 to n-1.
            int pos = records.size();
            SensorRecord model = new SensorRecord(catalogSensor.type, catalogSensor.name,
                    sensorListener.hashCode(), pos, samplingPeriod);
            records.put(sensorListener, model);
            view.showMessage("注册传感器成功：hashcode = " + sensorListener.hashCode()
                    + ", model = " + model.toString());

            QssLogger.debug(TAG, "Add: hashcode = " + sensorListener.hashCode() + ", model = " + model.toString());

            view.updateSensor(pos, model);
        } else {
            view.showMessage("注册传感器失败：type =" + type + ", code=" + code + ", msg=" + msg);
        }
    }

    @Override
    public void unregister(SensorRecord sensor, boolean immediate) {
        SensorControlView view = viewRef.get();
        if (view == null) {
            return;
        }

        if (sensor == null) {
            view.showMessage("注销传感器失败：目标sensor为NULL");
            return;
        }

        SensorCallbacks.SensorEventListener2 listener = null;
        // Records are matched by id, which is the listener hash code set at registration, and only
        // the first match is handled.
        int foundPos = -1;

        Set<SensorCallbacks.SensorEventListener2> listeners = records.keySet();
        for (SensorCallbacks.SensorEventListener2 key : listeners) {
            if (key == null) {
                continue;
            }

            SensorRecord model = records.get(key);
            if (model == null || model.id != sensor.id) {
                continue;
            }

            // unregister
            if (immediate) {
                SensorFacade.getInstance().registerListener(model.type, key);
            } else {
                final int type = model.type;
                final SensorCallbacks.SensorEventListener2 k = key;
                executor.submit(() -> unregisterSensor(type, k));
            }

            // update view
            view.addSensor(model);

            listener = key;
            foundPos = model.position;

            break;
        }

        // Remove the unregistered one
        if (listener != null) {
            records.remove(listener);
        }

        // Shift positions of the remaining records
        if (foundPos != -1) {
            // Removing position 1 from records at 0, 1, 2, 3 leaves 0, 2, 3, and shifting turns
            // them into 0, 1, 2.
            shiftPositions(foundPos);
        }
    }

    private static void unregisterSensor(int type, SensorCallbacks.SensorEventListener2 listener) {
        SensorFacade.getInstance().registerListener(type, listener);
    }

    @Override
    public void unregisterAll() {
        if (records == null || records.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<SensorCallbacks.SensorEventListener2, SensorRecord>> it = records.entrySet().iterator();

        while (it != null && it.hasNext()) {
            Map.Entry<SensorCallbacks.SensorEventListener2, SensorRecord> item = it.next();

            // Each entry goes through unregister with immediate false, so facade calls are queued
            // on the executor; unregister itself removes the entry and shifts the remaining
            // positions.
            unregister(item.getValue(), false);
            it.remove();
        }
    }

    @Override
    public void loadSensorList() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing SensorManager results in a null list being passed to the view.
        List<Sensor> sensors = sensorManager != null ? sensorManager.getSensorList(Sensor.TYPE_ALL) : null;

        if (viewRef.get() != null) {
            viewRef.get().showSensorList(sensors);
        }
    }

    @Override
    public void setLogging(boolean enable) {
        logging = enable;
    }

    /**
     * Decrements every position above removedPos; records at or below it keep their positions.
     */
    private void shiftPositions(int removedPos) {
        QssLogger.debug(TAG, "UPDATE Model Pos: changedPos = " + removedPos);

        Set<SensorCallbacks.SensorEventListener2> listeners = records.keySet();
        for (SensorCallbacks.SensorEventListener2 key : listeners) {
            if (key == null) {
                continue;
            }

            SensorRecord model = records.get(key);
            if (model == null || model.position <= removedPos) {
                continue;
            }

            QssLogger.debug(TAG, "UPDATE Model Pos: from " + model.position + " to " + (model.position - 1));
            model.position--;
        }
    }

    private void loadSensorCatalog() {
        String[] arrayNames = context.getResources().getStringArray(R.array.sensor_array);
        // Each resource name becomes a catalog record with its type from sensorTypeOf, id 0 and
        // position -1.
        for (String name : arrayNames) {
            sensorCatalog.add(new SensorRecord(sensorTypeOf(name), name));
        }
    }

    /**
     * Matches exact display names; any other name yields type -1.
     */
    private int sensorTypeOf(String name) {
        if ("加速度计(acc)".equals(name)) {
            return Sensor.TYPE_ACCELEROMETER;
        } else if ("陀螺仪(gyro)".equals(name)) {
            return Sensor.TYPE_GYROSCOPE;
        } else if ("磁力计(mag)".equals(name)) {
            return Sensor.TYPE_MAGNETIC_FIELD;
        } else if ("距离传感器(proximity)".equals(name)) {
            return Sensor.TYPE_PROXIMITY;
        } else if ("亮度传感器(light)".equals(name)) {
            return Sensor.TYPE_LIGHT;
        }
        return -1;
    }

    private SensorCallbacks.SensorEventListener2 createListener() {
        return new SensorCallbacks.SensorEventListener2() {
            @Override
            public void onEvent(QssEvent event) {
                // With logging on, the event is stored on the listener's record and the record is
                // sent to the view; events for listeners no longer in records are dropped.
                if (logging) {
                    int hashId = this.hashCode();
                    SensorRecord model = records.get(this);
                    if (model == null) {
                        return;
                    }

                    model.event = event;

                    if (viewRef.get() != null) {
                        viewRef.get().removeSensor(model);
                    }

                    Log.d(TAG, "[" + hashId + "]onDataChanged(" + model.position + "): " + event.toString());
                } else {
                    Log.d(TAG, "onDataChanged(): " + event.toString());
                }
            }

            @Override
            public void onSensorChanged(int accuracy, Sensor sensor) {
                Log.d(TAG, "[" + this.hashCode() + "]onAccuracyChanged(accuracy=" + accuracy + "): " + sensor.toString());
            }
        };
    }

    /**
     * With immediate set, the facade registration runs on the caller's thread; otherwise it is
     * queued on the executor, and the result callback runs wherever the facade invokes it.
     */
    private void registerAsync(int type, int samplingPeriod, boolean simpleMode, boolean immediate, SensorCallbacks.SensorEventListener2 listener, SensorCallbacks.RegisterCallback callback) {
        if (immediate) {
            registerSensor(type, samplingPeriod, simpleMode, listener, callback);
        } else {
            executor.submit(() -> registerSensor(type, samplingPeriod, simpleMode, listener, callback));
        }
    }

    private static void registerSensor(int type, int samplingPeriod, boolean simpleMode, SensorCallbacks.SensorEventListener2 listener, SensorCallbacks.RegisterCallback callback) {
        SensorFacade.getInstance().registerSensorListener(type, samplingPeriod, simpleMode, listener, callback);
    }
}

/*
 * Keeps one process-wide registry of sensor users on top of the in-process QssService. init binds
 * the service. onServiceConnected stores it and installs this object as its listener, and
 * onHandlerReady marks the data handler ready and replays any queued requests. Until both the
 * service and handlerReady are set, registerSensor queues requests by type, while unregisterSensor
 * and setSamplingPeriod are dropped. Registered types are tracked in usedSensors with user and
 * storage counters. Events coming back from the service go to the callback and, for storage users,
 * to cache client 201. Removing the last type unbinds and stops the service and resets all state.
 */
package qcs.safety.android.sensor.collector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.priveto.android.cache.file.FileCacheManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.base.recorder.SensorLogFacade;
import qcs.safety.android.sensor.model.QssSensor;
import qcs.safety.android.sensor.utils.SensorTypes;
import qcs.safety.android.sensor.utils.TimeSync;

/**
 * Manages sensor registrations through the bound {@link QssService}.
 */
public class SensorCollectorManager implements
        QssService.QssServiceListener,
        SensorCollectorApi {

    private static final String logTag = "QcsSafetySensor::" + SensorCollectorManager.class.getSimpleName();
    /**
     * Math.pow(10, 8) yields 100000000.0, cast to the int 100,000,000.
     */
    private static final int maxSamplingPeriodUs = (int) Math.pow(10, 8);

    private Context appContext;               // context instance used to bind and unbind services
    private QssService service;               // service that implementing sensor related works
    private CollectorServiceConnection connection; // connection to the local service
    private SensorEventCallback callback;

    // sensors that have been requested to be registered but waiting to be done.
    private final Map<Integer, QssSensor.QueuedModel> queuedSensors = new ConcurrentHashMap<>();

    // sensors that have been registered successfully.
    private final Map<Integer, QssSensor.UsedModel> usedSensors = new ConcurrentHashMap<>();

    /**
     * Set from the bindService result and cleared by reset; registerSensor rebinds when it is
     * false.
     */
    private volatile boolean bound = false; // whether bound to the collect service;
    /**
     * Set by onHandlerReady once QssService has a data handler, because startSensor returns 104
     * without one; cleared by reset.
     */
    private volatile boolean handlerReady = false;

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the single
     * instance lazily and only once.
     */
    private static class InstanceHolder {
        private static final SensorCollectorManager INSTANCE = new SensorCollectorManager();
    }

    private SensorCollectorManager() {
    }

    public static SensorCollectorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /*
    ------------------------------------------------
    0. Sensor Data Collection service functionality
    -------------------------------------------------
     */

    @Override
    public void init(@NonNull Context context, boolean enableSelfTest, @NonNull SensorEventCallback callback) {
        // Only the first init takes effect; a later call with another context or callback is
        // ignored. reset does not clear appContext, so rebinding after a reset goes through
        // registerSensor instead.
        if (appContext != null) {
            return;
        }

        appContext = context.getApplicationContext();
        this.callback = callback;
        bindCollectorService();
    }

    /**
     * @param registrationId ID of registration.
     * @param type           sensor type
     * @param samplingPeriod 采样率(samplingPeriod = 1/sensorFrequency).
     * @param saveCache      是否记录文件
     * @param callback       结果回调
     */
    @Override
    public void registerSensor(int registrationId, int type, int samplingPeriod, boolean saveCache,
                               @Nullable RegisterCallback callback) {
        // isReady is checked once without the lock as a cheap test, then again under the class
        // lock, because a disconnect can reset service and handlerReady between the two checks.
        boolean registerNow = isReady();
        if (registerNow) {
            synchronized (SensorCollectorManager.class) {
                if (isReady()) {
                    registerNow(registrationId, type, samplingPeriod, saveCache, callback);
                } else {
                    registerNow = false;
                }
            }
        }
        // A request that could not be registered now is kept in queuedSensors until onHandlerReady
        // flushes it. The round-sampling report is made only on this queued path.
        if (!registerNow) {
            if (!bound) {
                bindCollectorService(); // double check
            }
            queueSensor(registrationId, type, samplingPeriod, saveCache, callback);

            SensorLogFacade.SensorRegisterReporter.reportRoundSampling(registrationId, type, samplingPeriod);
        }
    }

    @Override
    public void unregisterSensor(int type, boolean isFlushData) {
        // Calls made before the service is ready are discarded rather than queued, unlike
        // registerSensor.
        if (!isReady()) {
            return;
        }
        synchronized (SensorCollectorManager.class) {
            if (isReady()) {
                unregisterNow(type, isFlushData);
            }
        }
    }

    @Override
    public void setSamplingPeriod(int type, int samplingPeriod) {
        if (!isReady()) {
            return;
        }
        synchronized (SensorCollectorManager.class) {
            if (isReady()) {
                updatePeriod(type, samplingPeriod);
            }
        }
    }

    @Nullable
    @Override
    public SensorEvent getLastEvent(int type) {
        // Returns the last event cached by dispatchEvent, or null for a type that is not
        // registered, including after reset has cleared usedSensors.
        QssSensor.UsedModel model = usedSensors.get(type);
        return model == null ? null : model.event;
    }

    @Override
    public void onHandlerReady() {
        QssLogger.debug(logTag, "HANDLER PREPARED!!!!!!!!!!!!!!!!!!!!!!!!");
        // The flag must be set before flushing, since flushQueuedSensors and registerNow both
        // return early unless isReady is true. This is reached from QssService.setListener when
        // its handler already exists, or from its data thread once the looper is prepared.
        handlerReady = true;
        flushQueuedSensors();
    }

    @Override
    public void onSensorEvent(SensorEvent event, float[] values) {
        dispatchEvent(event, values);
    }

    @Override
    public void onAccuracyChanged2(int accuracy, Sensor sensor) {
        // Passed straight to the callback given to init.
        callback.onAccuracyChanged(accuracy, sensor);
    }

    /**
     * 直接绑定{@link QssService}，不使用AIDL服务的方式
     */
    private void bindCollectorService() {
        if (appContext == null) {
            return;
        }
        final Intent intent = new Intent(appContext, QssService.class);
        // A fresh connection object is made on each bind and kept, so unbindCollectorService
        // releases the most recent one.
        bound = appContext.bindService(intent, connection = new CollectorServiceConnection(), Context.BIND_AUTO_CREATE);
    }

    /**
     * 当前APP没有与传感器相关的请求时，主动断开与{@link QssService}的连接
     */
    private void unbindCollectorService() {
        if (appContext == null) {
            return;
        }
        // 解绑与Service的关联
        if (bound) {
            // unbindService is called only if the last bind reported success and a connection
            // exists.
            if (connection != null) {
                appContext.unbindService(connection);
            }
        }
        // The service is also stopped explicitly, and reset then clears the maps and flags so the
        // next registerSensor binds again and queues until ready.
        appContext.stopService(new Intent(appContext, QssService.class));
        reset();
    }

    private boolean isReady() {
        // Both parts are needed: service is set on connection, but registration only works once
        // the handler flag is set.
        return handlerReady && service != null;
    }

    /**
     * 注册在队列中排队的传感器
     */
    private void flushQueuedSensors() {
        // Returns early until the service is ready, since replaying earlier would have registerNow
        // drop each request.
        if (!isReady() || queuedSensors.isEmpty()) {
            return;
        }

        QssLogger.debug(logTag, "register queued sensors: count = " + queuedSensors.size());
        // The key set of a ConcurrentHashMap can be iterated while other threads queue new types.
        // Each type is removed under the same lock queueSensor uses, so no sub-request can be
        // added to a model that has already been taken off the queue.
        for (final int type : queuedSensors.keySet()) {
            QssSensor.QueuedModel model;
            synchronized (queuedSensors) {
                model = queuedSensors.remove(type);
            }
            if (model == null) {
                continue;
            }
            // one sensor could have multiple req in queue.
            for (QssSensor.QueuedModel.SubModel _model : model.subModelSet) {
                // Every sub-request is replayed with the model's single samplingPeriodUs, which is
                // the period of the latest queued request for that type. After the first replay
                // starts the sensor, the rest take registerNow's existing-type path.
                registerNow(_model.id, model.type, model.samplingPeriodUs, _model.storage,
                        (id, _type, error_code, error_msg) ->
                                notifyQueuedRegister(_model, type, id, _type, error_code, error_msg));
            }
        }
        // Each type is taken off the queue before it is replayed; replayed requests are not
        // queued again.
    }

    /**
     * 通知队列中排队的传感器已经注册完成
     */
    private void notifyQueuedRegister(final QssSensor.QueuedModel.SubModel subModel, int queuedSensor,
                                      int requestSensorId, int responseSensorId,
                                      int code, String message) {
        // Reports the queued type together with a message rebuilt from the code, to the callback
        // saved with that sub-request.
        if (subModel.listener != null) {
            subModel.listener.onRegister(requestSensorId, queuedSensor, code, getErrorMessage(code));
        }
    }

    private void queueSensor(int registrationId, int type, int samplingPeriod,
                             boolean storage, @Nullable RegisterCallback callback) {
        synchronized (queuedSensors) {
            // The first request for a type creates the QueuedModel. Later requests overwrite its
            // period and add a sub-request, so for queued periods 20 then 50 the type is replayed
            // at 50 for both callers.
            if (!queuedSensors.containsKey(type)) {
                queuedSensors.put(type, new QssSensor.QueuedModel(registrationId,
                        type, samplingPeriod, storage, callback));
            } else {
                QssSensor.QueuedModel model = queuedSensors.get(type);
                model.samplingPeriodUs = samplingPeriod;
                model.addSubModel(registrationId, storage, callback);
            }
        }
        QssLogger.debug(logTag, "put senor into queue: count = " + queuedSensors.size());
    }

    /**
     * Handles three cases. A new type is started on the service and recorded only when the code is
     * 0. A registered type with a different period is stopped and restarted, and the new period
     * then applies to all of its users. A registered type with the same period only gains a user
     * and reports success.
     */
    synchronized private void registerNow(int registrationId, int type, int sampling, boolean saveCache, @Nullable RegisterCallback listener) {
        if (!isReady()) {
            return;
        }

        if (!usedSensors.containsKey(type)) {
            // sampling is passed to the service unchanged. For a failure such as 101 (no such
            // sensor), no UsedModel is stored, so a later request for the type tries the service
            // again.
            int error_code = service.startSensor(type, sampling);
            if (listener != null) {
                // notify the caller of the result.
                listener.onRegister(registrationId, type, error_code, getErrorMessage(error_code));
            }

            if (error_code == 0) {
                usedSensors.put(type, new QssSensor.UsedModel(type, sampling, saveCache));
            }
            QssLogger.info(logTag, "register a new sensor: code = " + error_code
                    + ", type = " + type + ", samplingPeriodUs = " + sampling
                    + ", isStoreData = " + saveCache);
        } else {
            QssSensor.UsedModel model = usedSensors.get(type);
            if (sampling != model.samplingPeriodUs) {
                // sampling period differs:
                // stop SensorListener and re-register with new samplingPeriod
                service.stopSensor(type);
                int error_code = service.startSensor(type, sampling);
                if (listener != null) {
                    // notify the caller of the result.
                    listener.onRegister(registrationId, type, error_code, getErrorMessage(error_code));
                }
                if (error_code == 0) {
                    model.samplingPeriodUs = sampling;
                    model.increase(saveCache);
                } else {
                    // keep existing users running at the old period
                    service.startSensor(type, model.samplingPeriodUs);
                }
                QssLogger.info(logTag, "re-register sensor: code = " + error_code
                        + ", type = " + type + ", samplingPeriodUs = " + sampling);
            } else {
                // same sampling period: only count the new user.
                model.increase(saveCache);
                if (listener != null) {
                    listener.onRegister(registrationId, type, 0, "success");
                }
                QssLogger.info(logTag, "user-count = " + model.getUserCounter()
                        + ", storage-count = " + model.getStorageCounter());
            }
        }
    }

    /**
     * Unregistering a type that is not registered does nothing, and neither does a call when the
     * service is not ready.
     */
    private void unregisterNow(int type, boolean userRequestIsStorage) {
        QssLogger.info(logTag, "unregister sensor: type = " + type
                + ", isStoreData = " + userRequestIsStorage);
        if (!usedSensors.containsKey(type)) {
            return;
        }
        QssSensor.UsedModel model = usedSensors.get(type);
        // if this is last user, unregister this sensor.
        boolean isPersistData = userRequestIsStorage;
        // With at most one user left, the type is removed and stopped on the service, and the
        // caller's flag alone decides whether the cache is flushed.
        if (model.getUserCounter() <= 1) {
            usedSensors.remove(type);
            service.stopSensor(type);
            SensorLogFacade.TimeSheetReporter.reportEnd(type);
            QssLogger.info(logTag, "LAST user! unregister sensor: type = "
                    + type + ", isFlushData = " + userRequestIsStorage);
        } else {
            // With more users left, only the counters change. The cache is flushed once no storage
            // user remains, whatever flag the caller passed.
            model.decrease(userRequestIsStorage);
            // flush only when no storage user remains
            isPersistData = model.getStorageCounter() == 0;
        }
        if (isPersistData) {
            // 201: sensor cache
            FileCacheManager.getInstance().getClient(201).flush(201,
                    SensorTypes.sensorName(type, (model.event == null || model.event.sensor == null) ?
                            "Unknown" : model.event.sensor.getName()));
        }
        // Once no type is in use, the service is unbound and stopped and all state is reset.
        if (usedSensors.isEmpty()) {
            unbindCollectorService();
        }
    }

    /**
     * Unlike registerNow, this changes the period for every user of the type and leaves the user
     * and storage counters untouched.
     */
    private void updatePeriod(int type, int samplingPeriod) {
        if (!usedSensors.containsKey(type)) {
            return;
        }
        QssSensor.UsedModel model = usedSensors.get(type);
        if (samplingPeriod == model.samplingPeriodUs) {
            QssLogger.debug(logTag, "no need to re-register sensor: type = "
                    + type + ", samplingPeriod = " + samplingPeriod);
            return;
        }
        // The report is made only when the period really changes, and before the restart is
        // attempted.
        SensorLogFacade.reportSampling(type, model.samplingPeriodUs, samplingPeriod);
        QssLogger.debug(logTag, "re-register sensor: type = " + type
                + ", old samplingPeriodUs = " + model.samplingPeriodUs
                + ", new samplingPeriodUs = " + samplingPeriod);
        service.stopSensor(type); // stop
        // If the new period cannot be started, the sensor goes back to the old period.
        if (service.startSensor(type, samplingPeriod) == 0) {  // and re-register
            model.samplingPeriodUs = samplingPeriod;
        } else {
            service.startSensor(type, model.samplingPeriodUs);
        }
    }

    /**
     * Called on QssService's collector pool threads with a copy of the event's values. Events for
     * types missing from usedSensors are dropped.
     */
    private void dispatchEvent(SensorEvent event, float[] values) {
        if (event == null || event.sensor == null) return;

        int type = event.sensor.getType();
        QssSensor.UsedModel model = usedSensors.get(type);
        if (model == null) return;

        // Cached for getLastEvent and read by unregisterNow for the sensor name used when
        // flushing.
        model.event = event;

        // notify user sensor's mode
        callback.onSensorModeChanged(model.sensorMode, type);

        // Values are written to the file cache only while at least one user asked for storage.
        if (model.getStorageCounter() > 0) {
            storeEvent(SensorTypes.sensorName(type, event.sensor.getName()),
                    values, model.samplingPeriodUs);
        }
    }

    /**
     * timestamp + data
     */
    private void storeEvent(@NonNull String sensorName, float[] values, int samplingPeriodUs) {
        // A missing or empty values array writes nothing.
        if (values == null || values.length == 0) return;

        long now = TimeSync.getCurrentTime();

        // One line per event, such as time 1000 with values 0.5, -1.0 and 9.8 giving "1000: 0.5,
        // -1.0, 9.8".
        StringBuilder sb = new StringBuilder(now + ": ");
        for (int i = 0; i < values.length; ++i) {
            sb.append(values[i]);
            if (i != values.length - 1) {
                sb.append(", ");
            }
        }
        FileCacheManager.getInstance().getClient(201).append(201,
                sensorName, sb.toString(), now, samplingPeriodUs);
    }

    /**
     * Clears the local bookkeeping only. appContext and callback are kept, so a later
     * registerSensor can bind again.
     */
    private void reset() {
        usedSensors.clear();
        queuedSensors.clear();
        bound = false;
        handlerReady = false;
        service = null;
    }

    private class CollectorServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            // A null binder leaves service unset, so requests keep queuing.
            if (binder == null) {
                return;
            }
            // The cast works because QssService.onBind returns its LocalBinder.
            QssService.LocalBinder localBinder = (QssService.LocalBinder) binder;
            service = localBinder.getService();
            synchronized (SensorCollectorManager.class) {
                if (service != null) { // double check
                    // setListener calls onHandlerReady at once if the service's handler already
                    // exists. Otherwise the data thread calls it when its looper is prepared.
                    service.setListener(SensorCollectorManager.this);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, bound and handlerReady are false, so new registerSensor calls
            // rebind and queue their requests.
            reset();
        }
    }

    /*
    ----------------------------
    1. others
    ----------------------------
    */

    @Override
    public final @NonNull
    String getErrorMessage(int error_code) {
        // Codes 101 to 104 are the failure results returned by QssService.startSensor and
        // registerSensor, and 0 means success. Any other code maps to "unknown error".
        switch (error_code) {
            case 0: {
                return "success";
            }
            case 101: {
                return "sensor is uninstalled";
            }
            case 102: {
                return "return false when register to system SensorManager";
            }
            case 103: {
                return "RuntimeException";
            }
            case 104: {
                return "pre-condition is not ready";
            }
            default: {
                return "unknown error";
            }
        }
    }
}

package qcs.safety.android.sensor.collector;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.sankuai.android.jarvis.ThreadPoolManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;

import qcs.safety.android.sensor.base.config.SensorConfigProvider;
import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.base.recorder.QssSensorWorkRecorder;
import qcs.safety.android.sensor.utils.SensorTypes;
import qcs.safety.android.sensor.utils.TimeSync;

/**
 * implement {@link SensorEventListener} to receive sensor data.
 */
public class QssService extends Service implements SensorEventListener {

    /**
     * Prefix shared with the other collector classes so their log lines can be filtered together.
     */
    private static final String logTag = "QcsSafetySensor::" + QssService.class.getSimpleName();

    private static final int foregroundNotificationId = 6666; // no extra-meanings

    private static final String collectorThreadName = "QSS_SensorCollector_Thread";
    private static final String receiveThreadName = "QSS_SensorDataReceive_Thread";

    private final LocalBinder binder = new LocalBinder();

    private SensorManager sensorManager;            // system sensor management
    private ExecutorService collectorExecutor;     // thread to collect sensor events
    private HandlerThread dataThread;               // thread to receive sensor events
    private Handler dataHandler;                    // handler bind to dataThread
    private QssSensorWorkRecorder workRecorder;
    private QssServiceListener listener;         // listener to transfer sensor events to API
    /**
     * Written under the service lock but read on collector pool threads, so a copy-on-write set
     * lets those reads go unlocked. Only types registered with SensorManager are added.
     */
    private final Set<Integer> registeredTypes = new CopyOnWriteArraySet<>(); // record sensors that have been registered

    /**
     * onSensorEvent and onAccuracyChanged2 run on collector pool threads. onHandlerReady runs on
     * the data thread or on the caller of setListener.
     */
    interface QssServiceListener {
        void onHandlerReady();
        void onSensorEvent(SensorEvent event, float[] values);
        void onAccuracyChanged2(int accuracy, Sensor sensor);
    }

    /**
     * Class used for the client Binder.  Since this service runs in the same process as its
     * clients, we don't need to deal with IPC.
     */
    class LocalBinder extends Binder {
        QssService getService() {
            // Return this service instance so clients can call its methods
            return QssService.this;
        }
    }

    /*
    --------------------
    0. life cycle
    --------------------
    */

    @Override
    public void onCreate() {
        super.onCreate();
        QssLogger.debug(logTag, "QssService created...");
        workRecorder = QssSensorWorkRecorder.getInstance();
        // Goes into the foreground before threads start, so no sensor work runs while the service
        // is only a background service.
        startForeground(foregroundNotificationId, createForegroundNotification());
        // dataHandler is set later on the data thread, so startSensor returns 104 until
        // onHandlerReady has fired.
        initThreads();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QssLogger.debug(logTag, "QssService started...");
        // The system may restart a killed service with a null intent; this method never reads the
        // intent, so that is fine.
        return START_STICKY;
    }

    /**
     * Service listener.
     * Only bind to a local service instance.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        QssLogger.debug(logTag, "QssService bind...");
        return binder;
    }

    @Override
    public void onDestroy() {
        QssLogger.debug(logTag, "QssService died...");
        stopForeground(true);
        // releaseResources detaches the sensor listener before the threads stop, so no new
        // callbacks arrive on a quitting looper.
        releaseResources();
        super.onDestroy();
    }

    /*
    -------------------------
    1. listener Functions
    -------------------------
    */

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // Lock-free fast path; the check is repeated under the same class lock that
        // releaseResources takes to null the executor.
        if (collectorExecutor == null) {
            return;
        }
        synchronized (QssService.class) {
            if (collectorExecutor != null) {
                // The sensor callback runs on the data thread; the work is handed to the pool so
                // that thread is not blocked by listeners. The framework refills the same event
                // object with later readings, so its values are copied before the task waits.
                final float[] values = event.values.clone();
                collectorExecutor.submit(() -> dispatchSensorEvent(event, values));
            }
        }
    }
    private void dispatchSensorEvent(SensorEvent event, float[] values) {
        handleSensorEvent(event, values);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        if (collectorExecutor == null) {
            return;
        }
        synchronized (QssService.class) {
            if (collectorExecutor != null) {
                collectorExecutor.submit(() -> dispatchAccuracyChanged(sensor, accuracy));
            }
        }
    }
    private void dispatchAccuracyChanged(Sensor sensor, int accuracy) {
        handleAccuracyEvent(sensor, accuracy);
    }

    /*
    --------------------
    2. public methods
    --------------------
     */

    synchronized void setListener(@NonNull QssServiceListener listener) {
        this.listener = listener;
        if (dataHandler != null) { // double check
            listener.onHandlerReady();
        }
    }

    /**
     * register sensor.
     * called by SensorCollectorManager.
     *
     * @param type             sensor type
     * @param samplingPeriodUs requested sampling period.
     * @return register result.
     */
    synchronized int startSensor(int type, int samplingPeriodUs) {
        if (dataHandler == null) {
            // Codes 0 and 101 to 104 are turned into text by
            // SensorCollectorManager.getErrorMessage.
            return 104; // pre-condition is not ready
        }
        return registerSensor(type, samplingPeriodUs);
    }

    /**
     * unregister sensor.
     * called by SensorCollectorManager.
     * !note:
     *  internal status cleaning. not regulated by reference counters.
     *
     * @param type sensor type.
     */
    synchronized void stopSensor(int type) {
        // No reference counting here; SensorCollectorManager counts users and calls this only on
        // re-register or for the last user.
        unregisterSensor(type);
    }

    /*
    --------------------
    3. Private methods
    --------------------
     */

    private void initThreads() {
        collectorExecutor = ThreadPoolManager.newThreadPool(collectorThreadName, SensorConfigProvider.getConfig().maxDispatchThreadSize);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        dataThread = new HandlerThread(receiveThreadName) {
            @Override
            protected void onLooperPrepared() {
                // Same monitor as setListener and startSensor, so dataHandler and listener are
                // checked together.
                synchronized (QssService.this) {
                    // A null dataThread means releaseResources already ran, so no handler is
                    // created for a dead service.
                    if (dataThread == null) {  // double check.
                        return;
                    }
                    dataHandler = new Handler(dataThread.getLooper());
                    if (listener != null) {
                        listener.onHandlerReady();
                    }
                }
                QssLogger.debug(logTag, Thread.currentThread().getName()
                        + ": mSensorDataThread onLoopPrepared()...");
            }
        };
        dataThread.start();
    }

    private Notification createForegroundNotification() {
        // The same id names the channel and the notification; changing it on one side only leaves
        // the notification without its channel on Android O and later.
        final String channelId = "QSS_SENOR_SERVICE_CHANNEL";
        NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nc = new NotificationChannel(channelId, "QSS_SENSOR_SERVICE_CHANNEL", NotificationManager.IMPORTANCE_DEFAULT);
            nc.enableLights(false);
            nc.enableVibration(false);
            mgr.createNotificationChannel(nc);
        }
        return new NotificationCompat.Builder(this, channelId)
                .setVibrate(new long[]{0})
                .setWhen(System.currentTimeMillis())
                .build();
    }

    private int registerSensor(int type, int samplingPeriodUs) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor == null) {
            QssLogger.info(logTag, "failed to get sensor, type = " + type);
            return 101; // sensor is uninstalled
        }

        // periods of 3 or less fall back to 3, larger ones are scaled by 1000.
        int samplingPeriodUsRet = (samplingPeriodUs <= 3) ? 3 : (samplingPeriodUs * 1000);

        // Input above 3 is read as milliseconds, e.g. 20 becomes 20000 µs. 0 to 3 (and negatives)
        // become 3, which SensorManager reads as SENSOR_DELAY_NORMAL. Inputs above 2147483
        // overflow int.
        try {
            // Passing dataHandler makes SensorManager deliver callbacks on the data thread.
            if (sensorManager.registerListener(this, sensor, samplingPeriodUsRet, dataHandler)) {
                // Added only on success; handleSensorEvent drops events of types not in this set.
                registeredTypes.add(type);
                // The time sheet gets the period actually passed to SensorManager; the sys
                // sampling entry gets the requested value.
                workRecorder.addTimeSheet(type, samplingPeriodUsRet);
                // samplingPeriodUs is user's requested
                workRecorder.addSysSampling(type, type, samplingPeriodUs, true);

                QssLogger.info(logTag, "register SensorEventListener, type = " + type
                        + ", period = " + samplingPeriodUsRet);
            } else {
                QssLogger.error(logTag, "failed to register SensorEventListener, type = "
                        + type + ", period = " + samplingPeriodUsRet);
                return 102; // SensorManager returned false
            }
        } catch (RuntimeException e) {
            QssLogger.error(logTag, "failed to register SensorEventListener, type = "
                    + type + ", period = " + samplingPeriodUsRet
                    + ", exception = " + e.getMessage());
            return 103; // RuntimeException
        }
        return 0;
    }

    /**
     * sensor unregistration.
     * internal status cleaning. not regulated by reference counters.
     *
     * @param type sensor type.
     */
    private void unregisterSensor(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor == null) {
            QssLogger.info(logTag, "failed to get sensor, type = " + type);
            // With no default sensor the recorder entries are left as they are.
            return;
        }
        // Detaches only this sensor; other registered types keep delivering.
        sensorManager.unregisterListener(this, sensor);
        registeredTypes.remove(type);
        workRecorder.removeTimeSheet(type);
        workRecorder.removeSysSampling(type);
        QssLogger.info(logTag, "unregister SensorEventListener, type = " + type);
    }

    private void handleSensorEvent(SensorEvent event, float[] values) {
        // listener is null once releaseResources ran, so pool tasks still queued after destroy do
        // nothing.
        final QssServiceListener currentListener = listener;
        if (event == null || event.sensor == null || currentListener == null) {
            return;
        }

        // test whether current type is registered previously.
        if (!registeredTypes.contains(event.sensor.getType())) {
            return;
        }

        // 1. dispatch to SensorCollectorManager
        currentListener.onSensorEvent(event, values);
        // 2. record time and sampling data
        if (SensorTypes.sensorCategory(event.sensor.getType()) == 1) {
            long now = TimeSync.getCurrentTime();
            workRecorder.updateWorkTime(event.sensor.getType(), now);
            workRecorder.updateSampling(event.sensor.getType(), now);
        }
    }

    private void handleAccuracyEvent(Sensor sensor, int accuracy) {
        // filter invalid status
        final QssServiceListener currentListener = listener;
        if (sensor == null || currentListener == null || registeredTypes.isEmpty()) {
            return;
        }

        QssLogger.info(logTag, "onAccuracyChanged(): accuracy = " + accuracy + ", "
                + sensor.toString());
        if (registeredTypes.contains(sensor.getType())) {
            currentListener.onAccuracyChanged2(accuracy, sensor);
        }
    }

    /**
     * Order: stop sensor delivery, drop pending messages, quit the looper, interrupt the pool,
     * then null the fields under the lock onSensorChanged checks.
     */
    private void releaseResources() {
        workRecorder.stop();
        sensorManager.unregisterListener(this);
        registeredTypes.clear();
        if (dataHandler != null) {
            dataHandler.removeCallbacksAndMessages(null);
        }
        if (dataThread != null) {
            dataThread.quit();
        }
        if (collectorExecutor != null) {
            collectorExecutor.shutdownNow();
        }
        synchronized (QssService.class) {
            dataHandler = null;
            dataThread = null;
            collectorExecutor = null;
            listener = null;
        }
    }
}

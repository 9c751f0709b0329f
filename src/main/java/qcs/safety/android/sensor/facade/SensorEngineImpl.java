/*
 * Implements the engine by wiring the host-supplied AppInfo into logging, remote config, storage
 * and caching once, then forwarding work to a sensor handler and a data fisher. init3 must run
 * first: it sets the volatile initialized flag, and each of the other four public methods calls
 * checkInit, which throws IllegalStateException until then. Listener calls go to QssSensorHandler,
 * fishing goes to DataFisherImpl, and the debug page is started through an implicit VIEW intent.
 */
package qcs.safety.android.sensor.facade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.priveto.android.cache.CacheContext;
import com.priveto.android.cache.file.FileCacheManager;
import com.priveto.android.cache.file.config.FileDataCacheConfig;

import qcs.safety.android.sensor.base.cip.CipStorageWrapper;
import qcs.safety.android.sensor.base.horn.QssHornConfigManager;
import qcs.safety.android.sensor.base.log.QssLogger;
import qcs.safety.android.sensor.base.log.SensorLogReporter;
import qcs.safety.android.sensor.base.recorder.QssSensorWorkRecorder;
import qcs.safety.android.sensor.fish.DataFisher;
import qcs.safety.android.sensor.fish.DataFisherImpl;
import qcs.safety.android.sensor.handler.QssSensorHandler;
import qcs.safety.android.sensor.utils.TimeSync;

public class SensorEngineImpl implements SensorEngine {

    private Context appContext;
    /**
     * Volatile so that a value set by init3 on one thread is seen by checkInit on other threads.
     * Once it is true, nothing resets it.
     */
    private volatile boolean initialized = false;

    private QssSensorHandler handler;

    private DataFisher fisher;

    @Override
    public void init3(@NonNull Context appContext, @NonNull AppInfo appInfo) {

        // Later calls return here, so a second init3 with a different AppInfo or context is
        // ignored entirely.
        if (initialized) {
            return;
        }
        CacheContext.setContext(appContext);
        initialized = true;
        // Keeps the application-scoped context, which openDebugPage later uses to start an
        // activity.
        this.appContext = appContext.getApplicationContext();

        initLogAndConfig(appContext, appInfo);

        handler = new QssSensorHandler(appContext, appInfo.isDebug());
        fisher = new DataFisherImpl();
    }

    @Override
    public void registerSensorListener(int maxCount,
                                       int interval,
                                       boolean useExistedInstance,
                                       @NonNull SensorCallbacks.SensorEventListener2 listener,
                                       @Nullable SensorCallbacks.RegisterCallback cb) throws IllegalStateException {

        checkInit();
        handler.registerListener(maxCount, interval, useExistedInstance, listener, cb);
    }

    @Override
    public void registerListener(int maxCount, @NonNull SensorCallbacks.SensorEventListener2 listener) throws IllegalStateException {

        checkInit();
        // Both the listener and the first argument are handed to handler.unregisterListener.
        // SensorFacade.registerListener and SensorFacade.unregisterSensorListener both reach this
        // method.
        handler.unregisterListener(maxCount, listener);
    }

    @Override
    public void openDebugPage() throws IllegalStateException {

        checkInit();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("scheme://qcs.safety.sensor/debug"));
        // Needed because appContext is not an activity, and Android requires a new-task flag when
        // startActivity is called from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    @Override
    public String fishData(@NonNull SensorCallbacks.FishCallback callback,
                           long startTime,
                           long endTime,
                           int... fishTypes) {

        checkInit();
        // Returns the fisher's catch id at once. The outcome arrives later through the callback,
        // either on the caller's thread for rejected requests or on the fisher's executor.
        return fisher.fishData(startTime, endTime, callback, fishTypes);
    }

    private void checkInit() {
        if (!initialized) {
            throw new IllegalStateException("Please call init() FIRSTLY!!!");
        }
    }

    private void initLogAndConfig(@NonNull Context context, AppInfo appInfo) {

        // Each adapter method reads appInfo on every call rather than copying values up front, so
        // later changes in the host's AppInfo, such as a new user id, are seen by the log
        // reporter. Extra info is always null.
        SensorLogReporter.init(context, new SensorLogReporter.LogInfoProvider() {
            @Override
            public String getUserId() {
                return appInfo.getUserId();
            }

            @Override
            public String getAppVersion() {
                return appInfo.getAppVersion();
            }

            @Override
            public String getChannel() {
                return appInfo.getChannel();
            }

            @Override
            public String getExtraInfo() {
                return null;
            }

            @Override
            public boolean isDebug() {
                return appInfo.isDebug();
            }
        });

        // The lambda passed last is how QssHornConfigManager is given configureCache, which
        // applies the sensor data cache settings.
        QssHornConfigManager.init(context, new QssHornConfigManager.HornParams() {
            @Override
            public String getAppId() {
                return appInfo.getAppId();
            }

            @Override
            public String getAppVersion() {
                return appInfo.getAppVersion();
            }

            @Override
            public String getUuid() {
                return appInfo.getUuid();
            }

            @Override
            public boolean isDebug() {
                return appInfo.isDebug();
            }
        }, () -> configureCache());

        QssLogger.setEnabled(appInfo.isDebug());

        TimeSync.sync();

        CipStorageWrapper.getInstance().init(context, appInfo.isDebug());

        // Restores the work recorder's saved state last, after storage has been initialised.
        QssSensorWorkRecorder.getInstance().restore();
    }

    private static void configureCache() {

        // Maps the remote sensorDataConfig fields (expiry days, store threshold, flush threshold,
        // and the size to delete when storage runs out) onto the file cache of type 201.
        QssHornConfigManager.ConfigData.DataConfig config = QssHornConfigManager.getConfig().sensorDataConfig;

        FileDataCacheConfig cacheConfig = new FileDataCacheConfig.Builder()
                .setExpireDays(config.expiredDays)
                .setMaxCachedSize(config.storeThreshold)
                .setFlushThreshold(config.flushThreshold)
                .setOutFileSize(config.deleteFileSizeWhenOutOfStorage)
                .build();

        // 201: sensor data cache type
        FileCacheManager.getInstance().getClient(Integer.valueOf(201))
                .setConfig(Integer.valueOf(201), "", cacheConfig);
    }
}

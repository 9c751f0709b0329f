/*
 * Public entry point of a sensor-based locating library. A static init sequence brings up the
 * sensor engine and checks hardware support and native library readiness. It then starts the GPS
 * engine and flood detector and creates the single SensorAPI, whose RequestManager holds location
 * and update requests. setSoLoadReady must be called with true before init, because init refuses
 * to proceed otherwise. Instance methods validate requests and forward them to the RequestManager,
 * while the nested SensorFacade exposes static helpers that forward to the logging, native,
 * sensor-listener and GPS components. Most methods first ask PatchProxy whether a redirect exists
 * and, if so, return the dispatched result instead of running their own body.
 */
package com.meituan.android.common.locate.megrez.library;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.flooddetect.FloodDetector;
import com.meituan.android.common.locate.megrez.library.gps.GpsEngine;
import com.meituan.android.common.locate.megrez.library.gps.algo.GpsAlgorithmProvider;
import com.meituan.android.common.locate.megrez.library.model.SensorModel;
import com.meituan.android.common.locate.megrez.library.request.LocateListener;
import com.meituan.android.common.locate.megrez.library.request.RequestListener;
import com.meituan.android.common.locate.megrez.library.request.RequestManager;
import com.meituan.android.common.locate.megrez.library.sensor.SensorDataCollector;
import com.meituan.android.common.locate.megrez.library.sensor.SensorDataUtil;
import com.meituan.android.common.locate.megrez.library.sensor.SensorListenerHub;
import com.meituan.android.common.locate.megrez.library.sensor.SensorModelRegistry;
import com.meituan.android.common.locate.megrez.library.utils.DebugLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SensorAPI {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_CONTINUOUS = 2;
    /**
     * Handle passed to every PatchProxy check in this class; each nested class carries its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes true only at the very end of a fully successful init, so a failed or false-returning
     * init leaves it false and the next init call runs the whole sequence again.
     */
    private static boolean initialized;
    /**
     * Singleton created by init; it stays null until init succeeds.
     */
    private static SensorAPI instance;
    /**
     * Written by setSoLoadReady; init throws SoNotReadyException while it is false, so it must be
     * set before init.
     */
    private static boolean soLoadReady;
    /**
     * Message for the SoNotReadyException thrown by init; when it is null or empty, a fixed
     * default message is used instead.
     */
    private static String soNotReadyMessage;
    /**
     * Holds every request registered through this instance; each instance gets its own in the
     * constructor.
     */
    private RequestManager requestManager;

    /**
     * Shared holder for the helper methods below; those methods are static, so they are also
     * reachable through the class name.
     */
    public static final SensorFacade sensorFacade = new SensorFacade();

    public SensorAPI() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the dispatched code runs
        // instead and requestManager is not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "79addc2d8bf2606f56fa0b255e8a4671", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "79addc2d8bf2606f56fa0b255e8a4671");
            return;
        }
        this.requestManager = new RequestManager();
    }

    /**
     * 初始化传感器数据源；硬件不支持时抛出UnsupportedHardwareException，SO未就绪时抛出SoNotReadyException
     */
    public static synchronized boolean init(Context context, Looper looper) throws UnsupportedHardwareException, SoNotReadyException {
        // The method is synchronized on the class, so concurrent callers cannot both run the
        // sequence; any call after a success returns true at once.
        Object[] objArr = {context, looper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2e7a4863f63cbda9af725837f8ea9fe8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2e7a4863f63cbda9af725837f8ea9fe8")).booleanValue();
        } else if (initialized) {
            return true;
        } else {
            // The engine is initialized before the hardware and readiness checks because both
            // checks read the engine singleton; after a failed attempt, this call is made again on
            // the next init.
            SensorEngine.init(context, looper);
            SensorEngine sensorEngine = SensorEngine.getInstance();
            // Hardware is checked first, so on an unsupported device UnsupportedHardwareException
            // is thrown even if the native library was never marked ready.
            if (!sensorEngine.isHardwareSupported()) {
                throw new UnsupportedHardwareException();
            } else if (!soLoadReady) {
                // Example: setSoLoadReady(false, null) leaves the message empty, so the default
                // hint about the setter is thrown; setSoLoadReady(false, "load failed") throws
                // "load failed".
                if (TextUtils.isEmpty(soNotReadyMessage)) {
                    throw new SoNotReadyException("you should call method setSoHasLoadReady if you has load so dynamically");
                }
                throw new SoNotReadyException(soNotReadyMessage);
            } else {
                boolean engineReady;
                // Any Throwable from ensureInit, errors included, becomes a SoNotReadyException
                // with a fixed message, and the original cause is not attached.
                try {
                    engineReady = sensorEngine.ensureInit();
                } catch (Throwable th) {
                    throw new SoNotReadyException("ensureInit so not complete");
                }
                // A plain false from ensureInit is returned as false rather than thrown, and
                // nothing later in the sequence runs.
                if (!engineReady) {
                    return false;
                }
                // The GPS engine and flood detector start only after the sensor engine is ready.
                GpsEngine.init(context, looper);
                FloodDetector.init();
                // instance is assigned before initialized is set, so whenever the flag is true the
                // singleton already exists.
                instance = new SensorAPI();
                initialized = true;
                return true;
            }
        }
    }

    public static boolean isInitialized() {
        // Requires both the flag and the singleton; it reads them without the class lock that init
        // holds.
        return initialized && instance != null;
    }

    /**
     * 请调用者务必首先保证SO已经被装载上，在通过init方法进行初始化传感器
     */
    public static void setSoLoadReady(boolean ready, String soLoadResult) {
        Object[] objArr = {new Byte(ready ? (byte) 1 : 0), soLoadResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cae9932b3ca9920d4c510a4fe45dd5e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cae9932b3ca9920d4c510a4fe45dd5e6");
            return;
        }
        // The flag is kept here for init's check and also handed to SensorEngine, so both see the
        // same value.
        soLoadReady = ready;
        SensorEngine.setSoLoadReady(ready);
        // The message is stored even when ready is true; init reads it only while the flag is
        // false.
        soNotReadyMessage = soLoadResult;
    }

    public static SensorAPI getInstance() {
        // Returns null until init has completed successfully.
        return instance;
    }

    /**
     * 发起一个定位请求
     */
    public boolean requestLocation(LocateConfig config, LocateListener listener) {
        Object[] objArr = {config, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c471c58da47514ef36e2dd89826a762a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c471c58da47514ef36e2dd89826a762a")).booleanValue();
        } else if (config == null) {
            DebugLogger.log("exception:config null");
            return false;
        } else if (listener == null) {
            DebugLogger.log("exception:listener null");
            return false;
        } else if (!config.isValid()) {
            return false;
        } else {
            // Only a non-null listener with a valid config reaches the request manager; true means
            // the request was handed over.
            this.requestManager.addRequest(config, listener);
            return true;
        }
    }

    /**
     * Unlike requestLocation, this has no PatchProxy check and logs nothing; a null config, a null
     * listener or a failed checkValid simply returns false.
     */
    public boolean requestUpdate(RequestConfig config, RequestListener listener) {
        if (config == null || listener == null || !config.checkValid()) {
            return false;
        }
        this.requestManager.add(config, listener);
        return true;
    }

    /**
     * Forwards the listener to the request manager for removal, with no null check here.
     */
    public void removeUpdate(RequestListener listener) {
        this.requestManager.remove(listener);
    }

    /**
     * A request counts as active when the request manager holds at least one request for this
     * listener; a null listener is never active.
     */
    public boolean isRequestActive(LocateListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2998c9818e7a4db0d3cc10206f122f34", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2998c9818e7a4db0d3cc10206f122f34")).booleanValue();
        } else if (listener == null || this.requestManager.getRequestCount(listener) <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "80befaa47f5b79c3fd56acdb9906d3b9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "80befaa47f5b79c3fd56acdb9906d3b9");
        }
        // The instance is described by the request manager's text, which is also what
        // getSensorInfo returns.
        return this.requestManager.toString();
    }

    /**
     * Reads the latest value held by SensorDataUtil; there is no check here that init has run.
     */
    public float getSensorValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dbbdaeb9d364ab9af8900990698f1e2f", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dbbdaeb9d364ab9af8900990698f1e2f")).floatValue();
        }
        return SensorDataUtil.getLatestValue();
    }

    /**
     * Thrown by init when the sensor engine reports that the hardware is unsupported.
     */
    public static class UnsupportedHardwareException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Static helpers that forward to other components; each one runs the same PatchProxy redirect
     * check before delegating.
     */
    public static class SensorFacade {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static double getNativeValue() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1e0293d8fef6fbc22e74fbe9574206ac", 4611686018427387904L)) {
                return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1e0293d8fef6fbc22e74fbe9574206ac")).doubleValue();
            }
            // Any Throwable from the native stub is logged and mapped to -1.0, which marks a
            // failed read.
            try {
                return NativeStub.getDistance();
            } catch (Throwable e) {
                DebugLogger.logError(e);
                return -1.0d;
            }
        }

        /**
         * Turns DebugLogger's debug output on or off; the boolean is boxed as a Byte only for the
         * redirect check.
         */
        public static void setLogEnabled(boolean flag) {
            Object[] objArr = {new Byte(flag ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "eabb797a94f18cb3e6325246c67111d6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "eabb797a94f18cb3e6325246c67111d6");
                return;
            }
            DebugLogger.setDebug(flag);
        }

        public static String getSensorInfo() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cd049d2003f6479dee6dad3635ac5d5b", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cd049d2003f6479dee6dad3635ac5d5b");
            }
            // Relies on init having succeeded, since getInstance returns null before then.
            return getInstance().toString();
        }

        public static int getNativeStatus() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f479a22b18db680a6109c961a0aa84d1", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f479a22b18db680a6109c961a0aa84d1")).intValue();
            }
            // Unlike getNativeValue, this call has no try/catch, so any error from the stub
            // reaches the caller.
            return NativeStub.getVersion();
        }

        public static void addLogListener(LogInfoProvider.LogListener listener) {
            Object[] objArr = {listener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "31c248fb238c307c2d4f28744aee7256", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "31c248fb238c307c2d4f28744aee7256");
                return;
            }
            // Registers the listener with LogInfoProvider; removeLogListener with the same
            // listener undoes it.
            LogInfoProvider.addListener(listener);
        }

        public static void removeLogListener(LogInfoProvider.LogListener listener) {
            Object[] objArr = {listener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3c1f158aff9a6cbba26089004063690c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3c1f158aff9a6cbba26089004063690c");
                return;
            }
            LogInfoProvider.removeListener(listener);
        }

        public static SparseArray<SensorModel> getSensorModels() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "464763ab979ef6ab4d0c439a6f9fe3c9", 4611686018427387904L)) {
                return (SparseArray) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "464763ab979ef6ab4d0c439a6f9fe3c9");
            }
            // Returns the model map from SensorModelRegistry as it stands, keyed by int.
            return SensorModelRegistry.getModels();
        }

        public static boolean isSensorSupported(Object type) {
            Object[] objArr = {type};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b7c97dcdc497678a6d88d83e87c83ed6", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b7c97dcdc497678a6d88d83e87c83ed6")).booleanValue();
            }
            // Asks the listener hub whether it holds an entry for the given type object.
            return SensorListenerHub.contains(type);
        }

        public static void addSensorListener(SensorListenerHub.SensorListener listener) {
            Object[] objArr = {listener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "441a892b15c0975abbce61309c6e9a10", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "441a892b15c0975abbce61309c6e9a10");
                return;
            }
            // Listeners are added by object, but the matching removal below is keyed by type.
            SensorListenerHub.addListener(listener);
        }

        /**
         * Removal takes a type object rather than the listener passed to addSensorListener.
         */
        public static void removeSensorListener(Object type) {
            Object[] objArr = {type};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5e3527fe90559c572cb422630ff71689", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5e3527fe90559c572cb422630ff71689");
                return;
            }
            SensorListenerHub.removeListener(type);
        }

        public static void setLogCallback(DebugLogger.LogCallback callback) {
            Object[] objArr = {callback};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b5cacfb9823f0803a450717cd2a934ca", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b5cacfb9823f0803a450717cd2a934ca");
                return;
            }
            // Passes the callback straight to DebugLogger; clearLogCallback below resets it.
            DebugLogger.setLogCallback(callback);
        }

        public static void clearLogCallback() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6e2da1af5d5ea0dd5182836d123d997d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6e2da1af5d5ea0dd5182836d123d997d");
                return;
            }
            // Clearing works by installing a null callback, so it is the same as
            // setLogCallback(null).
            DebugLogger.setLogCallback((DebugLogger.LogCallback) null);
        }

        public static GpsAlgorithmProvider.GpsAlgorithm getGpsAlgorithm() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "42783b007cb454d4e24dd4822f34d069", 4611686018427387904L)) {
                return (GpsAlgorithmProvider.GpsAlgorithm) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "42783b007cb454d4e24dd4822f34d069");
            }
            // Returns whatever algorithm GpsAlgorithmProvider currently supplies.
            return GpsAlgorithmProvider.getAlgorithm();
        }

        public static boolean addSensorData(SensorDataCollector.SensorDataRecord sensorDataRecord) {
            Object[] objArr = {sensorDataRecord};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c55632f089cf1764e732a395c4646cf0", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c55632f089cf1764e732a395c4646cf0")).booleanValue();
            }
            SensorEngine sensorEngine = SensorEngine.getInstance();
            // Returns false only when no engine instance exists yet; otherwise the record goes to
            // the data collector and true is returned, whatever the collector does with it.
            if (sensorEngine == null) {
                return false;
            }
            sensorEngine.getDataCollector().addSensorData(sensorDataRecord);
            return true;
        }

        public static boolean removeSensorData(SensorDataCollector.SensorDataRecord sensorDataRecord) {
            Object[] objArr = {sensorDataRecord};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "52624d5e736a28b62e8f83cafb33699d", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "52624d5e736a28b62e8f83cafb33699d")).booleanValue();
            }
            SensorEngine sensorEngine = SensorEngine.getInstance();
            // As with addSensorData, false means only that no engine exists; true does not mean
            // the record was found and removed.
            if (sensorEngine == null) {
                return false;
            }
            sensorEngine.getDataCollector().removeSensorData(sensorDataRecord);
            return true;
        }
    }

    /**
     * Thrown by init when the native library has not been marked ready or ensureInit throws; the
     * message tells which case occurred.
     */
    public static class SoNotReadyException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SoNotReadyException(String msg) {
            super(msg);
        }
    }
}

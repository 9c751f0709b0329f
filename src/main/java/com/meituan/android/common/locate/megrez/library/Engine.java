/*
 * Wraps a sensor core and a passive GPS provider behind one process-wide instance that init
 * creates and getInstance returns. A caller inits once, optionally calls initNativeEngine, starts
 * with a seed location, polls getLocation and finally stops. Every time value passed down is
 * seconds of elapsed realtime since boot. While the core is not started, getLocation answers from
 * the passive GPS provider instead of the native stub. Each method first asks PatchProxy whether a
 * replacement is registered under its key; if so, it returns that dispatch result and skips its
 * own body.
 */
package com.meituan.android.common.locate.megrez.library;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.common.locate.megrez.library.gps.PassiveGpsLocProvider;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.Barometers;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.sensor.SensorCore;
import com.meituan.android.common.locate.megrez.library.sensor.SensorDataConsumer;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Engine {

    private static final String TAG = "Engine";

    /**
     * Handed to each PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Answers getLocation whenever the sensor core reports it is not started.
     */
    private PassiveGpsLocProvider passiveGpsLocProvider;

    /**
     * Holds the start/stop state; its isStarted result decides which source getLocation uses, and
     * most instance methods delegate to it.
     */
    private SensorCore sensorCore;

    /**
     * Null until init runs; each init replaces it with a new Engine, and the previous instance's
     * core and provider are no longer reachable through getInstance.
     */
    private static Engine sInstance;




    /**
     * Must run before getInstance is used; calling it again builds a fresh SensorCore and
     * PassiveGpsLocProvider rather than reusing the old ones.
     */
    public static void init(Context context, Looper looper) {
        if (PatchProxy.isSupport(new Object[]{context, looper}, null, changeQuickRedirect, true, "d642cf116ca97747366d432d0053b8a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, looper}, null, changeQuickRedirect, true, "d642cf116ca97747366d432d0053b8a2");
        } else {
            sInstance = new Engine(context, looper);
        }
    }

    /**
     * Returns null if init has not run yet.
     */
    public static Engine getInstance() {
        return sInstance;
    }

    public boolean isEngineStarted() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c26363f4b65736e3d4aba19a9e86b48", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c26363f4b65736e3d4aba19a9e86b48")).booleanValue() : sensorCore.isStarted();
    }

    /**
     * Both components are built from the same context and looper passed in here.
     */
    public Engine(Context context, Looper looper) {
        if (PatchProxy.isSupport(new Object[]{context, looper}, this, changeQuickRedirect, false, "fcfe826fe6e15b19bb26728e79077223", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, looper}, this, changeQuickRedirect, false, "fcfe826fe6e15b19bb26728e79077223");
            return;
        }
        sensorCore = new SensorCore(context, looper);
        passiveGpsLocProvider = new PassiveGpsLocProvider(context, looper);
    }

    /**
     * Static and forwarded straight to NativeStub, so it does not touch sInstance and can be
     * called before init.
     */
    public static void setNativeSoLoadedState(boolean nativeSoLoadedState) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nativeSoLoadedState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "caf6c8a770ef6474dd5e6e8256d0116f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nativeSoLoadedState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "caf6c8a770ef6474dd5e6e8256d0116f");
        } else {
            NativeStub.setLoaded(nativeSoLoadedState);
        }
    }

    /**
     * Uses the current elapsed-realtime seconds as the start time; for example, 5000 ms since boot
     * becomes 5.0.
     */
    public boolean initNativeEngine() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c194911e100d9e9bb54f19a187db09fa", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c194911e100d9e9bb54f19a187db09fa")).booleanValue();
        } else {
            return initNativeEngine(getCurrentTimeInSecond());
        }
    }

    /**
     * Logs the seed position, wraps location, heading, cep and speed in an InertialLocation, and
     * starts the core at the current time. startloc must be non-null because its latitude is read
     * for the log before anything else.
     */
    public boolean start(Location startloc, double heading, double cep, double speed) {
        if (PatchProxy.isSupport(new Object[]{startloc, new Double(heading), new Double(cep), new Double(speed)}, this, changeQuickRedirect, false, "6b49ba9db98334ca3f25c40c261c8ea0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{startloc, new Double(heading), new Double(cep), new Double(speed)}, this, changeQuickRedirect, false, "6b49ba9db98334ca3f25c40c261c8ea0")).booleanValue();
        }
        MegrezLogUtils.d("Enginestartlat" + startloc.getLatitude() + "lng" + startloc.getLongitude() + "heading" + heading + "speed" + speed);
        return sensorCore.start(getCurrentTimeInSecond(), new InertialLocation(startloc, heading, cep, speed));
    }

    /**
     * Stops the core using the same elapsed-realtime clock that start uses, so start and stop
     * times are comparable.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f86d8ed34f426e325cedf35d1299e1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f86d8ed34f426e325cedf35d1299e1d");
        } else {
            sensorCore.stop(getCurrentTimeInSecond());
        }
    }

    /**
     * If the core is not started, returns the passive GPS reading. If it is started, returns the
     * native reading with error flags and barometric height filled in. That native reading is
     * returned only when NativeStub.getLocation reports success; otherwise the method returns
     * null.
     */
    public InertialLocation getLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fcacce58b455aeb9ef02628449244ec", 4611686018427387904L)) {
            return (InertialLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fcacce58b455aeb9ef02628449244ec");
        }
        if (!sensorCore.isStarted()) {
            return passiveGpsLocProvider.getInertLocationByGps();
        }
        InertialLocation ret = new InertialLocation();
        // The native call fills ret in place; its boolean result is kept until the end so that the
        // error flags and height are set first.
        boolean nativeCallLocation = NativeStub.getLocation(ret);
        // Copies the shared error state onto the result so that the caller can read the reason
        // code from the returned location.
        if (ErrorProvider.isExceptionHappend()) {
            ret.setExceptionHappend(true);
            ret.setExceptionReason(ErrorProvider.getReasonCode());
        }
        // A height of exactly 0 is treated as missing and replaced by the barometer altitude; a
        // genuine reading of 0 is replaced the same way.
        if (ret.getHeight() == 0) {
            ret.setHeight(Barometers.getAltitude());
        }
        if (nativeCallLocation) {
            return ret;
        }
        // A failed native call yields null even when an exception reason was already recorded on
        // ret.
        return null;
    }

    /**
     * Delegates to the core.
     */
    public boolean isCoreSensorAvailable() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4371f7dcaf332c52e4534bacacb4e4ab", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4371f7dcaf332c52e4534bacacb4e4ab")).booleanValue() : sensorCore.isCoreSensorAvailable();
    }

    /**
     * Static, read straight from the native stub without needing an instance.
     */
    public static int getNativeSoVersion() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "43c802d75a1544612ad2789707036fd0", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "43c802d75a1544612ad2789707036fd0")).intValue() : NativeStub.getVersion();
    }

    /**
     * Forwarded unchanged to the core.
     */
    public void setMockMode(boolean isInMockMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isInMockMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d57d6daa4aa3f3f4515c1942c0d334b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isInMockMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d57d6daa4aa3f3f4515c1942c0d334b1");
        } else {
            sensorCore.setMockMode(isInMockMode);
        }
    }

    /**
     * Lets the caller pin the native start time; the no-argument overload passes the current
     * elapsed-realtime seconds here.
     */
    public boolean initNativeEngine(double startTimeInSecond) {
        if (PatchProxy.isSupport(new Object[]{new Double(startTimeInSecond)}, this, changeQuickRedirect, false, "cdbf13384ed5c838874fade2626d4743", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Double(startTimeInSecond)}, this, changeQuickRedirect, false, "cdbf13384ed5c838874fade2626d4743")).booleanValue();
        } else {
            return sensorCore.initNativeEngine(startTimeInSecond);
        }
    }

    /**
     * Resets the native engine directly, bypassing the core, so no Engine instance is needed; the
     * start time is the current elapsed-realtime seconds.
     */
    public static boolean reset() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b75300591b5392e11ba7deb7f8b14a8c", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b75300591b5392e11ba7deb7f8b14a8c")).booleanValue() : NativeStub.resetEngine(getCurrentTimeInSecond());
    }

    /**
     * Same as reset(), but the caller supplies the start time in seconds.
     */
    public static boolean reset(double startTimeInSecond) {
        return PatchProxy.isSupport(new Object[]{new Double(startTimeInSecond)}, null, changeQuickRedirect, true, "12970e69a21cbe9aded69a254821c7f8", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Double(startTimeInSecond)}, null, changeQuickRedirect, true, "12970e69a21cbe9aded69a254821c7f8")).booleanValue() : NativeStub.resetEngine(startTimeInSecond);
    }

    /**
     * Returns the core's consumer object unchanged.
     */
    public SensorDataConsumer getSensorDataConsumer() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c56e3c53070973e06b0ced5337303963", 4611686018427387904L) ? (SensorDataConsumer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c56e3c53070973e06b0ced5337303963") : sensorCore.getSensorDataConsumer();
    }

    /**
     * Elapsed realtime since boot, in seconds with a millisecond fraction; for example, 123456 ms
     * gives 123.456. Wall-clock changes do not move it.
     */
    private static double getCurrentTimeInSecond() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5d1f32922a1f5c06c836f58bc2db93cc", 4611686018427387904L) ? ((Double) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5d1f32922a1f5c06c836f58bc2db93cc")).doubleValue() : ((double) SystemClock.elapsedRealtime()) / 1000.0d;
    }

    /**
     * Unlike the other start overload, this one takes the start time from the caller, does not
     * log, and holds this instance's lock for the call.
     */
    public synchronized boolean start(double startTime, Location startloc, double heading, double cep, double speed) {
        if (PatchProxy.isSupport(new Object[]{new Double(startTime), startloc, new Double(heading), new Double(cep), new Double(speed)}, this, changeQuickRedirect, false, "cb249fe8b52359635b792ee56be59a2c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Double(startTime), startloc, new Double(heading), new Double(cep), new Double(speed)}, this, changeQuickRedirect, false, "cb249fe8b52359635b792ee56be59a2c")).booleanValue();
        }
        return sensorCore.start(startTime, new InertialLocation(startloc, heading, cep, speed));
    }
}

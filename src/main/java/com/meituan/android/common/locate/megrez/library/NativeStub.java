/*
 * Gates a native inertial engine. Each public wrapper calls its native method only after
 * setLoaded(true), and otherwise returns false, -1, -1.0 or null, or does nothing. Nothing here
 * loads the library, so the caller must set the flag once loading has succeeded.
 * getRotatedSensorData hands a fresh RotatedSensorData to native code and returns it only when the
 * native call reports success.
 */
package com.meituan.android.common.locate.megrez.library;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.model.RotatedSensorData;
import com.meituan.android.common.locate.megrez.library.utils.DebugLogger;

public class NativeStub {
    /**
     * Starts false, so every wrapper stays inert until setLoaded(true) is called.
     */
    private static boolean loaded = false;

    public static void setLoaded(boolean loaded) {
        NativeStub.loaded = loaded;
    }

    private static native boolean nativeInitialEngine(double x, double y, int[] levelnconf, double[] threshold);

    private static native void nativeInitNative();

    private static native double nativeGetDistance();

    private static native boolean nativeResetEngine(double d);

    private static native boolean nativeSetLocation(double d, InertialLocation observation);

    private static native boolean nativeSendInertialData(double[] acceData, int[] pathStatus, Object[] stateType, int floor);

    private static native boolean nativeGetLocation(InertialLocation observation);

    private static native int nativeGetVersion();

    private static native boolean nativeGetRotatedSensorDataTest(RotatedSensorData data);

    private static native void nativeDestroy();


    /**
     * nativeInitNative runs before nativeInitialEngine on every call, and only the second call's
     * result is returned.
     */
    public static boolean initEngine(double x, double y, int[] routeInfo, double[] threshold) {
        if (!loaded) {
            return false;
        }

        nativeInitNative();
        return nativeInitialEngine(x, y, routeInfo, threshold);
    }

    /**
     * Returns -1.0 both when not loaded and when the native side reports -1.0, so callers cannot
     * tell these cases apart.
     */
    public static double getDistance() {
        if (!loaded) {
            return -1.0;
        }

        double res = nativeGetDistance();
        if (res == -1.0) {
            return -1.0;
        } else {
            return res;
        }
    }

    public static boolean resetEngine(double init_bearing) {
        if (!loaded) {
            return false;
        }

        return nativeResetEngine(init_bearing);
    }


    public static boolean setLocation(double init_bearing, InertialLocation location) {
        if (!loaded) {
            return false;
        }

        return nativeSetLocation(init_bearing, location);
    }


    public static boolean sendInertialData(double[] rawAcceDate, int[] pathStatus, Object[] stateType, int floor) {
        if (!loaded) {
            return false;
        }

        return nativeSendInertialData(rawAcceDate, pathStatus, stateType, floor);
    }

    public static boolean getLocation(InertialLocation location) {

        if (!loaded) {

            return false;
        }


        return nativeGetLocation(location);
    }


    /**
     * Catching Throwable also covers link errors such as UnsatisfiedLinkError when the native
     * symbol is absent, which yields the same -1 as the not-loaded case.
     */
    public static int getVersion() {

        if (!loaded) {
            return -1;
        }

        try {
            return nativeGetVersion();
        } catch (Throwable e) {
            // the native library may not provide this method
        }

        return -1;
    }


    public static RotatedSensorData getRotatedSensorData() {

        if (!loaded) {
            return null;
        }

        // A new object is allocated per call and returned only when the native call reports true;
        // a false result or any Throwable yields null.
        RotatedSensorData rotatedSensorData = new RotatedSensorData();
        try {
            if (nativeGetRotatedSensorDataTest(rotatedSensorData)) {
                return rotatedSensorData;
            } else {
                DebugLogger.log("getRotatedSensorDataTest null");
            }
        } catch (Throwable e) {
            // native failure: report no data
        }

        return null;
    }

    /**
     * loaded is left unchanged here, so later wrapper calls still reach native code.
     */
    public static void destroy() {

        if (!loaded) {
            return;
        }

        nativeDestroy();
    }
}

/*
 * Loads the native navigation engine library and declares the JNI entry points of the locate
 * engine. loadNaviSo first tries a dynamically delivered library through DynLoader. When that
 * library is not available, it requests a download and, as with any other failed dynamic load,
 * falls back to the library bundled in the package, reporting each step as a Logger metric. A
 * single observer, set and read under the class monitor, receives log strings through
 * onLogCallback. The native setters pass sensor, position and configuration data to the engine,
 * and they resolve only once a library providing them has been loaded.
 */
package com.meituan.sankuai.map.navi.naviengine;

import android.content.Context;
import android.support.annotation.Keep;

import com.meituan.android.loader.DynDownloadCallback;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.DynParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.map.navi.naviengine.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@Keep
public class LocateEngineJni {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly at class initialization and returned by getInstance. Every other member is
     * static, so the instance carries no state.
     */
    private static LocateEngineJni _instance = new LocateEngineJni();
    private final static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Written and read only inside synchronized blocks on LocateEngineJni.class, so a replacement
     * and a callback never interleave.
     */
    private static LocateModeObserver mModeObserver;
    private static final String DYN_NAVI_ENGINE_SO_NAME = "naviengine";     //动态下载版本 locateengine so库
    private static final String BACKUP_NAVI_ENGINE_SO_NAME = "naviengine2"; //主包的兜底版本 locateengine so库
    /**
     * Created on the first download request and reused by later ones, so each later toggleDownload
     * call gets the same callback object.
     */
    private static DynDownloadCallback downloadCallBack;

    @Keep
    public static LocateEngineJni getInstance() {
        return _instance;
    }

    @Keep
    public static boolean loadNaviSo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "445e4cb55edc9190e3feb22a5ee67e88", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "445e4cb55edc9190e3feb22a5ee67e88");
        }

        if (!loadFromRemote(context)) {
            // Throwable is caught because a failed System.loadLibrary throws UnsatisfiedLinkError,
            // an Error that catch Exception would miss.
            try {
                System.loadLibrary(BACKUP_NAVI_ENGINE_SO_NAME);
                Logger.report("mt_navi_systemLoadSOResult", 1F);
                return true;
            } catch (Throwable throwable) {
                Logger.report("mt_navi_systemLoadSOResult", 0F);
                return false;
            }
        }
        return true;
    }

    /**
     * 尝试加载动态下载的 so，不可用时触发下载
     *
     * @param context
     * @return 加载成功返回true，否则返回false
     */
    private static boolean loadFromRemote(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3b7a5ab8b8b89268027dd4d4e60a0b9b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3b7a5ab8b8b89268027dd4d4e60a0b9b");
        }

        // Three outcomes: available and loaded gives true; available but not loaded falls through
        // to false; not available starts a download and returns false at once.
        try {
            if (DynLoader.available(context, DYN_NAVI_ENGINE_SO_NAME, 1)) {
                Logger.report("mt_navi_isDynSOAvailable", 1F);
                if (DynLoader.load(DYN_NAVI_ENGINE_SO_NAME)) {
                    Logger.report("mt_navi_isDynSOLoaded", 1F);
                    return true;
                } else {
                    Logger.report("mt_navi_isDynSOLoaded", 0F);
                }
            } else {
                Logger.report("mt_navi_isDynSOAvailable", 0F);
                // The download request names only the dynamic library.
                List<String> paramSoList = new ArrayList<>();
                paramSoList.add(DYN_NAVI_ENGINE_SO_NAME);
                // startTime is captured here for the duration metrics reported by the callbacks.
                final long startTime = System.currentTimeMillis();
                DynParams dynParam = new DynParams.Builder().setSoList(paramSoList).build();
                if (downloadCallBack == null) {
                    downloadCallBack = new DynDownloadCallback() {
                        @Override
                        public void onDynDownloadSuccess() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb1453a5fdf423ab18f3a5af1266d7f8", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb1453a5fdf423ab18f3a5af1266d7f8");
                                return;
                            }
                            HashMap<String, String> labels = new HashMap<>();
                            labels.put("res", "1");
                            // Reports elapsed milliseconds with label res=1; the failure branch
                            // reports the same metric with res=0.
                            Logger.report("mt_navi_dynDownloadSOResult", System.currentTimeMillis() - startTime, labels, "");
                        }

                        @Override
                        public void onDynDownloadFailure() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e3b4256cd88c9b5fe5a3336a5adb608", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e3b4256cd88c9b5fe5a3336a5adb608");
                                return;
                            }
                            HashMap<String, String> labels = new HashMap<>();
                            labels.put("res", "0");
                            Logger.report("mt_navi_dynDownloadSOResult", System.currentTimeMillis() - startTime, labels, "");

                        }
                    };
                }

                // Neither callback loads the library, so a completed download is picked up only by
                // a later loadNaviSo call. This call returns false and the bundled library is
                // used.
                DynLoader.toggleDownload(downloadCallBack, dynParam, true);
                return false;
            }
        } catch (Throwable t) {
            // Any exception or error in the dynamic path is logged and turned into false, which
            // sends the caller to the bundled library.
            Logger.e("NaviDynLoader", "tbt_engine  loadNaviSo  Exception == ", t);
        }
        return false;
    }

    @Keep
    public static void setLocateModeObserver(LocateModeObserver observer) {
        if (PatchProxy.isSupport(new Object[]{observer}, null, changeQuickRedirect, true, "7ea50a5e3af9ce5e853290fbff449b4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{observer}, null, changeQuickRedirect, true, "7ea50a5e3af9ce5e853290fbff449b4e");
            return;
        }
        // Passing null clears the observer, after which onLogCallback drops log strings.
        synchronized (LocateEngineJni.class) {
            mModeObserver = observer;
        }
    }

    @Keep
    public static void onLogCallback(String log) {
        if (PatchProxy.isSupport(new Object[]{log}, null, changeQuickRedirect, true, "d5e5819a73a84b00298654346caa68cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{log}, null, changeQuickRedirect, true, "d5e5819a73a84b00298654346caa68cf");
            return;
        }
        // The observer is called while the class monitor is held, so a slow observer delays
        // setLocateModeObserver and other log callbacks until it returns.
        synchronized (LocateEngineJni.class) {
            if (mModeObserver != null) {
                mModeObserver.onLogCallback(log);
            }
        }
    }

    @Keep
    public static native void SetAccelerometerData4LogMode(float acc_X, float acc_Y, float acc_Z, float deviceAngularX, float deviceAngularY, float deviceAngularZ, int status, int accuracy, long timestamp, long systemClockTime);

    @Keep
    public static native void SetBarometerData4LogMode(float pressure, long timestamp, long systemClockTime);

    @Keep
    public static native void SetCloudSwitch4LogMode(String json);

    @Keep
    public static native void SetEulerAngleData4LogMode(float azimuth, float pitch, float roll, int status, int accuracy, long timestamp, long systemClockTime);

    /**
     * The per-satellite arrays are passed as separate parameters next to svCount, and nothing on
     * the Java side checks their lengths against it.
     */
    @Keep
    public static native void SetGPGSVData4LogMode(int svCount, float[] elevation, float[] azimuth, float[] noise, int[] prn, float[] estimatedSnr, int[] constellationType, boolean[] usedInFix, long timestamp, long systemClockTime);

    @Keep
    public static native void SetGravityData4LogMode(float x, float y, float z, long timestamp, long systemClockTime);

    @Keep
    public static native void SetGyroData4LogMode(float acc_X, float acc_Y, float acc_Z, float biasX, float biasY, float biasZ, int status, int accuracy, long timestamp, long systemClockTime);

    @Keep
    public static native void SetLocateEngineMode(int type);

    @Keep
    public static native void SetMagnetometerData4LogMode(float rm_X, float rm_Y, float rm_Z, float rm_i, float rm_j, float rm_k, int status, int accuracy, long timestamp, long systemClockTime);

    @Keep
    public static native void SetNetworkStateAndFilePath4LogMode(String pPath, boolean isNetworkOk);

    @Keep
    public static native void SetNmeaData4LogMode(String nmeaArray, long timestamp, long systemClockTime);

    @Keep
    public static native void SetPosData4LogMode(int type, boolean available, double altitude, double latitude, float accuracy, float bearing, double vel, int sv,
                                                 long time, float direction_acc, float vel_acc, float altitude_acc, float verticalAccuracyMeters, int status, long rawTime, long accumulatedDeltaRangeTimeNanos, int accumulatedDeltaRangeState, boolean isMock);

    @Keep
    public static native void SetRotationData4LogMode(float[] rotation, long time, long systemClockTime);

    @Keep
    public static native void SetString(int key, String value);

    @Keep
    public static native void SetThermoData4LogMode(float value, long timestamp, long systemClockTime);

}

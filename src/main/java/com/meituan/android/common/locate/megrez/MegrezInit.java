package com.meituan.android.common.locate.megrez;

import android.content.Context;

import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LogUtils;

/**
 * Sets up the inertial engine once: reads the switch and starts SensorAPI on the locate SDK's
 * background looper. A device without the sensors or without the native library leaves the
 * engine off.
 */
public class MegrezInit {
    private static volatile boolean tried;

    public static synchronized boolean ensureInit(Context context) {
        if (SensorAPI.isInitialized()) {
            return true;
        }
        if (context == null || tried) {
            return false;
        }
        tried = true;
        MegrezSwitch.load(context);
        try {
            return SensorAPI.init(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    FakeMainThread.getInstance().getLooper());
        } catch (SensorAPI.UnsupportedHardwareException e) {
            LogUtils.d("MegrezInit unsupported hardware");
        } catch (SensorAPI.SoNotReadyException e) {
            LogUtils.d("MegrezInit " + e.getMessage());
        } catch (Throwable t) {
            LogUtils.log(MegrezInit.class, t);
        }
        return false;
    }

    /** Lets a later ensureInit try again (e.g. after the native library was loaded). */
    public static synchronized void reset() {
        tried = false;
    }
}

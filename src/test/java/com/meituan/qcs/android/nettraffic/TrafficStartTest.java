package com.meituan.qcs.android.nettraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.meituan.qcs.android.nettraffic.bean.TrafficEntity;
import com.meituan.qcs.android.nettraffic.core.TrafficMonitor;
import com.meituan.qcs.android.nettraffic.core.strategy.NetworkTypeChange;
import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** The app's start begins traffic sampling; a move to Wi-Fi schedules a sample, a loss of network none; the manifest receiver hears the change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class TrafficStartTest {

    @Test
    public void appStartSamplesTrafficOnNetworkChanges() throws Exception {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        PrivacyUtils.setAgreed(true);
        app.initMainProcessFull();
        Field field = TrafficManager.class.getDeclaredField("monitor");
        field.setAccessible(true);
        TrafficMonitor monitor = (TrafficMonitor) field.get(TrafficManager.getInstance());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(samplePending(monitor));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(samplePending(monitor));

        boolean declared = false;
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0)) {
            declared |= NetworkTypeChange.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(declared);
    }

    @Test
    public void recordedTrafficAddsUpPerInterface() {
        TrafficManager manager = TrafficManager.getInstance();
        manager.clear();
        manager.record(new TrafficEntity(100, 20, "api"));
        manager.record(new TrafficEntity(50, 5, "api"));
        assertEquals(150, manager.getTotal("api").rxBytes);
        assertEquals(25, manager.getTotal("api").txBytes);
        assertEquals(0, manager.getTotal("uid").total());
    }

    /** Whether the monitor's sample waits on the main thread. */
    private static boolean samplePending(TrafficMonitor monitor) throws Exception {
        Field handler = TrafficMonitor.class.getDeclaredField("handler");
        Field task = TrafficMonitor.class.getDeclaredField("sampleTask");
        handler.setAccessible(true);
        task.setAccessible(true);
        return ((android.os.Handler) handler.get(monitor)).hasCallbacks((Runnable) task.get(monitor));
    }
}

package com.meituan.qcs.android.nettraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.qcs.android.nettraffic.bean.TrafficEntity;
import com.meituan.qcs.android.nettraffic.core.TrafficMonitor;
import com.meituan.qcs.android.nettraffic.core.strategy.NetworkTypeChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTypeChangeTest {

    @Test
    public void wifiChangeSchedulesSampleButNoNetworkDoesNot() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TrafficMonitor monitor = new TrafficMonitor(context);
        monitor.start(new NetworkTypeChange());

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(monitor.hasPendingSample());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(monitor.hasPendingSample());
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
}

package com.meituan.qcs.r.android.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetLocationCollectorTest {

    @Test
    public void everyFinishedWifiScanIsEmittedWhileStarted() {
        Application app = RuntimeEnvironment.getApplication();
        NetLocationCollector collector = new NetLocationCollector();
        List<Boolean> scans = new ArrayList<>();
        collector.getWifiScanObservable().subscribe(scans::add);

        collector.start(app);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(2, scans.size());

        collector.stop(app);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(2, scans.size());
    }
}

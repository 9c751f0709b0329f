package com.meituan.crtmp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.Context;

import com.meituan.rtmp.base.report.EventReporter;
import com.meituan.rtmp.base.report.ReportCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetStateReceiverTest {

    @Test
    public void networkChangesReachListenerAndReport() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> seen = new ArrayList<>();
        EventReporter.setCallback(new ReportCallback() {
            @Override
            public void onReport(int code, int a, int b, int c, int d) {
            }

            @Override
            public void onReport(String key, String value) {
                seen.add(key + ":" + value);
            }
        });
        NetStateReceiver.register(app, new NetworkStateListener() {
            @Override
            public void onNetworkConnected() {
                seen.add("up");
            }

            @Override
            public void onNetworkDisconnected() {
                seen.add("down");
            }
        });
        app.sendBroadcast(new Intent(NetStateReceiver.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(NetStateReceiver.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NetStateReceiver.unregister(app);
        assertEquals("[network:connect, up, network:disconnect, down]", seen.toString());
    }
}

package com.meituan.qcs.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.net.ConnectivityManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnRoadServiceTest {

    private Notification start(ServiceController<OnRoadService> controller, int expectedId) {
        controller.startCommand(0, 1);
        assertEquals(expectedId, shadowOf(controller.get()).getLastForegroundNotificationId());
        return shadowOf(controller.get()).getLastForegroundNotification();
    }

    @Test
    public void foregroundNotificationFollowsTheDriverState() {
        // the build declares LauncherSplashRouter in META-INF/services; the test class path has no resources
        com.meituan.qcs.magnet.MagnetManager.register(com.meituan.qcs.r.module.splash.api.SplashRouter.class, new LauncherSplashRouter());
        com.meituan.qcs.magnet.MagnetManager.register(OnRoadServiceConfig.class, new DefaultOnRoadServiceConfig());
        ServiceController<OnRoadService> controller = Robolectric.buildService(OnRoadService.class).create();

        Notification idle = start(controller, 17);
        assertNotNull(idle.contentIntent);
        assertEquals(com.meituan.qcs.r.android.R.drawable.ic_launcher, idle.getSmallIcon().getResId());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Notification reconnect = start(controller, 19);
        assertEquals("已掉线 重连中", shadowOf(reconnect).getContentText().toString());
        controller.destroy();
    }
}

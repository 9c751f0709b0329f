package com.meituan.qcs.driver.service;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * From the launcher: the work-status service's notification follows the driver who signed in:
 * listening at work, idle off work, reconnecting without a network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OnRoadServiceTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private Notification start(ServiceController<OnRoadService> controller, int expectedId) {
        controller.startCommand(0, 1);
        assertEquals(expectedId, shadowOf(controller.get()).getLastForegroundNotificationId());
        return shadowOf(controller.get()).getLastForegroundNotification();
    }

    @Test
    public void foregroundNotificationFollowsTheDriverState() throws Exception {
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900007878");
        ServiceController<OnRoadService> controller = Robolectric.buildService(OnRoadService.class).create();
        Notification idle = start(controller, 17);
        assertNotNull(idle.contentIntent);
        assertEquals(R.drawable.ic_launcher, idle.getSmallIcon().getResId());

        home.findViewById(R.id.btn_switch_work_status).performClick();
        View workOff = home.findViewById(R.id.btn_work_off);
        await(() -> workOff.getVisibility() == View.VISIBLE);
        Notification listening = start(controller, 16);
        assertEquals("听单中 订单马上就来", shadowOf(listening).getContentText().toString());

        workOff.performClick();
        await(() -> workOff.getVisibility() != View.VISIBLE);
        start(controller, 17);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Notification reconnect = start(controller, 19);
        assertEquals("已掉线 重连中", shadowOf(reconnect).getContentText().toString());
        controller.destroy();
    }
}

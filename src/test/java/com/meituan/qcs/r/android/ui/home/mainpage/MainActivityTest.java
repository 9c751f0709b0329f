package com.meituan.qcs.r.android.ui.home.mainpage;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher a signed-in driver's home opens with the workbench; the driver goes to work and ends work. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void driverGoesToWorkAndOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BackendStore.Driver driver = DriverTestSupport.signIn(7, "token-main");

        // Agreeing on the splash runs the app's full start, as the agreement dialog does.
        com.meituan.qcs.r.module.splash.utils.PrivacyUtils.setAgreed(true);
        ((com.meituan.qcs.rider.android.MApplication) app).initMainProcessFull();
        android.app.Activity splash = Robolectric.buildActivity(com.meituan.qcs.r.android.ui.splash.SplashActivity.class).setup().get();
        android.content.Intent next = null;
        for (int i = 0; i < 20 && (next == null || next.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity page = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> page.findViewById(R.id.btn_switch_work_status) != null
                && page.findViewById(R.id.btn_switch_work_status).isShown());
        View goToWork = page.findViewById(R.id.btn_switch_work_status);
        assertNotNull(goToWork);
        goToWork.performClick();
        await(() -> driver.workStatus == BackendStore.WORK_ON);
        assertEquals(BackendStore.WORK_ON, driver.workStatus);

        await(() -> page.findViewById(R.id.btn_work_off) != null && page.findViewById(R.id.btn_work_off).isShown());
        page.findViewById(R.id.btn_work_off).performClick();
        await(() -> driver.workStatus == BackendStore.WORK_OFF);
        assertEquals(BackendStore.WORK_OFF, driver.workStatus);
        assertTrue(!page.isFinishing());
    }
}

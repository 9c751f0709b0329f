package com.meituan.qcs.r.android.ui.home.worksetting;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work settings: picking the assign mode saves it at the backend; "complete" closes the page. */
@RunWith(RobolectricTestRunner.class)
public class WorkSettingActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void assignModeIsSaved() throws Exception {
        DriverBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.id = 9;
        user.token = "token-setting";
        UserCenter.getInstance(app).setUser(user);
        BackendStore.Driver driver = DriverBackend.get().store().driverFor("token-setting");
        assertEquals("GRAB", driver.dispatchType);

        Activity page = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
        View assign = page.findViewById(R.id.btn_assign_mode);
        await(() -> assign.isShown());
        assign.performClick();
        await(() -> "ASSIGN".equals(driver.dispatchType));
        assertEquals("ASSIGN", driver.dispatchType);

        page.findViewById(R.id.btn_complete).performClick();
        assertTrue(page.isFinishing());
    }
}

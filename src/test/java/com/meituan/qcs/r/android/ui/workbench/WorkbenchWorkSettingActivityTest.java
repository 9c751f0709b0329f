package com.meituan.qcs.r.android.ui.workbench;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Workbench work setting (intermediate copy): choosing assign mode and completing submits the mode
 * to the backend and closes the page with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchWorkSettingActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void assignModeIsSubmittedOnComplete() throws Exception {
        DriverBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.id = 19;
        user.token = "token-workbench-setting";
        UserCenter.getInstance(app).setUser(user);
        BackendStore.Driver driver = DriverBackend.get().store().driverFor("token-workbench-setting");
        assertEquals("GRAB", driver.dispatchType);

        WorkSettingActivity page = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
        View complete = page.findViewById(R.id.btn_complete);
        assertFalse(complete.isEnabled());

        page.onClick(page.findViewById(R.id.btn_assign_mode));
        assertTrue(complete.isEnabled());
        page.onClick(complete);
        await(page::isFinishing);

        assertEquals("ASSIGN", driver.dispatchType);
        assertTrue(page.isFinishing());
        assertEquals(-1, shadowOf(page).getResultCode());
    }
}

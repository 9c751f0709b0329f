package com.meituan.qcs.r.android.ui.home;

import android.app.Application;
import android.os.Looper;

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

/**
 * Older work settings (ui.home copy): a picked dispatch mode is submitted on complete, and the
 * page closes with RESULT_OK once the saving dialog is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderWorkSettingActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void pickedModeIsSavedAndPageCloses() throws Exception {
        DriverBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.id = 23;
        user.token = "token-home-work-setting";
        UserCenter.getInstance(app).setUser(user);
        BackendStore.Driver driver = DriverBackend.get().store().driverFor("token-home-work-setting");
        assertEquals("GRAB", driver.dispatchType);

        WorkSettingActivity page = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
        page.onClick(page.findViewById(R.id.btn_assign_mode));
        page.onClick(page.findViewById(R.id.btn_complete));
        await(page::isFinishing);

        assertEquals("ASSIGN", driver.dispatchType);
        assertTrue(page.isFinishing());
        assertEquals(-1, shadowOf(page).getResultCode());
    }
}

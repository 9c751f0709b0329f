package com.meituan.qcs.r.android.ui.home;

import android.app.Application;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Older work settings (ui.home copy): a picked dispatch mode is submitted on complete, and the
 * page closes with RESULT_OK once the saving dialog is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderWorkSettingActivityTest {

    @Test
    public void pickedModeIsSavedAndPageCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStore.Driver driver = DriverTestSupport.signIn(23, "token-home-work-setting");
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

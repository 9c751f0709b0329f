package com.meituan.qcs.r.android.ui.workbench;

import android.app.Application;
import android.view.View;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Workbench work setting (intermediate copy): choosing assign mode and completing submits the mode
 * to the backend and closes the page with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchWorkSettingActivityTest {

    @Test
    public void assignModeIsSubmittedOnComplete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStore.Driver driver = DriverTestSupport.signIn(19, "token-workbench-setting");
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

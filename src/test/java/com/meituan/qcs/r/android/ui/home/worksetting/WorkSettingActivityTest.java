package com.meituan.qcs.r.android.ui.home.worksetting;

import android.app.Activity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work settings: picking the assign mode saves it at the backend; "complete" closes the page. */
@RunWith(RobolectricTestRunner.class)
public class WorkSettingActivityTest {

    @Test
    public void assignModeIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStore.Driver driver = DriverTestSupport.signIn(9, "token-setting");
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

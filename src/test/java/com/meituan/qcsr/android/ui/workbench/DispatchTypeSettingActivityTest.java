package com.meituan.qcsr.android.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.session.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Choosing the dispatch mode: the chosen mode is saved to the server and the screen closes with
 * RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DispatchTypeSettingActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    public void assignModeIsSavedAndReturnsOk() throws Exception {
        UserSession.getInstance().setDispatchType("GRAB");
        backend.answer("v2/driver/setDispatchType", null);
        DispatchTypeSettingActivity activity = Robolectric.buildActivity(DispatchTypeSettingActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.btn_complete).isEnabled());

        activity.findViewById(R.id.btn_assign_mode).performClick();
        activity.findViewById(R.id.btn_complete).performClick();
        TestUtil.awaitMain(activity::isFinishing);

        assertEquals("ASSIGN", backend.last("v2/driver/setDispatchType").params.get("dispatchType"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ASSIGN", UserSession.getInstance().getDispatchType());
    }
}

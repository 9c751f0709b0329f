package com.meituan.qcsr.android.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.session.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

/**
 * The workbench against the backend stand-in: once a GPS fix arrives it shows the driver's figures
 * (online time in minutes among them), and its switch puts the driver to work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WorkbenchFragmentTest {

    @Rule
    public StandInBackendRule backend = new StandInBackendRule();

    @Test
    public void fixShowsFiguresAndSwitchGoesToWork() throws Exception {
        backend.driver.onlineMillis = TimeUnit.MINUTES.toMillis(95);
        UserSession.getInstance().setToken("app-token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        backend.sendFix(39.9, 116.4);
        TextView online = activity.findViewById(R.id.tv_online_time);
        Button workSwitch = activity.findViewById(R.id.btn_work_switch);
        TestUtil.awaitMain(() -> "在线95分钟".equals(online.getText().toString()) && workSwitch.isEnabled());

        assertEquals("在线95分钟", online.getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof WorkbenchFragment);
        assertEquals("已接单0单", ((TextView) activity.findViewById(R.id.tv_received_order_num)).getText().toString());

        workSwitch.performClick();
        TestUtil.awaitMain(() -> backend.driver.workStatus == BackendStore.WORK_ON);
        assertEquals(BackendStore.WORK_ON, backend.driver.workStatus);
        assertEquals(39.9, backend.driver.latitude, 1e-9);
    }
}

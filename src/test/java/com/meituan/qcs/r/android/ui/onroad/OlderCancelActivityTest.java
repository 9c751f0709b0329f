package com.meituan.qcs.r.android.ui.onroad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.workbench.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older cancel page: its back arrow leaves the order as it is; a chosen reason is submitted and
 * the driver is sent back to the workbench.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OlderCancelActivityTest {

    /** The backend is shared by all tests: leave no driver with a running order. */
    @After
    public void resetBackend() {
        DriverBackend.get().reset();
    }

    @Test
    public void chosenReasonCancelsTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String orderId = DriverTestSupport.acceptedOrder(13, "token-cancel-old");
        BackendStore store = DriverBackend.get().store();

        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        CancelActivity.start(trip, 2, orderId, BackendStore.ACCEPTED);
        Intent intent = shadowOf(trip).getNextStartedActivity();
        DriverTestSupport.backArrowCloses(Robolectric.buildActivity(CancelActivity.class, intent).setup().get(), "取消订单");
        assertEquals(BackendStore.ACCEPTED, store.order(orderId).status);
        CancelActivity page = Robolectric.buildActivity(CancelActivity.class, intent).setup().get();
        ViewGroup reasons = page.findViewById(R.id.cancel_reason_group);
        await(() -> reasons.getChildCount() > 0);
        assertTrue(reasons.getChildCount() > 0);

        reasons.getChildAt(0).performClick();
        page.findViewById(R.id.btn_cancel_order).performClick();
        await(page::isFinishing);
        assertEquals(BackendStore.CANCELLED_BY_DRIVER, store.order(orderId).status);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.meituan.qcs.r.android.ui.newonroad.cancelorder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;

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
 * The alternative cancel page loads the reasons; its back arrow leaves the order as it is, and choosing
 * a reason and submitting cancels the order and goes home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelActivityTest {

    @Test
    public void chosenReasonCancelsTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStore.Driver driver = DriverTestSupport.signIn(12, "token-newcancel");
        BackendStore store = DriverBackend.get().store();
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        String orderId = DriverBackend.get().addOrder("West Gate", 39.9, 116.4, "Airport", 40.08, 116.6, "GRAB");
        store.accept(driver, orderId, store.order(orderId).dispatchId);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CancelActivity.start(host, 2, orderId, BackendStore.ACCEPTED);
        Intent open = shadowOf(host).getNextStartedActivity();
        DriverTestSupport.backArrowCloses(Robolectric.buildActivity(CancelActivity.class, open).setup().get(), "取消订单");
        assertEquals(BackendStore.ACCEPTED, store.order(orderId).status);
        CancelActivity page = Robolectric.buildActivity(CancelActivity.class, open).setup().get();
        ViewGroup reasons = page.findViewById(R.id.cancel_reason_group);
        await(() -> reasons.getChildCount() > 0);
        assertTrue(reasons.getChildCount() > 0);

        reasons.getChildAt(0).performClick();
        page.findViewById(R.id.btn_cancel_order).performClick();
        await(page::isFinishing);

        assertEquals(BackendStore.CANCELLED_BY_DRIVER, store.order(orderId).status);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}

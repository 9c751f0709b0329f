package com.meituan.qcs.r.android.ui.onroad;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelActivity;
import com.meituan.qcs.r.android.ui.onroad.fragments.ToolsDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order tools dialog's cancel entry opens the cancel page for the order; choosing a reason and
 * submitting cancels the order at the backend and returns to the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {

    @Test
    public void toolsDialogCancelsTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStore.Driver driver = DriverTestSupport.signIn(8, "token-cancel");
        BackendStore store = DriverBackend.get().store();
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        String orderId = DriverBackend.get().addOrder("West Gate", 39.9, 116.4, "Airport", 40.08, 116.6, "GRAB");
        store.accept(driver, orderId, store.order(orderId).dispatchId);

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderId = orderId;
        orderInfo.orderStatus = BackendStore.ACCEPTED;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ToolsDialogFragment.newInstance(orderInfo, 2).show(host.getSupportFragmentManager(), "tools");
        shadowOf(Looper.getMainLooper()).idle();
        ToolsDialogFragment tools = (ToolsDialogFragment) host.getSupportFragmentManager().findFragmentByTag("tools");
        tools.getView().findViewById(R.id.tv_cancel_order).performClick();

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(CancelActivity.class.getName(), open.getComponent().getClassName());
        CancelActivity page = Robolectric.buildActivity(CancelActivity.class, open).setup().get();
        ViewGroup reasons = page.findViewById(R.id.cancel_reason_group);
        await(() -> reasons.getChildCount() > 0);
        assertTrue(reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        page.findViewById(R.id.btn_cancel_order).performClick();

        await(() -> store.order(orderId).status == BackendStore.CANCELLED_BY_DRIVER);
        assertEquals(BackendStore.CANCELLED_BY_DRIVER, store.order(orderId).status);
        assertEquals(null, driver.runningOrderId);
        Intent home = null;
        for (int i = 0; i < 40 && (home == null || home.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            home = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}

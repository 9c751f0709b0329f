package com.meituan.qcs.r.android.ui.bill;

import android.app.Application;
import android.content.Intent;

import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.workbench.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older bill page: work off sends the driver back to the workbench off work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillDetailActivityTest {

    @Test
    public void workOffGoesBackToTheWorkbenchOffWork() {
        DriverBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        OrderInfo order = new OrderInfo();
        order.orderId = "B1";
        order.orderStatus = 6;
        Intent intent = new Intent(app, BillDetailActivity.class).putExtra("extra_info", order);
        BillDetailActivity page = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();

        page.findViewById(R.id.btn_work_off).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("extra_work_status", true));
        assertTrue(page.isFinishing());
    }
}

package com.meituan.qcs.r.module.dev;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.dev.ui.LbsDevActivity;
import com.meituan.qcs.r.module.dev.ui.MockOrderActivity;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.navigation.NavigationSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Developer screens: made-up location and navigation switches, and the mock order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevToolsTest {

    @Test
    public void mockLocationBecomesTheDriversFixAndSwitchesAreKept() {
        LbsDevActivity page = Robolectric.buildActivity(LbsDevActivity.class).setup().get();
        ((CheckBox) page.findViewById(R.id.cb_enable_simulate_navigation)).setChecked(true);
        assertTrue(NavigationSettings.getInstance().isSimulateEnabled());

        ((CheckBox) page.findViewById(R.id.btn_open_mock_location)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_mock_location_lat)).setText("31.23");
        ((EditText) page.findViewById(R.id.et_mock_location_lng)).setText("121.47");
        ((EditText) page.findViewById(R.id.et_mock_location_acc)).setText("15");
        page.findViewById(R.id.btn_mock_location_commit).performClick();
        QcsLocation fix = LocationManager2.getInstance().getLastLocation();
        assertEquals(31.23, fix.getLatitude(), 1e-6);
        assertEquals(121.47, fix.getLongitude(), 1e-6);
    }

    @Test
    public void mockOrderIsRegisteredAndOpensOnRoad() {
        MockOrderActivity page = Robolectric.buildActivity(MockOrderActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_mock_order)).setText("77");
        page.findViewById(R.id.btn_mock_order).performClick();
        assertEquals("77", GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
        assertEquals("77", GoingOrderManager.getInstance().getCurrentOrderId());
        Intent trip = shadowOf(page).getNextStartedActivity();
        assertEquals("com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity", trip.getComponent().getClassName());
        assertEquals("77", trip.getStringExtra("extra_order_id"));
    }
}

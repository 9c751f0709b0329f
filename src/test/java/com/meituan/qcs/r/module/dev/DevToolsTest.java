package com.meituan.qcs.r.module.dev;

import android.app.Application;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.magnet.MagnetManager;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.dev.ui.LbsDevActivity;
import com.meituan.qcs.r.module.dev.ui.MockOrderActivity;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.navigation.NavigationSettings;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        final List<String> opened = new ArrayList<>();
        MagnetManager.register(IOnRoadRouter.class, new IOnRoadRouter() {
            @Override
            public void startOnRoad(Context context, String orderId) {
                opened.add(orderId);
            }
        });
        try {
            MockOrderActivity page = Robolectric.buildActivity(MockOrderActivity.class).setup().get();
            ((EditText) page.findViewById(R.id.et_mock_order)).setText("77");
            page.findViewById(R.id.btn_mock_order).performClick();
            assertEquals("77", GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING));
            assertEquals("77", GoingOrderManager.getInstance().getCurrentOrderId());
            assertEquals(1, opened.size());
            assertEquals("77", opened.get(0));
        } finally {
            MagnetManager.unregister(IOnRoadRouter.class);
        }
    }
}

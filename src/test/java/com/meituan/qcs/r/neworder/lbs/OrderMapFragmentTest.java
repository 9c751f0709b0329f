package com.meituan.qcs.r.neworder.lbs;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.navi.FactoryNaviSDKSwitcher;
import com.meituan.qcs.android.navi.NaviSdkConfig;
import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;
import com.meituan.qcs.android.navi.tencent.TencentNaviFactory;
import com.meituan.qcs.r.lbs.utils.LbsManager;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.assign.AssignOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order map inside the assigned-order page: the pickup and the driver's distance to it on
 * the guidance card, and a booked order marked on the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderMapFragmentTest {

    @After
    public void tearDown() {
        LbsManager.getInstance().stop();
    }

    @Test
    public void mapShowsPickupDistanceAndMarksBookedOrder() {
        NaviSdkConfig.setNaviSDKSwitcher(new FactoryNaviSDKSwitcher(new TencentNaviFactory(), new NaviViewOptions().setAgreePrivacy(true)));
        QcsLocation fix = new QcsLocation("gps");
        fix.setLatitude(39.900);
        fix.setLongitude(116.400);
        LocationManager2.getInstance().onLocationChanged(fix, null);

        AcceptableOrder order = new AcceptableOrder();
        order.orderId = "map-1";
        order.departure = "North Gate";
        order.destination = "Station";
        order.distance = 1000;
        order.duration = 120;
        order.srcLatitude = 39.909;
        order.srcLongitude = 116.400;
        order.reservationTime = 1700000000000L;
        Intent intent = AssignOrderActivity.createIntent(RuntimeEnvironment.getApplication(), order);
        AssignOrderActivity page = Robolectric.buildActivity(AssignOrderActivity.class, intent).setup().get();

        OrderMapFragment map = OrderMapFragment.newInstance(order);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.assignFlag);
        assertEquals("North Gate", ((TextView) map.getView().findViewById(R.id.neworder_navicard_road_name)).getText().toString());
        // About 1 km north of the driver.
        String distance = ((TextView) map.getView().findViewById(R.id.neworder_navicard_distance_tv)).getText().toString();
        assertTrue(distance, distance.startsWith("1.0"));
        assertTrue(LbsManager.getInstance().isStarted());
    }
}

package com.meituan.qcs.r.module.onroad.ui.detail.orderinfo;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.TravelInfo;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.detail.DetailTracker;
import com.meituan.qcs.r.module.onroad.ui.detail.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The on-road order card shows the order and opens its detail; the detail bar shows the
 * passenger and a call tap dials the protected number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderInfoCardFragmentTest {

    @After
    public void tearDown() {
        GoingOrderManager.getInstance().setCurrentOrderId(null);
        OrderInfoManager.getInstance().removeOrderInfo("card-1");
    }

    @Test
    public void cardShowsOrderAndOpensDetailWhoseCallDialsProtectedNumber() {
        OrderInfo order = new OrderInfo();
        order.orderId = "card-1";
        order.orderStatus = 3;
        order.passengerPhone = "13812345678";
        order.virtualPhone = "17000001111";
        order.customerStar = "4.9";
        order.travelInfo = new TravelInfo();
        order.travelInfo.departure = "North Gate";
        order.travelInfo.destination = "Station";
        OrderInfoManager.getInstance().putOrderInfo(order);
        GoingOrderManager.getInstance().setCurrentOrderId("card-1");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderInfoCardFragment card = OrderInfoCardFragment.newInstance(order);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        assertEquals("North Gate", ((TextView) card.getView().findViewById(R.id.tv_departure)).getText().toString());
        assertEquals("Station", ((TextView) card.getView().findViewById(R.id.tv_destination)).getText().toString());
        assertEquals(host.getString(R.string.on_road_tel_format, "5678"),
                ((TextView) card.getView().findViewById(R.id.tv_customer_tel_no)).getText().toString());

        card.getView().findViewById(R.id.view_address_container).performClick();
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(OnRoadOrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        OnRoadOrderDetailActivity detail = Robolectric.buildActivity(OnRoadOrderDetailActivity.class, detailIntent).setup().get();
        assertEquals(host.getString(R.string.on_road_tel_format, "138 1234 5678"),
                ((TextView) detail.findViewById(R.id.tv_customer_tel_no)).getText().toString());
        assertEquals("4.9", ((TextView) detail.findViewById(R.id.tv_evaluation_score)).getText().toString());
        detail.findViewById(R.id.btn_contact_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17000001111", dial.getDataString());
        assertTrue(DetailTracker.getInstance().getEvents().contains("call_passenger"));
    }
}

package com.meituan.qcsr.android.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.ui.onroad.OnRoadActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trip history: a page of orders grouped by day is loaded, a tap opens the order's detail, which
 * loads the order from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HistoryOrderActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    public void historyPageOpensOrderDetail() throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("orderId", "o-3");
        order.put("time", "09:10");
        order.put("departure", "West Gate");
        order.put("destination", "Airport");
        order.put("status", 8);
        order.put("money", "61.00");
        Map<String, Object> day = new HashMap<>();
        day.put("date", "2026-12-13");
        day.put("historyOrderList", Collections.singletonList(order));
        Map<String, Object> page = new HashMap<>();
        page.put("total", 1);
        page.put("dayVOList", Collections.singletonList(day));
        backend.answer("v1/order/getOrderHistory", page);

        HistoryOrderActivity activity = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(android.R.id.list);
        TestUtil.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("1", backend.last("v1/order/getOrderHistory").params.get("pageIndex"));
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        holder.itemView.performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        backend.answer("v1/order/getOrderDetail", OnRoadActivityTest.orderInfo("o-3", 8));
        HistoryOrderDetailActivity detailActivity = Robolectric.buildActivity(HistoryOrderDetailActivity.class, detail).setup().get();
        TestUtil.awaitMain(() -> "West Gate".contentEquals(((TextView) detailActivity.findViewById(R.id.start_location_tv)).getText()));
        assertEquals("West Gate", ((TextView) detailActivity.findViewById(R.id.start_location_tv)).getText().toString());
        assertEquals("o-3", backend.last("v1/order/getOrderDetail").params.get("orderId"));
    }
}

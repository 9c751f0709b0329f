package com.meituan.qcs.r.module.onroad;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.qcs.magnet.MagnetManager;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter;
import com.meituan.qcs.r.module.onroad.ui.detail.tool.OnRoadToolsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The on-road tools offer only what the config and the order status allow: cancel in a cancelable
 * status, the exception report page of the order, no destination change before the passenger is
 * on board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnRoadToolsFragmentTest {

    @After
    public void tearDown() {
        MagnetManager.unregister(ICancelOrderRouter.class);
        OnRoadManager.getInstance().init(null, null, null);
    }

    @Test
    public void toolsFollowConfigAndStatus() {
        final List<String> opened = new ArrayList<>();
        MagnetManager.register(ICancelOrderRouter.class, new ICancelOrderRouter() {
            @Override
            public void startCancelOrder(Activity activity, int source, String orderId) {
                opened.add("cancel:" + orderId);
            }
        });
        OnRoadManager.getInstance().init(null, new OnRoadModule.OnRoadConfig() {
            @Override
            public boolean isExceptionReportEnabled() {
                return true;
            }

            @Override
            public int[] getCancelableStatuses() {
                return new int[]{3, 4};
            }

            @Override
            public boolean isModifyDestinationEnabled() {
                return true;
            }
        }, "http://127.0.0.1/onroad/");

        OrderInfo order = new OrderInfo();
        order.orderId = "42";
        order.orderStatus = 3;
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OnRoadToolsFragment.newInstance(order)).commitNow();

        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_cancel_order).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fl_modify_navi_des).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_verify_contact_info).getVisibility());

        page.findViewById(R.id.tv_exception_report).performClick();
        page.findViewById(R.id.fl_cancel_order).performClick();
        assertEquals("http://127.0.0.1/onroad/exception?order_id=42", shadowOf(page).getNextStartedActivity().getStringExtra("extra_url"));
        assertEquals("cancel:42", opened.get(0));
    }
}

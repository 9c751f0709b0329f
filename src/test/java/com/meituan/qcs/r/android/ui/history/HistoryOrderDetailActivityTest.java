package com.meituan.qcs.r.android.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A history order's detail as the list opens it: the order is loaded by id; an unpaid one offers
 * the payment reminder page, a cancelled one shows who cancelled it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class HistoryOrderDetailActivityTest {

    private static HistoryOrderDetailActivity open(String orderId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryOrderDetailActivity.start(list, orderId, 1);
        Intent start = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(HistoryOrderDetailActivity.class, start).setup().get();
    }

    @Test
    public void unpaidOrderOpensTheReminderPage() throws Exception {
        try (FakeBackend backend = new FakeBackend().reply("/v2/order/getOrderInfo",
                "{\"code\":0,\"data\":{\"orderId\":\"H1\",\"orderStatus\":1,\"showNotifyPendingPayment\":true}}")) {
            HistoryOrderDetailActivity activity = open("H1");
            View press = activity.findViewById(R.id.press_for_money);
            FakeBackend.waitFor(() -> press.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, press.getVisibility());
            assertTrue(backend.requests.toString(), backend.requests.get(0).contains("orderId=H1"));

            press.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("extra_url"), next.getStringExtra("extra_url").endsWith("/pressForMoney?order_id=H1"));
        }
    }

    @Test
    public void cancelledOrderShowsWhoCancelled() throws Exception {
        try (FakeBackend backend = new FakeBackend().reply("/v2/order/getOrderInfo",
                "{\"code\":0,\"data\":{\"orderId\":\"H2\",\"orderStatus\":3,"
                        + "\"orderCancelVO\":{\"cancelBy\":20,\"cancelReason\":\"Plans changed\"}}}")) {
            HistoryOrderDetailActivity activity = open("H2");
            TextView who = activity.findViewById(R.id.tv_responsibility_from);
            FakeBackend.waitFor(() -> who.getText().length() > 0);
            assertEquals(activity.getString(R.string.history_order_status_cancel_by_customer), who.getText().toString());
            assertEquals("Plans changed", ((TextView) activity.findViewById(R.id.tv_cancel_reason)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.press_for_money).getVisibility());
        }
    }
}

package com.meituan.qcs.r.module.history;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.module.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.module.history.list.OrderListActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order history: the list by day opens an order's detail; the detail shows the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryTest {

    private static final String PAGE = "{\"code\":0,\"data\":{\"hasMore\":false,\"dayOrderList\":["
            + "{\"date\":\"2020-05-01\",\"wholeDate\":\"May 1\",\"historyOrderList\":["
            + "{\"orderId\":\"o1\",\"dispatchType\":\"ASSIGN\",\"time\":\"10:00\",\"departure\":\"A\",\"destination\":\"B\",\"status\":8,\"money\":\"12\"},"
            + "{\"orderId\":\"o2\",\"dispatchType\":\"GRAB\",\"time\":\"11:00\",\"departure\":\"C\",\"destination\":\"D\",\"status\":8,\"money\":\"20\"}]}]}}";

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listShowsDaysAndOpensTheOrderDetail() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/history/orders", PAGE)
                    .reply("/v1/history/banner", "{\"code\":0,\"data\":{\"text\":\"New rules\",\"link\":\"http://x\"}}");
            OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class).setup().get();
            final RecyclerView list = (RecyclerView) page.findViewById(R.id.pull_to_refresh_recycle_view);
            FakeBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(2, list.getAdapter().getItemCount());
            final TextView banner = (TextView) page.findViewById(R.id.tv_banner);
            FakeBackend.waitFor(() -> "New rules".contentEquals(banner.getText()));
            assertEquals("New rules", banner.getText().toString());

            layout(list);
            TextView assigned = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_dispatch_type);
            assertEquals(View.VISIBLE, assigned.getVisibility());
            assertEquals("指派", assigned.getText().toString());
            assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_dispatch_type).getVisibility());
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(HistoryOrderDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("o2", next.getStringExtra(HistoryOrderDetailActivity.EXTRA_ORDER_ID));

            page.findViewById(R.id.ll_banner_container).performClick();
            Intent link = shadowOf(page).getNextStartedActivity();
            assertEquals("com.meituan.qcs.r.android.ui.webview.WebViewActivity", link.getComponent().getClassName());
            assertEquals("http://x", link.getStringExtra("extra_url"));
        }
    }

    @Test
    public void detailShowsTheOrderAndItsCancellation() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/history/orderDetail", "{\"code\":0,\"data\":{\"orderId\":\"o9\",\"orderStatus\":20,"
                    + "\"customerStar\":\"4.9\",\"travelInfo\":{\"departure\":\"Home\",\"destination\":\"Work\"},"
                    + "\"orderCancelInfo\":{\"cancelBy\":20,\"cancelReason\":\"changed plans\"}}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryOrderDetailActivity.class);
            intent.putExtra(HistoryOrderDetailActivity.EXTRA_ORDER_ID, "o9");
            HistoryOrderDetailActivity page = Robolectric.buildActivity(HistoryOrderDetailActivity.class, intent).setup().get();
            final View info = page.getSupportFragmentManager().findFragmentById(R.id.fragment_order_info).getView();
            final TextView departure = (TextView) info.findViewById(R.id.tv_departure);
            FakeBackend.waitFor(() -> departure.getText().toString().contains("Home"));
            assertTrue(departure.getText().toString().contains("Home"));
            final View cancel = page.getSupportFragmentManager().findFragmentById(R.id.fragment_order_cancel_detail).getView();
            FakeBackend.waitFor(() -> cancel.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, cancel.getVisibility());
            assertTrue(((TextView) cancel.findViewById(R.id.tv_cancel_reason)).getText().toString().contains("changed plans"));
        }
    }

    @Test
    public void cancelRemarksWithTwoMarkedPhrasesShowWithoutTheMarkers() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("/v1/history/orderDetail", "{\"code\":0,\"data\":{\"orderId\":\"o8\",\"orderStatus\":20,"
                    + "\"orderCancelInfo\":{\"cancelBy\":21},\"cancelLiabilityNew\":{\"liabCode\":2,"
                    + "\"remarks\":\"如有异议%%点此申诉%%，或%%联系客服%%\",\"remarksAppealUrl\":\"http://appeal\"}}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryOrderDetailActivity.class);
            intent.putExtra(HistoryOrderDetailActivity.EXTRA_ORDER_ID, "o8");
            HistoryOrderDetailActivity page = Robolectric.buildActivity(HistoryOrderDetailActivity.class, intent).setup().get();
            final TextView remarks = (TextView) page.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_order_cancel_detail).getView().findViewById(R.id.tv_cancel_guilty_issue);
            FakeBackend.waitFor(() -> remarks.getText().length() > 0);
            assertEquals("如有异议点此申诉，或联系客服", remarks.getText().toString());
        }
    }
}

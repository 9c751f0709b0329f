package com.meituan.qcs.r.android.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.android.ui.history.list.HistoryOrderListActivity;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.r.module.widgets.PullToStickyHeadRefreshRecyclerView;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Order history as the drawer opens it: page 1 loads by itself, rows show their status, a second
 * page on the same day joins that day's group, and a tap opens the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class HistoryOrderListActivityTest {

    private static final String DAY1 = "{\"date\":\"12-14\",\"wholeDate\":\"2026-12-14\",\"historyOrderList\":["
            + "{\"orderId\":\"A1\",\"time\":\"10:00\",\"money\":\"23.5\",\"departure\":\"From\",\"destination\":\"To\",\"status\":2},"
            + "{\"orderId\":\"A2\",\"time\":\"09:00\",\"money\":\"11\",\"departure\":\"F2\",\"destination\":\"T2\",\"status\":3,\"cancelBy\":21}]}";

    @Test
    public void pagesLoadAndATapOpensTheDetail() throws Exception {
        try (FakeBackend backend = new FakeBackend()
                .reply("/v2/order/getHistoryOrderList", "{\"code\":0,\"data\":[" + DAY1 + "]}")
                .reply("/v2/banner/getHistoryOrderBanner", "{\"code\":0,\"data\":{\"word\":\"Bonus week\",\"srcUrl\":\"https://h5.example.com/b\"}}")) {
            ActivityController<HistoryOrderListActivity> controller =
                    Robolectric.buildActivity(HistoryOrderListActivity.class).setup();
            HistoryOrderListActivity activity = controller.get();
            RecyclerView list = ((PullToStickyHeadRefreshRecyclerView) activity.findViewById(R.id.history_order_ptrrv))
                    .getRefreshableView();
            FakeBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(2, list.getAdapter().getItemCount());
            FakeBackend.waitFor(() -> activity.findViewById(R.id.ll_history_list_banner).getVisibility() == View.VISIBLE);
            assertEquals("Bonus week", ((TextView) activity.findViewById(R.id.tv_banner_content)).getText().toString());

            RecyclerView.Adapter adapter = list.getAdapter();
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
            adapter.bindViewHolder(row, 1);
            TextView cancelled = row.itemView.findViewById(R.id.order_status_tv);
            assertEquals(activity.getString(R.string.history_order_status_cancel_by_driver), cancelled.getText().toString());

            // Pull up: the next page holds one more order of the same day.
            backend.reply("/v2/order/getHistoryOrderList", "{\"code\":0,\"data\":[" + DAY1.replace("A1", "A3").replace(",{\"orderId\":\"A2\",\"time\":\"09:00\",\"money\":\"11\",\"departure\":\"F2\",\"destination\":\"T2\",\"status\":3,\"cancelBy\":21}", "") + "]}");
            activity.onPullUpToRefresh(null);
            FakeBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals(0L, ((com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<?>) list.getAdapter()).getHeaderId(2));

            activity.onItemClick(list, 0, row.itemView);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(HistoryOrderDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("A1", next.getStringExtra("extra_order_id"));
        }
    }
}

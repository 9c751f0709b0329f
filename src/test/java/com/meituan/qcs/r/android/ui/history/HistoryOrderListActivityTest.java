package com.meituan.qcs.r.android.ui.history;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.android.ui.history.list.HistoryOrderListActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.module.widgets.PullToStickyHeadRefreshRecyclerView;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Order history as the drawer opens it, from the backend: page 1 holds the newest 20 orders with
 * their status and the banner, in rows as high as their content (more than one in sight), an
 * assigned trip tagged 指派 and a grabbed one untagged, 未支付 legible on the page, a second
 * page on the same day joins that day's group, and a tap opens the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class HistoryOrderListActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @After
    public void tearDown() {
        DriverBackend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void pagesLoadAndATapOpensTheDetail() throws Exception {
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900003215");
        BackendStore store = DriverBackend.get().store();
        BackendStore.Driver driver = store.driverByPhone("13900003215");
        driver.workStatus = BackendStore.WORK_ON;
        String cancelled = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, "GRAB");
        store.accept(driver, cancelled, null);
        store.driverCancel(driver, cancelled, "车辆故障");
        String newest = null;
        for (int i = 0; i < 20; i++) {
            // the newest trip was assigned, the others grabbed
            newest = DriverBackend.get().addOrder("West Gate", 39.900, 116.400, "Airport", 39.950, 116.450, i == 19 ? "ASSIGN" : "GRAB");
            store.accept(driver, newest, null);
            store.arriveAtPassenger(driver, newest, 39.900, 116.400);
            store.passengerAboard(driver, newest, 39.900, 116.400);
            store.arriveAtDestination(driver, newest, 39.950, 116.450);
            store.confirmFees(driver, newest, 0, 0, 0, 0);
        }
        store.pay(newest);

        home.findViewById(R.id.tv_item_history_order).performClick();
        HistoryOrderListActivity activity = DriverTestSupport.opened(HistoryOrderListActivity.class);
        RecyclerView list = ((PullToStickyHeadRefreshRecyclerView) activity.findViewById(R.id.history_order_ptrrv))
                .getRefreshableView();
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
        await(() -> list.getChildCount() > 0);
        // rows as high as their content: a second row starts within the list's height
        assertTrue(list.getChildCount() > 1 && list.getChildAt(1).getTop() < list.getHeight());
        await(() -> activity.findViewById(R.id.ll_history_list_banner).getVisibility() == View.VISIBLE);
        assertEquals("已完成 20 单", ((TextView) activity.findViewById(R.id.tv_banner_content)).getText().toString());

        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(activity.getString(R.string.history_order_status_completed),
                ((TextView) row.itemView.findViewById(R.id.order_status_tv)).getText().toString());
        assertEquals(String.format(java.util.Locale.US, "%.2f", store.order(newest).totalFee()),
                ((TextView) row.itemView.findViewById(R.id.tv_total_money)).getText().toString());
        TextView tag = row.itemView.findViewById(R.id.tv_dispatch_type);
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("指派", tag.getText().toString());
        // a grabbed trip has no tag; its 未支付 reads at 4.5:1 or more on the page
        RecyclerView.ViewHolder unpaid = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(unpaid, 1);
        assertEquals(View.GONE, unpaid.itemView.findViewById(R.id.tv_dispatch_type).getVisibility());
        TextView status = unpaid.itemView.findViewById(R.id.order_status_tv);
        assertEquals(activity.getString(R.string.history_order_status_unpaid), status.getText().toString());
        android.util.TypedValue page = new android.util.TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, page, true);
        double contrast = ColorUtils.calculateContrast(status.getCurrentTextColor(), page.data);
        assertTrue("contrast " + contrast, contrast >= 4.5);

        // Pull up: the next page holds the cancelled order, of the same day.
        activity.onPullUpToRefresh(null);
        await(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(0L, ((com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<?>) list.getAdapter()).getHeaderId(20));
        RecyclerView.ViewHolder last = adapter.createViewHolder(list, adapter.getItemViewType(20));
        adapter.bindViewHolder(last, 20);
        assertEquals(activity.getString(R.string.history_order_status_cancel_by_driver),
                ((TextView) last.itemView.findViewById(R.id.order_status_tv)).getText().toString());

        activity.onItemClick(list, 0, row.itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HistoryOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newest, next.getStringExtra("extra_order_id"));
    }
}

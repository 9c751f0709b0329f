package com.meituan.qcsr.android.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.model.rider.AccountStatus;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Trip history from the drawer, titled 我的行程 with a back arrow that closes it: rows as high as
 * their content (more than one in sight), an assigned trip's tagged 指派, 已取消 readable on its band;
 * each finished order opens its detail (订单详情, closed by its arrow), whose first load shows its
 * places, fare, the driver's evaluation and whether the passenger paid (an unpaid one with the call
 * icon); an order the backend does not know shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HistoryOrderActivityTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();
    @Rule
    public StandInBackendRule backend = new StandInBackendRule();

    private static final String MOBILE = "13912340000";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void historyOpensEachOrdersDetailOnItsFirstLoad() throws Exception {
        MainActivity workbench = backend.logInFromLauncher(passport, MOBILE);
        BackendStore.Driver driver = backend.store.driverByPhone(MOBILE);
        backend.sendFix(39.9, 116.4);
        TestUtil.awaitMain(() -> UserSession.getInstance().getAccountStatus() == AccountStatus.NORMAL);
        driver.workStatus = BackendStore.WORK_ON;
        for (String departure : new String[] {"West Gate", "Station", "Park", "Mall"}) {
            String id = DriverBackend.get().addOrder(departure, 39.90, 116.40, "Airport", 39.95, 116.45,
                    "Park".equals(departure) ? "ASSIGN" : "GRAB");
            backend.store.accept(driver, id, null);
            if ("Mall".equals(departure)) { // Mall is cancelled
                backend.store.cancel(id, false, "行程有变");
                continue;
            }
            backend.store.arriveAtPassenger(driver, id, 39.90, 116.40);
            backend.store.passengerAboard(driver, id, 39.90, 116.40);
            backend.store.arriveAtDestination(driver, id, 39.95, 116.45);
            backend.store.confirmFees(driver, id, 0, 0, 2, 0);
            backend.store.rate(driver, id, 5, "Polite at " + departure, null, false);
            if (!"West Gate".equals(departure)) { // West Gate stays unpaid
                backend.store.pay(id);
            }
        }

        Application app = RuntimeEnvironment.getApplication();
        workbench.findViewById(R.id.tv_item_history_order).performClick();
        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(android.R.id.list);
        TestUtil.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        TestUtil.awaitMain(() -> list.getChildCount() > 0);
        // rows as high as their content: a second row starts within the list's height
        assertTrue(list.getChildCount() > 1 && list.getChildAt(1).getTop() < list.getHeight());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView status = row.findViewById(R.id.order_status_tv);
            int band = ((GradientDrawable) status.getBackground()).getColor().getDefaultColor(); // WCAG contrast against its band
            assertTrue(status.getText() + " on its band", ColorUtils.calculateContrast(status.getCurrentTextColor(), band) >= 4.5);
            if ("已取消".contentEquals(status.getText())) { // and on its detail page
                DriverTestSupport.touch(history, row);
                HistoryOrderDetailActivity cancelled = Robolectric.buildActivity(HistoryOrderDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
                TextView pay = cancelled.findViewById(R.id.pay_status_prompt);
                TestUtil.awaitMain(() -> "已取消".contentEquals(pay.getText()));
                assertEquals("已取消", pay.getText().toString());
                TypedValue page = new TypedValue();
                cancelled.getTheme().resolveAttribute(android.R.attr.windowBackground, page, true);
                assertTrue(ColorUtils.calculateContrast(pay.getCurrentTextColor(), page.data) >= 4.5);
                continue;
            }
            row.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            HistoryOrderDetailActivity detail = Robolectric.buildActivity(HistoryOrderDetailActivity.class, opened).setup().get();
            BackendStore.Order order = backend.store.order(opened.getStringExtra("extra_order_id"));
            TextView tag = row.findViewById(R.id.tv_dispatch_type);
            assertEquals("Park".equals(order.departure) ? View.VISIBLE : View.GONE, tag.getVisibility());
            assertEquals("指派", tag.getText().toString());
            TextView departure = detail.findViewById(R.id.start_location_tv);
            TestUtil.awaitMain(() -> order.departure.contentEquals(departure.getText()));
            assertEquals(order.departure, departure.getText().toString());
            assertEquals(String.valueOf(order.totalFee()), ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
            assertEquals("Polite at " + order.departure, ((TextView) detail.findViewById(R.id.tv_evaluation_content)).getText().toString());
            boolean unpaid = "West Gate".equals(order.departure);
            assertEquals(detail.getString(unpaid ? R.string.history_order_status_unpaid : R.string.history_order_status_completed),
                    ((TextView) detail.findViewById(R.id.pay_status_prompt)).getText().toString());
            assertEquals(unpaid, detail.findViewById(R.id.phone_iv).getVisibility() == View.VISIBLE);
            DriverTestSupport.backArrowCloses(detail, "订单详情");
            shown.add(order.departure);
        }
        assertEquals(3, shown.size());
        DriverTestSupport.backArrowCloses(history, "我的行程");

        Intent unknown = new Intent(app, HistoryOrderDetailActivity.class).putExtra("extra_order_id", "no-such-order");
        HistoryOrderDetailActivity missing = Robolectric.buildActivity(HistoryOrderDetailActivity.class, unknown).setup().get();
        TextView error = missing.findViewById(R.id.tv_loading_error);
        TestUtil.awaitMain(error::isShown);
        assertEquals("订单不存在", error.getText().toString());
    }
}

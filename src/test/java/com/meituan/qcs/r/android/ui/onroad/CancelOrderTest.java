package com.meituan.qcs.r.android.ui.onroad;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.bill.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.android.ui.neworder.assign.AssignOrderActivity;
import com.meituan.qcs.r.android.ui.onroad.activity.NewOnroadActivity;
import com.meituan.qcs.r.android.ui.onroad.pick.PickFragment;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.onroad.cancelorder.CancelActivity;
import com.meituan.qcs.r.android.ui.onroad.fragments.ToolsDialogFragment;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static com.meituan.qcs.r.android.ui.DriverTestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trip screen's order detail (or the older trip screen's menu) shows the order tools, whose
 * cancel entry opens the cancel page with the reasons and the driver's liability; submitting
 * without a reason is refused, the back arrow leaves without cancelling, and with a reason the
 * backend cancels the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class CancelOrderTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    @Test
    public void tripDetailAndTripMenuOpenTheCancelPageThatCancelsTheOrder() throws Exception {
        BackendStore.Driver driver = DriverTestSupport.atWork(passport, "13900003203");
        DriverTestSupport.admin("admin/order", "departure=West+Gate&depLat=39.9&depLng=116.4&destination=Airport"
                + "&destLat=39.95&destLng=116.45&dispatchType=ASSIGN");
        opened(AssignOrderActivity.class);
        NewOnroadActivity trip = opened(NewOnroadActivity.class);
        String orderId = driver.runningOrderId;
        await(() -> trip.getSupportFragmentManager().findFragmentById(R.id.panel_order_info) instanceof PickFragment);
        trip.getSupportFragmentManager().findFragmentById(R.id.panel_order_info).getView()
                .findViewById(R.id.btn_order_detail).performClick();

        OnRoadOrderDetailActivity detail = opened(OnRoadOrderDetailActivity.class);
        for (int tool : new int[]{R.id.tv_customer_service, R.id.tv_cancel_order, R.id.tv_problem_report, R.id.tv_change_tel_no}) {
            assertTrue(detail.findViewById(tool).isShown());
        }
        detail.findViewById(R.id.tv_cancel_order).performClick();
        CancelActivity page = opened(CancelActivity.class);
        ViewGroup reasons = page.findViewById(R.id.cancel_reason_group);
        await(() -> reasons.getChildCount() > 0);
        assertTrue(page.findViewById(R.id.cancel_guilty_wrapper).isShown());
        assertEquals("本次取消无责", ((TextView) page.findViewById(R.id.tv_cancel_guilty)).getText().toString());
        assertTrue(page.findViewById(R.id.tv_cancel_guilty_reason).isShown());
        page.findViewById(R.id.btn_cancel_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.on_road_toast_plz_choose_reason), ShadowToast.getTextOfLatestToast());
        DriverTestSupport.backArrowCloses(page, "取消订单");
        assertEquals(BackendStore.ACCEPTED, DriverBackend.get().store().order(orderId).status);

        // the older trip screen's menu opens the same page, where a reason cancels the order
        OnRoadActivity.launch(trip, orderId);
        OnRoadActivity older = opened(OnRoadActivity.class);
        String toPassenger = older.getString(R.string.on_road_title_to_passenger);
        TextView title = older.findViewById(R.id.tv_title_toolbar);
        await(() -> toPassenger.equals(title.getText().toString()));
        older.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ToolsDialogFragment tools = (ToolsDialogFragment) older.getSupportFragmentManager().findFragmentByTag("tools_dialog");
        tools.getView().findViewById(R.id.tv_cancel_order).performClick();
        CancelActivity again = opened(CancelActivity.class);
        ViewGroup choices = again.findViewById(R.id.cancel_reason_group);
        await(() -> choices.getChildCount() > 1);
        choices.getChildAt(1).performClick();
        again.findViewById(R.id.btn_cancel_order).performClick();
        await(() -> DriverBackend.get().store().order(orderId).status == BackendStore.CANCELLED_BY_DRIVER);
        assertEquals(BackendStore.CANCELLED_BY_DRIVER, DriverBackend.get().store().order(orderId).status);
        assertEquals(((TextView) choices.getChildAt(1)).getText().toString(), DriverBackend.get().store().order(orderId).cancelReason);
        assertNull(driver.runningOrderId);
        opened(MainActivity.class);
    }

    @After
    public void tearDown() {
        DriverBackend.stop();
    }
}

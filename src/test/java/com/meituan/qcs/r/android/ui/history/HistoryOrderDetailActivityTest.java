package com.meituan.qcs.r.android.ui.history;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.android.ui.history.list.HistoryOrderListActivity;
import com.meituan.qcs.r.android.ui.home.mainpage.MainActivity;
import com.meituan.qcs.r.android.ui.onroad.fragments.ToolsDialogFragment;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;
import com.meituan.qcs.r.module.widgets.PullToStickyHeadRefreshRecyclerView;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A history order's detail as the list opens it, loaded from the backend: its menu opens the
 * order tools, a paid one shows that it is paid and the driver's rating with its tag, an unpaid
 * one offers the payment reminder page, a cancelled one shows who cancelled it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class HistoryOrderDetailActivityTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private static final String TOKEN = "token-detail";

    private static HistoryOrderDetailActivity open(String orderId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryOrderDetailActivity.start(list, orderId, 1);
        Intent start = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(HistoryOrderDetailActivity.class, start).setup().get();
    }

    /** A finished order whose fees the driver confirmed. */
    private static String billedOrder() {
        String orderId = DriverTestSupport.finishedOrder(16, TOKEN);
        BackendStore store = DriverBackend.get().store();
        store.confirmFees(store.driverFor(TOKEN), orderId, 0, 0, 0, 0);
        return orderId;
    }

    @After
    public void tearDown() {
        DriverBackend.stop();
    }

    @Test
    public void menuOfAFinishedOrderOpensTheTools() throws Exception {
        MainActivity home = DriverTestSupport.logInFromLauncher(passport, "13900003204");
        BackendStore.Driver driver = DriverBackend.get().store().driverByPhone("13900003204");
        driver.workStatus = BackendStore.WORK_ON;
        DriverTestSupport.tripDone(driver);
        home.findViewById(R.id.tv_item_history_order).performClick();
        HistoryOrderListActivity list = DriverTestSupport.opened(HistoryOrderListActivity.class);
        ViewGroup rows = ((PullToStickyHeadRefreshRecyclerView) list.findViewById(R.id.history_order_ptrrv)).getRefreshableView();
        await(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        HistoryOrderDetailActivity detail = DriverTestSupport.opened(HistoryOrderDetailActivity.class);
        TextView paid = detail.findViewById(R.id.tv_payment_status);
        await(() -> paid.getText().length() > 0);
        detail.getSupportFragmentManager().findFragmentById(R.id.fragment_top_bar).getView().findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("tools_dialog") instanceof ToolsDialogFragment);
    }

    @Test
    public void paidOrderShowsTheRatingGiven() throws Exception {
        String orderId = billedOrder();
        BackendStore store = DriverBackend.get().store();
        store.pay(orderId);
        store.rate(store.driverFor(TOKEN), orderId, 4, null, "41", false);
        HistoryOrderDetailActivity activity = open(orderId);
        TextView paid = activity.findViewById(R.id.tv_payment_status);
        await(() -> paid.getText().length() > 0);
        assertEquals(activity.getString(R.string.bill_detail_has_been_paid), paid.getText().toString());
        ViewGroup tags = activity.findViewById(R.id.hfl_tags);
        assertEquals("礼貌", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    @Test
    public void unpaidOrderOpensTheReminderPage() throws Exception {
        String orderId = billedOrder();
        HistoryOrderDetailActivity activity = open(orderId);
        View press = activity.findViewById(R.id.press_for_money);
        await(() -> press.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, press.getVisibility());

        press.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("extra_url"), next.getStringExtra("extra_url").endsWith("/pressForMoney?order_id=" + orderId));
    }

    @Test
    public void cancelledOrderShowsWhoCancelled() throws Exception {
        String orderId = DriverTestSupport.acceptedOrder(16, TOKEN);
        DriverBackend.get().store().cancel(orderId, false, "Plans changed");
        HistoryOrderDetailActivity activity = open(orderId);
        TextView who = activity.findViewById(R.id.tv_responsibility_from);
        await(() -> who.getText().length() > 0);
        assertEquals(activity.getString(R.string.history_order_status_cancel_by_customer), who.getText().toString());
        assertEquals("Plans changed", ((TextView) activity.findViewById(R.id.tv_cancel_reason)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.press_for_money).getVisibility());
    }
}

package com.meituan.qcsr.android.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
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
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.workbench.MainActivity;
import com.meituan.qcsr.android.util.UrlConfig;
import com.meituan.qcsr.android.widget.PullToStickyHeadRefreshRecyclerView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.Locale;

/**
 * The wallet, opened from the drawer, against the backend stand-in: two paid trips show in the balance and in this
 * week's income (收支明细), both rows whole and no 重试 on the loaded week; the week before has none. The 收入 and
 * 提现记录 tabs each show their own page alone. Each page's back arrow closes it. A week that failed to load shows
 * 重试, which loads it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletActivityTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();
    @Rule
    public StandInBackendRule backend = new StandInBackendRule();
    /** The fares of the two trips that walletAfterTwoPaidTrips ends. */
    private String weekTotal;

    @Test
    public void paidTripsShowInBalanceAndThisWeeksIncome() throws Exception {
        WalletActivity wallet = walletAfterTwoPaidTrips();
        TextView balanceView = wallet.findViewById(R.id.tv_wallet_balance);
        TestUtil.awaitMain(() -> balanceView.getText().toString().contains(weekTotal));
        assertTrue(balanceView.getText().toString(), balanceView.getText().toString().contains(weekTotal));

        IncomeDisbursementDetailActivity detailActivity = openDetail(wallet);
        TextView weekTotalView = detailActivity.findViewById(R.id.tv_week_total_cost);
        TestUtil.awaitMain(() -> weekTotal.contentEquals(weekTotalView.getText()));
        assertEquals(weekTotal, weekTotalView.getText().toString());
        assertTrue(DriverTestSupport.shownWithText(detailActivity, "重试").isEmpty());
        // Both trips' rows show whole in the list, without a drag.
        RecyclerView days = detailActivity.findViewById(R.id.rv_income_detail);
        assertEquals(2, days.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = days.getLayoutManager().findViewByPosition(i);
            assertTrue("row " + i, row != null && shows(days, row));
        }
        // 收入 shows the income page alone: the 提现记录 page lies outside the pager.
        View pager = detailActivity.findViewById(R.id.vp_content);
        View withdrawals = (View) detailActivity.findViewById(R.id.rv_disbursement).getParent();
        assertTrue(shows(pager, weekTotalView) && shows(pager, days));
        assertFalse(Rect.intersects(DriverTestSupport.onScreen(pager), DriverTestSupport.onScreen(withdrawals)));

        DriverTestSupport.touch(detailActivity, detailActivity.findViewById(R.id.iv_last_week));
        TestUtil.awaitMain(() -> "0.00".contentEquals(weekTotalView.getText()));
        assertEquals("0.00", weekTotalView.getText().toString());
        assertEquals(View.VISIBLE, detailActivity.findViewById(R.id.tv_no_data_prompt).getVisibility());

        TabLayout tabs = detailActivity.findViewById(R.id.tl_top_indicator);
        openWithdrawals(detailActivity);
        assertFalse(Rect.intersects(DriverTestSupport.onScreen(pager), DriverTestSupport.onScreen(weekTotalView)));
        DriverTestSupport.touch(detailActivity, tabs.getTabAt(0).getCustomView());
        DriverTestSupport.frames(detailActivity, () -> shows(pager, weekTotalView));
        assertTrue(shows(pager, weekTotalView) && shows(pager, days));
        assertFalse(Rect.intersects(DriverTestSupport.onScreen(pager), DriverTestSupport.onScreen(withdrawals)));
        DriverTestSupport.backArrowCloses(detailActivity, "收支明细");
        DriverTestSupport.backArrowCloses(wallet, "钱包");
    }

    /** On a small screen the week fails to load while the network is down; a finger's touch on 重试 loads it, and the list ends inside the window. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void failedWeekLoadsAgainOnRetryTouch() throws Exception {
        WalletActivity wallet = walletAfterTwoPaidTrips();
        // The network is down (nothing answers on port 1) while 收支明细 opens, and back before 重试 is touched.
        System.setProperty(UrlConfig.PROPERTY_API_URL, "http://127.0.0.1:1/");
        ApiClient.getInstance().reset();
        IncomeDisbursementDetailActivity detailActivity = openDetail(wallet);
        TestUtil.awaitMain(() -> !DriverTestSupport.shownWithText(detailActivity, "重试").isEmpty());
        View retry = DriverTestSupport.shownWithText(detailActivity, "重试").get(0);

        System.setProperty(UrlConfig.PROPERTY_API_URL, DriverBackend.get().baseUrl());
        ApiClient.getInstance().reset();
        DriverTestSupport.touch(detailActivity, retry);
        RecyclerView days = detailActivity.findViewById(R.id.rv_income_detail);
        TestUtil.awaitMain(() -> days.getChildCount() > 0 && days.isShown());
        assertTrue(days.isShown() && shows(days, days.getChildAt(0)));
        assertTrue(DriverTestSupport.shownWithText(detailActivity, "重试").isEmpty());
        // The rows that don't fit scroll within the list, which ends inside the window.
        assertTrue(days.canScrollVertically(1));
        assertTrue(DriverTestSupport.onScreen(days).bottom <= detailActivity.getWindow().getDecorView().getHeight());
    }

    /**
     * Three payouts made by the platform (admin/payout), 打款成功 yesterday, 打款中 and 打款失败 today, come out of the
     * balance but the failed one; 提现记录, reached by a touch on its tab, shows both days' rows whole with their
     * amounts and states, 提现失败 under the failed one only, below a line across its row. The pinned day headers of
     * both lists are opaque.
     */
    @Test
    public void payoutsShowOnWithdrawalsByDay() throws Exception {
        long now = System.currentTimeMillis();
        WalletActivity wallet = walletAfterTwoPaidTrips("amount=1&status=3&time=" + java.time.ZonedDateTime.now().minusDays(1).toInstant().toEpochMilli(),
                "amount=2&status=2&time=" + now, "amount=4&status=4&time=" + now);
        TextView balanceView = wallet.findViewById(R.id.tv_wallet_balance);
        String balance = String.format(Locale.US, "%.2f", Double.parseDouble(weekTotal) - 3);
        TestUtil.awaitMain(() -> balanceView.getText().toString().contains(balance));
        assertTrue(balanceView.getText().toString(), balanceView.getText().toString().contains(balance));

        IncomeDisbursementDetailActivity detailActivity = openDetail(wallet);
        RecyclerView list = openWithdrawals(detailActivity);
        TestUtil.awaitMain(() -> list.getAdapter().getItemCount() == 3);
        DriverTestSupport.frames(detailActivity, () -> list.getChildCount() == 3);
        String[][] rows = {{"-2.00", "打款中"}, {"-4.00", "打款失败"}, {"-1.00", "打款成功"}};
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        for (int i = 0; i < 3; i++) {
            View row = layout.findViewByPosition(i);
            // The row, and the day header above the first row of each day (within its decorated top), lie inside the list.
            assertTrue("row " + i, row != null && layout.getDecoratedTop(row) >= 0 && layout.getDecoratedBottom(row) <= list.getHeight());
            assertEquals(i != 1, layout.getDecoratedTop(row) < row.getTop());
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_disbursement_money)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_pay_money_state_desc)).getText().toString());
            assertEquals(i == 1, row.findViewById(R.id.tv_failed_prompt).isShown());
        }
        assertTrue(lineAbovePrompt(detailActivity, layout.findViewByPosition(1)));
        assertTrue(opaqueHeader(list) && opaqueHeader(detailActivity.findViewById(R.id.rv_income_detail)));
    }

    /**
     * On a small screen the first 40 of 41 payouts (未打款: no 提现失败) load and the list ends inside the window. A pull
     * down shows a payout made after the page opened; drags scroll the list to its end, where a pull up brings the
     * oldest payout.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void pullsBringNewAndOlderPayouts() throws Exception {
        long now = System.currentTimeMillis();
        String[] payouts = new String[41];
        for (int i = 0; i < 41; i++) {
            payouts[i] = "amount=0.01&status=1&time=" + (now - 3_600_000L * (i + 1));
        }
        IncomeDisbursementDetailActivity detail = openDetail(walletAfterTwoPaidTrips(payouts));
        RecyclerView list = openWithdrawals(detail);
        TestUtil.awaitMain(() -> list.getAdapter().getItemCount() == 40);
        DriverTestSupport.frames(detail, () -> list.getChildCount() > 0);
        assertTrue(DriverTestSupport.shownWithText(detail, "提现失败").isEmpty());
        View screen = detail.getWindow().getDecorView();
        Rect at = DriverTestSupport.onScreen(list);
        assertTrue(at.bottom <= screen.getHeight());

        DriverTestSupport.admin("admin/payout", "phone=13900006666&amount=9&status=2&time=" + now);
        DriverTestSupport.drag(screen, at.centerX(), at.top + 10, 0, at.height() / 2f);
        TestUtil.awaitMain(() -> !((PullToStickyHeadRefreshRecyclerView) list.getParent()).isRefreshing());
        DriverTestSupport.frames(detail, () -> !DriverTestSupport.shownWithText(detail, "-9.00").isEmpty());
        assertEquals(1, DriverTestSupport.shownWithText(detail, "-9.00").size());
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            DriverTestSupport.drag(screen, at.centerX(), at.bottom - 10, 0, -at.height() / 2f);
            DriverTestSupport.frames(detail, () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
        DriverTestSupport.drag(screen, at.centerX(), at.bottom - 10, 0, -at.height() / 2f);
        TestUtil.awaitMain(() -> list.getAdapter().getItemCount() == 42);
        assertEquals(42, list.getAdapter().getItemCount());
    }

    /** Signs in from the launcher, ends two paid trips of this week, has the platform make these payouts (admin/payout forms) and opens the wallet from the drawer by finger. */
    private WalletActivity walletAfterTwoPaidTrips(String... payouts) throws Exception {
        MainActivity workbench = backend.logInFromLauncher(passport, "13900006666");
        BackendStore store = backend.store;
        BackendStore.Driver driver = store.driverByPhone("13900006666");
        backend.sendFix(39.9, 116.4);
        TestUtil.awaitMain(() -> UserSession.getInstance().getAccountStatus() == AccountStatus.NORMAL);
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        double total = 0;
        for (int i = 0; i < 2; i++) {
            String id = DriverBackend.get().addOrder("Station", 39.91, 116.41, "Mall", 39.95, 116.45, "GRAB");
            store.accept(driver, id, store.order(id).dispatchId);
            store.arriveAtPassenger(driver, id, 39.91, 116.41);
            store.passengerAboard(driver, id, 39.91, 116.41);
            store.arriveAtDestination(driver, id, 39.95, 116.45);
            store.confirmFees(driver, id, 0, 0, 2, 0);
            store.pay(id);
            total += store.order(id).totalFee();
        }
        weekTotal = String.format(Locale.US, "%.2f", total);
        for (String payout : payouts) {
            DriverTestSupport.admin("admin/payout", "phone=13900006666&" + payout);
        }

        DriverTestSupport.openDrawer(workbench);
        DriverTestSupport.touch(workbench, workbench.findViewById(R.id.tv_item_account_balance));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(WalletActivity.class, opened).setup().get();
    }

    /** A finger's touch on the wallet's 收支明细 opens that page. */
    private static IncomeDisbursementDetailActivity openDetail(WalletActivity wallet) {
        DriverTestSupport.touch(wallet, wallet.findViewById(R.id.tv_wallet_detail));
        Intent detail = shadowOf(wallet).getNextStartedActivity();
        assertEquals(IncomeDisbursementDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(IncomeDisbursementDetailActivity.class, detail).setup().get();
    }

    /** A finger's touch on the 提现记录 tab shows that page in the pager; returns its list. */
    private static RecyclerView openWithdrawals(IncomeDisbursementDetailActivity detailActivity) {
        View pager = detailActivity.findViewById(R.id.vp_content);
        PullToStickyHeadRefreshRecyclerView withdrawals = detailActivity.findViewById(R.id.rv_disbursement);
        DriverTestSupport.touch(detailActivity, ((TabLayout) detailActivity.findViewById(R.id.tl_top_indicator)).getTabAt(1).getCustomView());
        DriverTestSupport.frames(detailActivity, () -> shows(pager, (View) withdrawals.getParent()));
        assertTrue(shows(pager, (View) withdrawals.getParent()));
        return withdrawals.getRefreshableView();
    }

    /** The day header that the list's sticky decoration pins over the rows has an opaque background. */
    private static boolean opaqueHeader(RecyclerView list) {
        Drawable background = ((StickyRecyclerHeadersDecoration) list.getItemDecorationAt(0)).getHeaderView(list, 0).getBackground();
        return background != null && background.getOpacity() == PixelFormat.OPAQUE;
    }

    /**
     * The row's failure divider, drawn with the page's window, is a line across the row above 提现失败: it has height,
     * and each pixel of it, edge to edge, differs from the one of 提现失败's top padding under it.
     */
    private static boolean lineAbovePrompt(Activity page, View row) {
        Bitmap shot = DriverTestSupport.screenshot(page);
        Rect line = DriverTestSupport.onScreen(row.findViewById(R.id.v_failed_divider));
        Rect prompt = DriverTestSupport.onScreen(row.findViewById(R.id.tv_failed_prompt));
        Rect across = DriverTestSupport.onScreen(row);
        boolean drawn = line.height() > 0 && line.left == across.left && line.right == across.right && line.bottom <= prompt.top;
        for (int x = line.left; drawn && x < line.right; x++) {
            drawn = shot.getPixel(x, line.top) != shot.getPixel(x, prompt.top + 1);
        }
        return drawn;
    }

    private static boolean shows(View pager, View view) {
        return DriverTestSupport.onScreen(pager).contains(DriverTestSupport.onScreen(view));
    }
}

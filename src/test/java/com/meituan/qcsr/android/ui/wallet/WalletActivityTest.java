package com.meituan.qcsr.android.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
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
        DriverTestSupport.touch(detailActivity, tabs.getTabAt(1).getCustomView());
        DriverTestSupport.frames(detailActivity, () -> shows(pager, withdrawals));
        assertTrue(shows(pager, withdrawals));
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

    /** Signs in from the launcher, ends two paid trips of this week and opens the wallet from the drawer by finger. */
    private WalletActivity walletAfterTwoPaidTrips() throws Exception {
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

    private static boolean shows(View pager, View view) {
        return DriverTestSupport.onScreen(pager).contains(DriverTestSupport.onScreen(view));
    }
}

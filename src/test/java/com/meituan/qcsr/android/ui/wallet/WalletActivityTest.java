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
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.workbench.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Locale;

/**
 * The wallet, opened from the drawer, against the backend stand-in: a paid trip shows in the balance and in this week's
 * income (收支明细); the week before has none. The 收入 and 提现记录 tabs each show their own page
 * alone. Each page's back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class, qualifiers = "w360dp-h640dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletActivityTest {

    @Rule
    public PassportServerRule passport = new PassportServerRule();
    @Rule
    public StandInBackendRule backend = new StandInBackendRule();

    @Test
    public void paidTripShowsInBalanceAndThisWeeksIncome() throws Exception {
        MainActivity workbench = backend.logInFromLauncher(passport, "13900006666");
        BackendStore store = backend.store;
        BackendStore.Driver driver = store.driverByPhone("13900006666");
        backend.sendFix(39.9, 116.4);
        TestUtil.awaitMain(() -> UserSession.getInstance().getAccountStatus() == AccountStatus.NORMAL);
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        String id = DriverBackend.get().addOrder("Station", 39.91, 116.41, "Mall", 39.95, 116.45, "GRAB");
        store.accept(driver, id, store.order(id).dispatchId);
        store.arriveAtPassenger(driver, id, 39.91, 116.41);
        store.passengerAboard(driver, id, 39.91, 116.41);
        store.arriveAtDestination(driver, id, 39.95, 116.45);
        store.confirmFees(driver, id, 0, 0, 2, 0);
        store.pay(id);
        String fare = String.format(Locale.US, "%.2f", store.order(id).totalFee());

        TestUtil.openDrawer(workbench);
        DriverTestSupport.touch(workbench, workbench.findViewById(R.id.tv_item_account_balance));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, opened).setup().get();
        TextView balanceView = wallet.findViewById(R.id.tv_wallet_balance);
        TestUtil.awaitMain(() -> balanceView.getText().toString().contains(fare));
        assertTrue(balanceView.getText().toString(), balanceView.getText().toString().contains(fare));

        DriverTestSupport.touch(wallet, wallet.findViewById(R.id.tv_wallet_detail));
        Intent detail = shadowOf(wallet).getNextStartedActivity();
        assertEquals(IncomeDisbursementDetailActivity.class.getName(), detail.getComponent().getClassName());
        IncomeDisbursementDetailActivity detailActivity =
                Robolectric.buildActivity(IncomeDisbursementDetailActivity.class, detail).setup().get();
        TextView weekTotal = detailActivity.findViewById(R.id.tv_week_total_cost);
        TestUtil.awaitMain(() -> fare.contentEquals(weekTotal.getText()));
        assertEquals(fare, weekTotal.getText().toString());
        RecyclerView days = detailActivity.findViewById(R.id.rv_income_detail);
        assertEquals(1, days.getAdapter().getItemCount());
        // 收入 shows the income page alone: the 提现记录 page lies outside the pager.
        View pager = detailActivity.findViewById(R.id.vp_content);
        View withdrawals = (View) detailActivity.findViewById(R.id.rv_disbursement).getParent();
        assertTrue(shows(pager, weekTotal) && shows(pager, days.getChildAt(0)));
        assertFalse(Rect.intersects(DriverTestSupport.onScreen(pager), DriverTestSupport.onScreen(withdrawals)));

        DriverTestSupport.touch(detailActivity, detailActivity.findViewById(R.id.iv_last_week));
        TestUtil.awaitMain(() -> "0.00".contentEquals(weekTotal.getText()));
        assertEquals("0.00", weekTotal.getText().toString());
        assertEquals(View.VISIBLE, detailActivity.findViewById(R.id.tv_no_data_prompt).getVisibility());

        TabLayout tabs = detailActivity.findViewById(R.id.tl_top_indicator);
        DriverTestSupport.touch(detailActivity, tabs.getTabAt(1).getCustomView());
        DriverTestSupport.frames(detailActivity, () -> shows(pager, withdrawals));
        assertTrue(shows(pager, withdrawals));
        assertFalse(Rect.intersects(DriverTestSupport.onScreen(pager), DriverTestSupport.onScreen(weekTotal)));
        DriverTestSupport.touch(detailActivity, tabs.getTabAt(0).getCustomView());
        DriverTestSupport.frames(detailActivity, () -> shows(pager, weekTotal));
        assertTrue(shows(pager, weekTotal) && shows(pager, days));
        assertFalse(Rect.intersects(DriverTestSupport.onScreen(pager), DriverTestSupport.onScreen(withdrawals)));
        DriverTestSupport.backArrowCloses(detailActivity, "收支明细");
        DriverTestSupport.backArrowCloses(wallet, "钱包");
    }

    private static boolean shows(View pager, View view) {
        return DriverTestSupport.onScreen(pager).contains(DriverTestSupport.onScreen(view));
    }
}

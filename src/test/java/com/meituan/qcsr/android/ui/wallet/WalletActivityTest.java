package com.meituan.qcsr.android.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.StandInBackendRule;
import com.meituan.qcsr.android.TestUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Locale;

/**
 * The wallet against the backend stand-in: a paid trip shows in the balance and in this week's
 * income (收支明细); the week before has none. Each page's back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletActivityTest {

    @Rule
    public StandInBackendRule backend = new StandInBackendRule();

    @Test
    public void paidTripShowsInBalanceAndThisWeeksIncome() throws Exception {
        BackendStore store = backend.store;
        BackendStore.Driver driver = backend.driver;
        store.changeWorkStatus(driver, BackendStore.WORK_ON, 39.9, 116.4);
        String id = DriverBackend.get().addOrder("Station", 39.91, 116.41, "Mall", 39.95, 116.45, "GRAB");
        store.accept(driver, id, store.order(id).dispatchId);
        store.arriveAtPassenger(driver, id, 39.91, 116.41);
        store.passengerAboard(driver, id, 39.91, 116.41);
        store.arriveAtDestination(driver, id, 39.95, 116.45);
        store.confirmFees(driver, id, 0, 0, 2, 0);
        store.pay(id);
        String fare = String.format(Locale.US, "%.2f", store.order(id).totalFee());

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balanceView = wallet.findViewById(R.id.tv_wallet_balance);
        TestUtil.awaitMain(() -> balanceView.getText().toString().contains(fare));
        assertTrue(balanceView.getText().toString(), balanceView.getText().toString().contains(fare));

        wallet.findViewById(R.id.tv_wallet_detail).performClick();
        Intent detail = shadowOf(wallet).getNextStartedActivity();
        assertEquals(IncomeDisbursementDetailActivity.class.getName(), detail.getComponent().getClassName());
        IncomeDisbursementDetailActivity detailActivity =
                Robolectric.buildActivity(IncomeDisbursementDetailActivity.class, detail).setup().get();
        TextView weekTotal = detailActivity.findViewById(R.id.tv_week_total_cost);
        TestUtil.awaitMain(() -> fare.contentEquals(weekTotal.getText()));
        assertEquals(fare, weekTotal.getText().toString());
        RecyclerView days = detailActivity.findViewById(R.id.rv_income_detail);
        assertEquals(1, days.getAdapter().getItemCount());

        detailActivity.findViewById(R.id.iv_last_week).performClick();
        TestUtil.awaitMain(() -> "0.00".contentEquals(weekTotal.getText()));
        assertEquals("0.00", weekTotal.getText().toString());
        assertEquals(View.VISIBLE, detailActivity.findViewById(R.id.tv_no_data_prompt).getVisibility());
        DriverTestSupport.backArrowCloses(detailActivity, "收支明细");
        DriverTestSupport.backArrowCloses(wallet, "钱包");
    }
}

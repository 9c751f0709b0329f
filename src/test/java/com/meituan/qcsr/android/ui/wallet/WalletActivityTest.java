package com.meituan.qcsr.android.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.TestUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The wallet shows the server's balance and card state; its detail shows the week's income by
 * day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletActivityTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    @Test
    public void balanceAndWeeklyIncomeComeFromServer() throws Exception {
        Map<String, Object> balance = new HashMap<>();
        balance.put("balance", "128.40");
        balance.put("bindCardStatus", 3);
        backend.answer("v1/balance/getBalance", balance);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balanceView = wallet.findViewById(R.id.tv_wallet_balance);
        TestUtil.awaitMain(() -> balanceView.getText().toString().contains("128.40"));
        assertTrue(balanceView.getText().toString().contains("128.40"));
        assertEquals(wallet.getString(R.string.wallet_card_passed),
                ((TextView) wallet.findViewById(R.id.tv_wallet_bank_card)).getText().toString());

        wallet.findViewById(R.id.tv_wallet_detail).performClick();
        Intent detail = shadowOf(wallet).getNextStartedActivity();
        assertEquals(IncomeDisbursementDetailActivity.class.getName(), detail.getComponent().getClassName());

        Map<String, Object> fee = new HashMap<>();
        fee.put("name", "Trip fare");
        fee.put("time", "10:20");
        fee.put("value", "52.50");
        Map<String, Object> day = new HashMap<>();
        day.put("date", "2026-12-14");
        day.put("total", "52.50");
        day.put("feeBalanceList", Collections.singletonList(fee));
        Map<String, Object> week = new HashMap<>();
        week.put("beginDate", "2026-12-14");
        week.put("endDate", "2026-12-20");
        week.put("balance", "52.50");
        week.put("weekOfYear", 51);
        week.put("dayBalanceDetailList", Collections.singletonList(day));
        backend.answer("v1/balance/getBalanceDetail", week);
        backend.answer("v1/balance/getPaymentDetail", Collections.emptyList());
        IncomeDisbursementDetailActivity detailActivity =
                Robolectric.buildActivity(IncomeDisbursementDetailActivity.class, detail).setup().get();
        TestUtil.awaitMain(() -> {
            TextView total = detailActivity.findViewById(R.id.tv_week_total_cost);
            return total != null && "52.50".contentEquals(total.getText());
        });
        assertEquals("52.50", ((TextView) detailActivity.findViewById(R.id.tv_week_total_cost)).getText().toString());
        assertEquals("0", backend.last("v1/balance/getBalanceDetail").params.get("weekOfYear"));
        RecyclerView days = detailActivity.findViewById(R.id.rv_income_detail);
        assertTrue(days.getAdapter().getItemCount() > 0);
    }
}

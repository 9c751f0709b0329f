package com.meituan.qcsr.android.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.FeeDetail;
import com.meituan.qcsr.android.model.order.HistoryOrder;
import com.meituan.qcsr.android.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

/**
 * The fee breakdown of a past order (费用明细, closed by its back arrow) lists its fees, and the
 * pricing rules open as a web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HistoryOrderBillDetailActivityTest {

    @Test
    public void feesAreListedAndRulesOpen() throws Exception {
        HistoryOrder order = new HistoryOrder();
        order.money = "61.00";
        FeeDetail fare = new FeeDetail();
        fare.feeName = "Fare";
        fare.feeValue = "55.00";
        FeeDetail parking = new FeeDetail();
        parking.feeName = "Parking";
        parking.feeValue = "6.00";
        order.feeDetailList = Arrays.asList(fare, parking);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryOrderBillDetailActivity.class);
        intent.putExtra("history_order", order);
        HistoryOrderBillDetailActivity activity = Robolectric.buildActivity(HistoryOrderBillDetailActivity.class, intent).setup().get();

        assertEquals("61.00", ((TextView) activity.findViewById(R.id.tv_total_cost)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_bill_detail)).getAdapter().getItemCount());
        activity.findViewById(R.id.tv_pricing_rules).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(true, rules.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("rules/pricing"));
        DriverTestSupport.backArrowCloses(activity, "费用明细");
    }
}

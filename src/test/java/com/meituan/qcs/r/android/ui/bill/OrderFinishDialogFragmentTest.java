package com.meituan.qcs.r.android.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.PayInfo;
import com.meituan.qcs.r.android.model.order.PriceShow;
import com.meituan.qcs.r.android.ui.bill.orderfinish.OrderFinishDialogFragment;
import com.meituan.qcs.r.android.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The fee sheet shown after a trip (and from the history): one row per fee item and a link to the
 * pricing rule page of the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderFinishDialogFragmentTest {
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void feeItemsAreListedAndThePricingRuleOpens() {
        OrderInfo order = new OrderInfo();
        order.orderId = "o-42";
        order.payInfo = new PayInfo();
        order.payInfo.totalFee = 36.5;
        PriceShow start = new PriceShow();
        start.name = "起步价";
        start.value = "10.00";
        PriceShow distance = new PriceShow();
        distance.name = "里程费";
        distance.value = "26.50";
        order.priceShowList = Arrays.asList(start, distance);

        FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
        OrderFinishDialogFragment sheet = OrderFinishDialogFragment.newInstance(order);
        sheet.show(host.getSupportFragmentManager(), "bill_detail_dialog");
        shadowOf(Looper.getMainLooper()).idle();

        TableLayout table = sheet.getDialog().findViewById(R.id.tl_bill_detail);
        assertEquals(2, table.getChildCount());
        assertEquals("里程费", ((TextView) ((TableRow) table.getChildAt(1)).findViewById(R.id.tv_bill_left)).getText().toString());
        assertTrue(((TextView) sheet.getDialog().findViewById(R.id.tv_total_fees)).getText().toString().contains("36.5"));

        sheet.getDialog().findViewById(R.id.show_calculate_price_rule).performClick();
        android.content.Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("extra_url").contains("o-42"));
    }
}

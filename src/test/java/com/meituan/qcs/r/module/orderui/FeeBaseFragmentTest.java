package com.meituan.qcs.r.module.orderui;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.pay.PayInfo;
import com.meituan.qcs.r.module.orderui.fee.FeeBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The fee view of an order: paid state, total, and the bill it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeeBaseFragmentTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    private FeeBaseFragment show(Host host, OrderInfo order) {
        FeeBaseFragment fragment = new FeeBaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_order_info", order);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static OrderInfo order(int status, int payStatus, double total) {
        OrderInfo order = new OrderInfo();
        order.orderId = "1";
        order.orderStatus = status;
        order.payInfo = new PayInfo();
        order.payInfo.payStatus = payStatus;
        order.payInfo.startFee = 10.0d;
        order.payInfo.totalFee = total;
        return order;
    }

    @Test
    public void paidOrderShowsPaidAndTotalAndOpensBill() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FeeBaseFragment fragment = show(host, order(OrderStatus.SENDING.getValue(), PayInfo.PayStatus.PAY_SUCCESS.getvalue(), 12.5d));
        TextView status = (TextView) fragment.getView().findViewById(R.id.tv_payment_status);
        TextView total = (TextView) fragment.getView().findViewById(R.id.tv_total_fees);
        assertEquals("已支付", status.getText().toString());
        assertTrue(status.isSelected());
        assertEquals("¥12.50", total.getText().toString());

        fragment.getView().findViewById(R.id.btn_check_bill).performClick();
        fragment.getChildFragmentManager().executePendingTransactions();
        DialogFragment bill = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("bill_detail_dialog");
        assertNotNull(bill);
        assertTrue(bill.getDialog().isShowing());
    }

    @Test
    public void orderWaitingForPaymentShowsUnpaid() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FeeBaseFragment fragment = show(host, order(OrderStatus.NOT_PAYED.getValue(), PayInfo.PayStatus.WAIT_PAY.getvalue(), 30d));
        TextView status = (TextView) fragment.getView().findViewById(R.id.tv_payment_status);
        assertEquals("未支付", status.getText().toString());
    }
}

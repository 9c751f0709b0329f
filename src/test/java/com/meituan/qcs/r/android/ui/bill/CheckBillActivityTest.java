package com.meituan.qcs.r.android.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.module.testing.FakeBackend;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Settling the bill after arrival: extra fees add to the loaded total, and the slide sends them
 * and opens the finished-order page with the new total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class CheckBillActivityTest {

    @Test
    public void extraFeesAreAddedAndTheSlideSendsTheBill() throws Exception {
        try (FakeBackend backend = new FakeBackend()
                .reply("/v2/order/getOrderInfo", "{\"code\":0,\"data\":{\"orderId\":\"C1\",\"orderStatus\":6,"
                        + "\"payInfo\":{\"totalFee\":30.0}}}")
                .reply("/v2/order/submitBill", "{\"code\":0,\"data\":{}}")) {
            Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
            CheckBillActivity.start(trip, "C1", 0);
            Intent start = shadowOf(trip).getNextStartedActivity();
            CheckBillActivity activity = Robolectric.buildActivity(CheckBillActivity.class, start).setup().get();
            TextView total = activity.findViewById(R.id.tv_total_fees);
            FakeBackend.waitFor(() -> total.getText().toString().contains("30"));

            EditText highway = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_highway)
                    .getView().findViewById(R.id.et_fee);
            highway.setText("12.5");
            assertTrue(total.getText().toString(), total.getText().toString().contains("42.5"));

            activity.onUnlock();
            Intent[] next = new Intent[1];
            FakeBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(OrderFinishActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(42.5, ((OrderInfo) next[0].getSerializableExtra("extra_info")).getPayInfo().totalFee, 0.001);
            String submit = backend.requests.get(backend.requests.size() - 1);
            assertTrue(submit, submit.startsWith("/v2/order/submitBill") && submit.contains("highwayFee=12.5"));
        }
    }
}

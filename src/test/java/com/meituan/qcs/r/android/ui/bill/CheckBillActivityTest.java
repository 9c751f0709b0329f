package com.meituan.qcs.r.android.ui.bill;

import static com.meituan.qcs.r.android.ui.DriverTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.rider.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * Settling the bill after arrival: a fee the field does not take is refused, extra fees add to
 * the loaded total, and the slide sends them to the backend and opens the finished-order page
 * with the new total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class CheckBillActivityTest {

    @Test
    public void extraFeesAreAddedAndTheSlideSendsTheBill() throws Exception {
        String orderId = DriverTestSupport.finishedOrder(13, "token-bill");
        BackendStore.Order order = DriverBackend.get().store().order(orderId);
        double base = order.totalFee();
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        CheckBillActivity.start(trip, orderId, 0);
        Intent start = shadowOf(trip).getNextStartedActivity();
        CheckBillActivity activity = Robolectric.buildActivity(CheckBillActivity.class, start).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_fees);
        String loaded = String.format(Locale.US, "%.2f", base);
        await(() -> total.getText().toString().contains(loaded));
        assertTrue(total.getText().toString(), total.getText().toString().contains(loaded));

        EditText highway = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_highway)
                .getView().findViewById(R.id.et_fee);
        highway.setText("1234");
        assertEquals("", highway.getText().toString());
        assertTrue(total.getText().toString(), total.getText().toString().contains(loaded));
        highway.setText("12.5");
        String withFee = String.format(Locale.US, "%.2f", base + 12.5);
        assertTrue(total.getText().toString(), total.getText().toString().contains(withFee));

        activity.onUnlock();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OrderFinishActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(base + 12.5, ((OrderInfo) next[0].getSerializableExtra("extra_info")).getPayInfo().totalFee, 0.001);
        assertEquals(BackendStore.UNPAID, order.status);
        assertEquals(12.5, order.highwayFee, 0.001);
        assertEquals(base + 12.5, order.totalFee(), 0.001);
    }
}
